/*
 * Landscape gamepad screen that sends button commands to other devices through WifiChatService
 * over the broadcast address. onCreate finds thirteen buttons, gives ten of them the touch
 * listener and three the click listener, binds the service with a RemoteServiceConnection and
 * registers the room-data receiver. sendCommand wraps a command in a type 14 message and
 * broadcasts it. handleMessages copies type 14 messages from the room queue into receivedMessages.
 * Unlike Main2, the binder is an instance field here, and onDestroy unbinds and unregisters
 * without stopping the service.
 */
package com.jalromex.tv.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.jalromex.calvanex.bluetoothconn.R;
import com.jalromex.tv.model.ChatMessage;
import com.jalromex.tv.service.ChatBinder;
import com.jalromex.tv.service.WifiChatService;
import com.global.AppConfig;
import com.global.AppShareApplication;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class RemoteCtrlActivity extends BaseActivity
{
  Button upButton;
  Button downButton;
  Button leftButton;
  Button rightButton;
  Button aButton;
  Button bButton;
  Button xButton;
  Button yButton;
  Button selectButton;
  Button startButton;
  Button tiganButton;
  Button mouseButton;
  Button touchButton;
  RemoteServiceConnection serviceConnection;
  ChatBinder chatService;
  /**
   * Holds type 14 messages taken from the room queue, plus any sent message whose type is 4.
   */
  List receivedMessages = new ArrayList();
  private RemoteCtrlActivity$RoomChatBroadcastReceiver roomChatReceiver;
  View.OnClickListener clickListener = new ButtonClickListener(this);
  ControllerTouchListener buttonListener = new ControllerTouchListener(this);

  // Broadcasts a command as a type 14 message; rebinds the chat service if it is not connected yet
  static void sendCommand(RemoteCtrlActivity activity, String command)
  {
    // An empty command is dropped without sending anything and without a toast.
    if (!"".equals(command))
    {
      ChatMessage message = AppShareApplication.instance.createMessage(command, 14);
      if (activity.chatService != null)
      {
        try
        {
          // The broadcast address (the setting chat.broadcast) reaches every device on the local
          // subnet, so no peer has to be selected.
          activity.chatService.sendMessage(message, InetAddress.getByName(AppConfig.broadcastIp));
          if (message.getType() == 4)
          {
            activity.receivedMessages.add(message);
          }
        }
        catch (IOException e)
        {
          e.printStackTrace();
          Toast.makeText(activity, "未发送出去,请重新发送", Toast.LENGTH_SHORT).show();
        }
      }
      else
      {
        // Rebinds the same way Main2.sendMessage does: unbind, store the new
        // RemoteServiceConnection, then bind, so onDestroy unbinds the current one. The command is
        // lost, and the toast asks the user to send it again.
        activity.unbindService(activity.serviceConnection);
        activity.serviceConnection = new RemoteServiceConnection(activity);
        activity.bindService(new Intent(activity, WifiChatService.class), activity.serviceConnection, Context.BIND_AUTO_CREATE);
        Toast.makeText(activity, "未发送出去,请重新发送", Toast.LENGTH_SHORT).show();
      }
    }
  }

  // Keeps the type 14 messages of the queue, then empties it
  static void handleMessages(RemoteCtrlActivity activity, Queue queue)
  {
    // Example: a queue holding types 14, 4 and 14 adds two messages to receivedMessages.
    for (ChatMessage chatMsg : (Queue<ChatMessage>) queue)
    {
      switch (chatMsg.getType())
      {
      case 14:
        activity.receivedMessages.add(chatMsg);
        continue;
      default:
        continue;
      }
    }
    // Clearing after the loop discards every message, including the types that were not kept.
    queue.clear();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.remote_controller_landscape);

    this.upButton = ((Button)findViewById(R.id.upBtn));
    this.downButton = ((Button)findViewById(R.id.downBtn));
    this.leftButton = ((Button)findViewById(R.id.leftBtn));
    this.rightButton = ((Button)findViewById(R.id.rightBtn));
    this.aButton = ((Button)findViewById(R.id.a_btn));
    this.bButton = ((Button)findViewById(R.id.b_btn));
    this.xButton = ((Button)findViewById(R.id.x_btn));
    this.yButton = ((Button)findViewById(R.id.y_btn));
    this.selectButton = ((Button)findViewById(R.id.selectBtn));
    this.startButton = ((Button)findViewById(R.id.startBtn));
    this.tiganButton = ((Button)findViewById(R.id.tiganBtn));
    this.mouseButton = ((Button)findViewById(R.id.shubiaoBtn));
    this.touchButton = ((Button)findViewById(R.id.touchBtn));

    // A touch listener receives both the press and the release of each button, which a click
    // listener does not.
    this.upButton.setOnTouchListener(this.buttonListener);
    this.downButton.setOnTouchListener(this.buttonListener);
    this.leftButton.setOnTouchListener(this.buttonListener);
    this.rightButton.setOnTouchListener(this.buttonListener);

    this.aButton.setOnTouchListener(this.buttonListener);
    this.bButton.setOnTouchListener(this.buttonListener);
    this.xButton.setOnTouchListener(this.buttonListener);
    this.yButton.setOnTouchListener(this.buttonListener);

    this.selectButton.setOnTouchListener(this.buttonListener);
    this.startButton.setOnTouchListener(this.buttonListener);

    // The same ControllerTouchListener also serves as the click listener for these three buttons.
    this.tiganButton.setOnClickListener(this.buttonListener);
    this.mouseButton.setOnClickListener(this.buttonListener);
    this.touchButton.setOnClickListener(this.buttonListener);

    Intent serviceIntent = new Intent(this, WifiChatService.class);
    RemoteServiceConnection connection = new RemoteServiceConnection(this);
    this.serviceConnection = connection;
    // The service is bound without startService here, so it ends once all clients unbind, unless
    // something else started it.
    bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);

    this.roomChatReceiver = new RemoteCtrlActivity$RoomChatBroadcastReceiver(this);
    IntentFilter roomChatFilter = new IntentFilter("com.jalromex.tv.room.notifydata");
    registerReceiver(this.roomChatReceiver, roomChatFilter);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Unbinds the connection last stored in serviceConnection, which sendCommand keeps current.
    unbindService(this.serviceConnection);
    unregisterReceiver(this.roomChatReceiver);
  }
}
