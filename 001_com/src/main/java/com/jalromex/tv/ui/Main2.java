/*
 * Main screen that starts and binds WifiChatService, listens for its broadcasts and answers
 * connection requests between devices. onCreate starts the service, registers three receivers
 * (add-user, notify-data with heartbeat, and room data), wires the search and connect buttons,
 * initialises the game controller and attaches itself to RemoteConnection. Queues reach
 * handleMessages through the receivers, which either opens DeviceP2PChatActivity, reports a
 * refusal or asks the user to accept a request, while sendMessage sends to targetIp. The binder
 * lives in the static chatService field so receivers and static helpers can reach it, and
 * onDestroy unbinds, stops the service, clears that field and unregisters all three receivers.
 */
package com.jalromex.tv.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bda.controller.Controller;
import com.jalromex.calvanex.bluetoothconn.R;
import com.jalromex.tv.model.ChatMessage;
import com.jalromex.tv.model.Opd_KeyEvent;
import com.jalromex.tv.net.ChatConnection;
import com.jalromex.tv.net.RemoteConnection;
import com.jalromex.tv.net.listener.ChatEventListener;
import com.jalromex.tv.net.listener.FileTransferListener;
import com.jalromex.tv.net.listener.DeviceEventListener;
import com.jalromex.tv.service.ChatBinder;
import com.jalromex.tv.service.WifiChatService;
import com.global.AppShareApplication;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class Main2 extends BaseActivity
  implements DeviceEventListener, ChatEventListener
{
  private Main2$RoomChatBroadcastReceiver roomChatReceiver;
  private RemoteConnection networkManager;
  String remoteIp;
  String deviceCode;
  String deviceName;
  public ProgressDialog progressDialog;
  /**
   * Time of the last back press, 0 until the first one. onKeyDown compares against it.
   */
  long lastBackPressTime;
  List pendingUsers = new ArrayList();
  String pendingMessage = "";
  /**
   * Peer address that sendMessage sends to. handleMessages sets it to the requester before showing
   * the accept dialog.
   */
  String targetIp = "";
  int selectedPosition = -1;
  private AddUserReceiver addUserReceiver = new AddUserReceiver(this);
  Handler uiHandler = new UiHandler(this);
  private ChatConnection chatConnection;
  ChatServiceConnection serviceConnection;
  private Main2$MessageUpdateBroadcastReceiver messageUpdateReceiver = new Main2$MessageUpdateBroadcastReceiver(this);
  /**
   * Controls whether onDestroy calls unbindService.
   */
  boolean serviceBound;
  ListView clientList;
  ListView deviceList;
  Map clientMap;
  /**
   * Static, so the receivers and static helpers can use the binder without holding this activity.
   * Null means not connected, and senders then rebind.
   */
  public static ChatBinder chatService;
  AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
  AlertDialog.Builder dialogBuilder;
  private Controller mController;

  // Sends the message to the currently selected peer; rebinds the chat service if it is not connected yet
  static void sendMessage(Main2 main, ChatMessage message)
  {
    if (chatService != null)
    {
      try
      {
        // getByName turns the stored address into an InetAddress. An IOException from the lookup
        // or from the send is printed and answered with a toast asking the user to resend.
        chatService.sendMessage(message, InetAddress.getByName(main.targetIp));
      }
      catch (IOException e)
      {
        e.printStackTrace();
        Toast.makeText(main, "未发送出去,请重新发送", Toast.LENGTH_SHORT).show();
      }
    }
    else
    {
      // The rebind replaces serviceConnection before binding. The message itself is not kept, so
      // the user has to send it again once the service is bound.
      main.unbindService(main.serviceConnection);
      main.serviceConnection = new ChatServiceConnection(main);
      main.bindService(new Intent(main, WifiChatService.class), main.serviceConnection, Context.BIND_AUTO_CREATE);
      Toast.makeText(main, "未发送出去,请重新发送", Toast.LENGTH_SHORT).show();
    }
  }

  // Handles connection requests and replies (message types 4 and 14) and takes them from the queue;
  // the other types stay for the chat screen
  static void handleMessages(Main2 main, Queue queue)
  {
    // The message text decides the action. "Remote prepared" opens the chat, "Remote refused"
    // closes the progress dialog and shows the refusal, and any other text addressed to this
    // device's IP asks the user to accept.
    for (ChatMessage chatMsg : (Queue<ChatMessage>) queue)
    {
      switch (chatMsg.getType())
      {
      case 4:
      case 14:
        // Removing the message as soon as it is matched stops a later broadcast from handling the
        // same request again.
        queue.remove(chatMsg);
        // code and fromIp both hold the sender's local IP. code goes into the dialog title and
        // becomes targetIp.
        String code = chatMsg.getLocalIp();
        String ip = chatMsg.getUserIp();
        String fromIp = chatMsg.getLocalIp();
        String fromCode = chatMsg.getDeviceCode();
        String fromName = chatMsg.getMsg();
        if (fromName.equals("Remote prepared"))
        {
          if (main.progressDialog != null)
          {
            main.progressDialog.dismiss();
          }
          Intent intent2DeviceChat = new Intent(main, DeviceP2PChatActivity.class);
          // The chat screen gets this activity's remoteIp, deviceCode and deviceName fields, not
          // values from the reply message.
          intent2DeviceChat.putExtra("IP", main.remoteIp);
          intent2DeviceChat.putExtra("DeviceCode", main.deviceCode);
          intent2DeviceChat.putExtra("name", main.deviceName);
          main.startActivity(intent2DeviceChat);
        }
        else if (fromName.equals("Remote refused"))
        {
          // Here the dialog is dismissed only while it is showing.
          if ((main.progressDialog != null) && (main.progressDialog.isShowing()))
          {
            main.progressDialog.dismiss();
          }
          main.showToast(fromName);
        }
        else if ((ip != null) && (ip.equals(AppShareApplication.instance.getLocalIp())))
        {
          // Stored before the dialog is shown, so any send that follows goes to the requester.
          main.targetIp = code;
          // The confirm listener gets the requester's address and device code, while the refuse
          // listener gets only the activity.
          new AlertDialog.Builder(main).setTitle("Client:" + code + " 请求连接").setMessage("确定连接？").setPositiveButton("确定", new ConnectConfirmListener(main, code, fromIp, fromCode)).setNegativeButton("退出", new ConnectRefuseListener(main)).show();
        }
        continue;
      default:
        continue;
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.wificontroller_main);

    Intent serviceIntent = new Intent(this, WifiChatService.class);
    // Starting the service before binding keeps it running after an unbind, until onDestroy stops
    // it.
    startService(serviceIntent);
    ChatServiceConnection connection = new ChatServiceConnection(this);
    bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
    serviceConnection = connection;

    IntentFilter addUserFilter = new IntentFilter("com.jalromex.tv.adduser");
    registerReceiver(this.addUserReceiver, addUserFilter);
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.jalromex.tv.notifydata");
    filter.addAction("com.jalromex.tv.heartbeat");
    registerReceiver(this.messageUpdateReceiver, filter);

    TextView localIPTv = (TextView)findViewById(R.id.localIPTv);
    localIPTv.setText(AppShareApplication.instance.getLocalIp());

    Button searchBtn = (Button)findViewById(R.id.searchBtn);
    View.OnClickListener listener = new SearchClickListener(this);
    searchBtn.setOnClickListener(listener);

    Button connectBtn = (Button)findViewById(R.id.connectBtn);
    View.OnClickListener connectBtnClickListener = new ConnectClickListener(this);
    connectBtn.setOnClickListener(connectBtnClickListener);

    // The controller initialised here is released with exit in onDestroy.
    mController = Controller.getInstance(this);
    mController.init();

    this.roomChatReceiver = new Main2$RoomChatBroadcastReceiver(this);
    IntentFilter roomChatFilter = new IntentFilter("com.jalromex.tv.room.notifydata");
    registerReceiver(this.roomChatReceiver, roomChatFilter);

    this.networkManager = RemoteConnection.getInstance();
    // This activity is attached as the listener even when the instance is already running; the
    // connection is only started when it is not running yet.
    try
    {
      this.networkManager.setListener(this);
      if (!this.networkManager.isRunning())
      {
        this.networkManager.start();
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();

    if (mController != null)
    {
      mController.exit();
    }

    if (this.serviceBound)
    {
      unbindService(this.serviceConnection);
    }

    // Because the service was also started in onCreate, unbinding alone does not end it, so it is
    // stopped here.
    Intent serviceIntent = new Intent(this, WifiChatService.class);
    stopService(serviceIntent);
    // WifiConnectService answers connect requests again.
    chatService = null;

    // Every receiver registered in onCreate is unregistered here, so none of them outlives the
    // activity.
    unregisterReceiver(this.addUserReceiver);

    unregisterReceiver(this.roomChatReceiver);

    unregisterReceiver(this.messageUpdateReceiver);

    // A failure while closing is printed and does not stop the teardown.
    if (this.chatConnection != null)
      try
      {
        this.chatConnection.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
  }

  /**
   * Controller key events are ignored on this screen.
   */
  @Override
  public final void onKeyEvent(Opd_KeyEvent e)
  {
  }

  /**
   * A second back press within 3000 ms finishes the activity; the first
   * only shows a hint. Other keys get the default handling.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      long currentTime = System.currentTimeMillis();
      // Example: a last press at 10000 ms and this one at 12500 ms give a gap of 2500, which is
      // below 3000, so the activity finishes. At 13000 ms the gap is not below 3000, so the hint
      // shows and this time is saved. The first press compares against 0 and so always only shows
      // the hint.
      if (currentTime - this.lastBackPressTime < 3000L)
        finish();
      else {
        showToast("再按一次退出");
        this.lastBackPressTime = currentTime;
      }
      // Returning true consumes the back key, so the default back handling does not run as well.
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    // Clears any file-transfer callback on the connection when the screen becomes visible again.
    if (this.chatConnection != null)
      this.chatConnection.setCallback((FileTransferListener) null);
  }
}
