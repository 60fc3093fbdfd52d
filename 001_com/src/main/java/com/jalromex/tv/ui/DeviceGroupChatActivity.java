/*
 * Group chat screen for all devices. onCreate binds to WifiChatService and registers a receiver
 * for room-data broadcasts. Typed text becomes a type 14 message that is sent to the broadcast
 * address and appended to messages. Incoming room messages reach the same list when the receiver
 * drains the service's group queue through loadRoomMessages. The adapter shows messages directly,
 * so each change is followed by refreshMessages. The receiver's onReceive and onClick both run on
 * the main thread, so they do not touch the list at the same time.
 */
package com.jalromex.tv.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalromex.calvanex.bluetoothconn.R;
import com.jalromex.tv.adapter.ChatMessageAdapter;
import com.jalromex.tv.util.ChatUtils;
import com.jalromex.tv.util.FacePicker;
import com.jalromex.tv.model.ChatMessage;
import com.jalromex.tv.service.ChatBinder;
import com.jalromex.tv.service.WifiChatService;
import com.global.AppConfig;
import com.global.AppShareApplication;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

public class DeviceGroupChatActivity extends BaseActivity implements
		View.OnClickListener {

	private DeviceGroupServiceConnection serviceConnection;
	private DeviceGroupChatActivity$RoomChatBroadcastReceiver receiver;
	ChatBinder chatService;

	/**
	 * 发送按钮
	 */
	private Button sendButton;
	/**
	 * 显示表情按钮
	 */
	private Button faceButton;
	/**
	 * 最底部的布局
	 */
	private RelativeLayout bottomLayout;
	/**
	 * 消息列表
	 */
	private ListView messageList;
	/**
	 * 消息输入框
	 */
	private EditText messageInput;

	/**
	 * 最后收到的一条消息
	 */
	String lastMessageText;

	/**
	 * 所有消息
	 */
	List messages = new ArrayList();

	/**
	 * 消息的适配
	 */
	private ChatMessageAdapter messageAdapter;

	/**
	 * 刷新消息
	 */
	final void refreshMessages() {
		messageAdapter.notifyDataSetChanged();
		// Selecting the position equal to the item count scrolls the list to its last entry.
		messageList.setSelection(messageAdapter.getCount());
	}

	// Shows the room (type 14) messages of the queue, then empties it
	static void loadRoomMessages(DeviceGroupChatActivity activity, Queue queue) {
		Iterator iterator = queue.iterator();
		ChatMessage message = null;
		while (iterator.hasNext()) {
			message = (ChatMessage) iterator.next();
			switch (message.getType()) {
				case 14:
					activity.messages.add(message);
					break;
			}
		}
		// lastMessageText comes from the last queued message, whatever its type. The pattern
		// matches the face codes f000 to f099 and f100 to f107.
		if (message != null) {
			activity.lastMessageText = ChatUtils.replaceFaces(activity,
					message.getMsg(), "f0[0-9]{2}|f10[0-7]").toString();
		}
		// Clearing the queue after reading stops the next broadcast from adding the same messages
		// again.
		queue.clear();
		activity.refreshMessages();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.room_chat_face:
			FacePicker.show(this);
			break;
		case R.id.room_chat_send:
			String text = messageInput.getText().toString().trim();
			// Text that is empty after trimming is ignored and nothing is sent.
			if (!"".equals(text)) {
				ChatMessage msg = AppShareApplication.instance.createMessage(text,
						14);
				if (chatService != null) {
					// InetAddress.getByName throws UnknownHostException, an IOException, if the
					// configured address cannot be resolved. The input is then kept so the user
					// can resend.
					try {
						// The limited broadcast address (the setting chat.broadcast) sends to
						// every device on the local network.
						chatService.sendMessage(msg,
								InetAddress.getByName(AppConfig.broadcastIp));
						// Only a type 14 message is echoed into the local list, and the input is
						// cleared only after a send that did not throw.
						if (14 == Integer
								.valueOf(msg.getType()).intValue()) {
							messages.add(msg);
						}
						
						messageInput.setText("");
						refreshMessages();
					} catch (IOException e) {
						e.printStackTrace();
						Toast.makeText(this, "未发送出去,请重新发送",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// With no binder, the old connection is dropped and a fresh bind is started.
					// This message is not queued, and the user must send it again.
					unbindService(serviceConnection);
					serviceConnection = new DeviceGroupServiceConnection(this);
					bindService(new Intent(this, WifiChatService.class),
							serviceConnection, Context.BIND_AUTO_CREATE);
					Toast.makeText(this, "未发送出去,请重新发送",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_chat);
		// Until the connection supplies chatService, sends take the rebind branch and room
		// broadcasts are ignored.
		serviceConnection = new DeviceGroupServiceConnection(this);
		bindService(new Intent(this, WifiChatService.class), serviceConnection,
				Context.BIND_AUTO_CREATE);
		receiver = new DeviceGroupChatActivity$RoomChatBroadcastReceiver(this);
		// 注册广播
		registerReceiver(receiver, new IntentFilter(
				"com.jalromex.tv.room.notifydata"));

		TextView title = (TextView) findViewById(R.id.toptextView);
		title.setText("所有设备");
		messageList = (ListView) findViewById(R.id.room_chat_content_listview);
		messageList.setDivider(null);
		sendButton = (Button) findViewById(R.id.room_chat_send);
		faceButton = (Button) findViewById(R.id.room_chat_face);
		bottomLayout = (RelativeLayout) findViewById(R.id.room_chat_bottom_layout);
		messageInput = (EditText) findViewById(R.id.room_chat_edt);
		// 消息适配
		messageAdapter = new ChatMessageAdapter(this, messages);
		// 初始化列表
		messageList.setAdapter(messageAdapter);
		sendButton.setOnClickListener(this);
		faceButton.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// These undo the bind and the receiver registration made in onCreate.
		unbindService(serviceConnection);
		unregisterReceiver(receiver);
	}

}
