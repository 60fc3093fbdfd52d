/*
 * Drives a landscape remote-controller screen paired with one peer, whose IP and device code come
 * from the launching intent. Screen touches, and events passed to forwardKeyEvent, become
 * Opd_KeyEvent objects sent through the RemoteConnection singleton to AppConfig.targetIp. Chat
 * messages go through the ChatBinder obtained by binding WifiChatService. Incoming data reaches
 * processMessageQueue through the broadcast receiver; file and video decisions use one reused
 * PopupWindow. Transfer and key callbacks are posted to a Handler rather than touching views
 * directly.
 */
package com.jalromex.tv.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jalromex.calvanex.bluetoothconn.R;
import com.jalromex.tv.model.ChatMessage;
import com.jalromex.tv.model.Opd_KeyEvent;
import com.jalromex.tv.model.SharedFile;
import com.jalromex.tv.model.User;
import com.jalromex.tv.net.ChatConnection;
import com.jalromex.tv.net.RemoteConnection;
import com.jalromex.tv.net.listener.ChatEventListener;
import com.jalromex.tv.net.listener.FileTransferListener;
import com.jalromex.tv.service.ChatBinder;
import com.jalromex.tv.service.WifiChatService;
import com.global.AppConfig;
import com.global.AppShareApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public class DeviceP2PChatActivity extends BaseActivity implements
		ChatEventListener, FileTransferListener {
	/**
	 * Peer address from the IP extra; it is also the key into the binder's user and queue maps,
	 * and is copied to AppConfig.targetIp.
	 */
	String remoteIp;
	/**
	 * Binder to WifiChatService; while it is null, sendChatMessage and the broadcast receiver
	 * rebind the service instead of sending.
	 */
	ChatBinder chatConnection;
	ChatConnection fileTransferManager;
	ChatServiceConnection chatServiceConnection;
	/**
	 * For touch events keyCode and keyAction are reset to -1, while eventType stays 1 and is
	 * passed as the first Opd_KeyEvent constructor argument.
	 */
	int keyCode = -1, keyAction = -1, eventType = 1;

	Button upButton, downButton, leftButton, rightButton, aButton, bButton,
			xButton, yButton, selectButton, startButton, l1Button, r1Button,
			l2Button, r2Button, l3Button, r3Button, tiganButton,
			shubiaoButton, touchButton;

	RemoteConnection remoteConnection;
	Opd_KeyEvent lastKeyEvent;
	PopupWindow popupWindow;

	/**
	 * Once markDialogShown sets this, showConfirmDialog no longer starts a PopupShowRunnable
	 * thread and only rebuilds the popup content.
	 */
	boolean dialogShown;
	private TextView remoteNameText;
	TextView recvMsgText;
	String deviceCode;
	User remoteUser;
	View.OnClickListener cancelListener = new CancelClickListener(this);
	TouchHandler touchHandler = new TouchHandler(this);
	/**
	 * Holds type 4 messages, both outgoing from sendChatMessage and incoming from
	 * processMessageQueue; cleared in onDestroy.
	 */
	List receivedMessages = new ArrayList();
	/**
	 * Holds paths the user chose to send. A type 9 acceptance calls sendFile only for a path still
	 * in this set and removes it, so a repeated acceptance for the same path sends nothing.
	 */
	private final Set<String> offeredFilePaths = new HashSet<String>();
	private DeviceP2PChatActivity$MessageUpdateBroadcastReceiver messageReceiver = new DeviceP2PChatActivity$MessageUpdateBroadcastReceiver(
			this);

	/**
	 * Static bridge so helper classes can reach the private synchronized sendKeyEvent.
	 */
	static void forwardKeyEvent(DeviceP2PChatActivity activity, Opd_KeyEvent event) {
		activity.sendKeyEvent(event);
	}

	static void sendChatMessage(DeviceP2PChatActivity activity, ChatMessage message) {
		if (activity.chatConnection != null) {
			// the peer is this device itself
			if (AppShareApplication.instance.getLocalIp().equals(activity.remoteIp)) {
				// Talking to itself: a User is built once from this device's own code, name and IP
				// instead of being looked up.
				if (activity.remoteUser == null) {
					activity.remoteUser = new User();
					activity.remoteUser.setDeviceCode(AppShareApplication.instance.getDeviceCode());
					activity.remoteUser.setUserName(AppShareApplication.instance.getUserName());
					activity.remoteUser.setIp(activity.remoteIp);
				}
			} else {
				// Any other peer is looked up by IP on every send, so a peer that has dropped out
				// yields null here.
				activity.remoteUser = (User) activity.chatConnection.getUsers()
						.get(activity.remoteIp);
			}
			// Peer gone: show an offline toast, drop the peer from the user map and broadcast
			// adduser so receivers such as Main's AddUserReceiver can react.
			if (activity.remoteUser == null) {
				Toast.makeText(activity, "对方已不在线", Toast.LENGTH_SHORT).show();
				activity.chatConnection.getUsers().remove(activity.remoteIp);
				activity.sendBroadcast(new Intent("com.jalromex.tv.adduser"));
			}
			try {
				// A message is sent only when the found user's device code equals the DeviceCode
				// extra, so a different device now holding the same IP gets nothing.
				if (activity.remoteUser != null
						&& activity.deviceCode.equals(activity.remoteUser.getDeviceCode())) {
					activity.chatConnection.sendMessage(message,
							InetAddress.getByName(activity.remoteIp));
				}
				// A type 4 message is recorded even when the device-code check skipped the send.
				if (4 == Integer.valueOf(message.getType()).intValue()) {
					activity.receivedMessages.add(message);
				}
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(activity, "未发送出去,请重新发送", Toast.LENGTH_SHORT).show();
			}
		} else {
			// No binder: a fresh ChatServiceConnection is bound. This message is not kept, so the
			// user must send it again.
			activity.unbindService(activity.chatServiceConnection);
			activity.bindService(new Intent(activity, WifiChatService.class),
					activity.chatServiceConnection = new ChatServiceConnection(activity),
					BIND_AUTO_CREATE);
			Toast.makeText(activity, "未发送出去,请重新发送", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Handles every message in the peer's queue in order, then clears the queue so the same
	 * messages are not handled again on the next notifydata.
	 */
	static void processMessageQueue(DeviceP2PChatActivity activity, Queue queue) {
		// 4: key event, 8: file offer, 9: reply to a file offer,
		// 11: video request, 12: start video chat, 13: video refused
		for (ChatMessage message : (Queue<ChatMessage>) queue) {
			switch (message.getType()) {
			case 4:
				activity.receivedMessages.add(message);
				String keyandverb = message.getMsg();
				// The key string is passed on unparsed, as the keycodeandaction extra of an
				// app-wide broadcast.
				Intent i = new Intent("event_from_wificontroller");
				i.putExtra("keycodeandaction", keyandverb);
				AppShareApplication.instance.getApplicationContext().sendBroadcast(i);
				break;
			case 8:
				try {
					SharedFile fileMessage = new SharedFile(
							new JSONObject(message.getMsg()));
					// The file length is divided by 1024 for the prompt in K, and the same size
					// value goes to FileAcceptListener.
					double size = (fileMessage.getLength()) / 1024;
					activity.showConfirmDialog(
							"对方请求发送文件："
									+ fileMessage.getName() + ",大小为"
									+ size
									+ "K，接收请求吗？",
							new FileAcceptListener(
									activity,
									size, fileMessage),
							new FileRejectListener(
									activity,
									fileMessage));
				} catch (JSONException e) {
					// A malformed offer is printed and skipped; the loop moves on to the next
					// message.
					e.printStackTrace();
				}
				break;
			case 9:
				try {
					String param = message.getMsg();
					SharedFile filemessage = new SharedFile(
							new JSONObject(param));
					// Allow "1" sends the file from its stored path with this device's sender
					// info, but only if this side offered it. Allow "0" only shows a toast, and
					// any other value does nothing.
					if ("1".equals(filemessage.getAllow())
							&& activity.offeredFilePaths.remove(filemessage
									.getFilePath())) {
						activity.fileTransferManager
								.sendFile(activity.remoteIp, new File(
										filemessage.getFilePath()),
										AppShareApplication.instance.getSenderInfo(), null);

					} else if ("0".equals(filemessage.getAllow())) {
						activity.showToast("对方拒绝接收" + filemessage.getName());
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				break;
			case 11:
				activity.showConfirmDialog(
						"对方请求视屏,同意吗？",
						new VideoAcceptListener(activity),
						new VideoRejectListener(activity));
				break;
			case 12:
				Intent intent1 = new Intent(activity,
						VideoChat.class);
				intent1.putExtra("IP", activity.remoteIp);
				// CLEAR_TOP closes activities above an existing VideoChat in the task instead of
				// stacking a second one; any pending confirm popup is then dismissed.
				intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent1);
				if (activity.popupWindow != null) {
					activity.popupWindow.dismiss();
				}

				break;
			case 13:
				activity.showToast("对方拒绝视屏");
				break;

			default:
				break;
			}
		}
		// Clearing after the loop rather than during it keeps the queue unchanged while it is
		// being iterated.
		queue.clear();
	}

	/**
	 * Only one confirm popup exists at a time: the old one is dismissed and replaced, so a new
	 * prompt discards an unanswered earlier one.
	 */
	final void showConfirmDialog(String str,
			View.OnClickListener confirmListener,
			View.OnClickListener cancleListener) {
		if (this.popupWindow != null) {
			this.popupWindow.dismiss();
		}
		this.popupWindow = new PopupWindow(this.getApplicationContext());
		this.popupWindow.setWidth(this.dialogWidth);
		this.popupWindow.setHeight(this.dialogHeight);
		this.popupWindow.setFocusable(false);
		this.popupWindow.setOutsideTouchable(false);
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		View view = this.getLayoutInflater().inflate(
				R.layout.confirm_dialog, null);
		TextView confirmTxt = (TextView) view
				.findViewById(R.id.confirm_dialog_txt);
		Button confirmButton = (Button) view
				.findViewById(R.id.confirm_dialog_confirm);
		Button cancleButton = (Button) view
				.findViewById(R.id.confirm_dialog_cancle);
		confirmButton.setOnClickListener(confirmListener);
		cancleButton.setOnClickListener(cancleListener);
		this.popupWindow.setContentView(view);
		confirmTxt.setText(str);
		// The popup is not shown here. A background thread running PopupShowRunnable shows it, and
		// only while dialogShown is false.
		if (!this.dialogShown) {
			new Thread(new PopupShowRunnable(this)).start();
		}

	}

	/**
	 * Handler what codes: the four values after MSG_CONNECT cover receive progress, send progress,
	 * file done and extra, and key events use a separate small code.
	 */
	private final int MSG_CONNECT = 987137;
	private final int MSG_RECV_PROGRESS = MSG_CONNECT + 1;
	private final int MSG_SEND_PROGRESS = MSG_CONNECT + 2;
	private final int MSG_FILE_DONE = MSG_CONNECT + 3;
	private final int MSG_EXTRA = MSG_CONNECT + 4;
	private final int MSG_KEY_EVENT = 5;
	Map pendingMessages = new HashMap();
	Handler handler = new ChatHandler(this);
	/**
	 * The popup size is fixed at construction: three quarters of the screen width and two sevenths
	 * of its height. For example, 1280x720 gives 960x205 with integer division.
	 */
	private final int dialogWidth = (AppShareApplication.screenWidth * 3) / 4;
	private final int dialogHeight = (AppShareApplication.screenHeight * 2) / 7;
	/**
	 * Last touch position; -1 until the first touch in input mode 1.
	 */
	float touchX = -1;
	float touchY = -1;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only input mode 1 forwards touches. Every MotionEvent, whatever its action, is sent as a
		// touch event with the key fields cleared.
		if (AppConfig.inputMode == 1) {

			float x = event.getX();
			float y = event.getY();
			this.touchX = x;
			this.touchY = y;

			keyCode = -1;
			keyAction = -1;
			lastKeyEvent = new Opd_KeyEvent(eventType, SystemClock
					.uptimeMillis(), 1, keyCode, keyAction, touchX, touchY);
			sendKeyEvent(lastKeyEvent);

		}
		return super.onTouchEvent(event);
	}

	/**
	 * Synchronized so concurrent callers do not race on opening the shared RemoteConnection before
	 * sending to the current target IP.
	 */
	private synchronized void sendKeyEvent(Opd_KeyEvent event) {
		this.remoteConnection = RemoteConnection.getInstance();
		if (!this.remoteConnection.isOpen()) {
			try {
				this.remoteConnection.open();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		this.remoteConnection.send(AppConfig.targetIp, event);
	}

	static void markDialogShown(DeviceP2PChatActivity activity) {
		activity.dialogShown = true;
	}

	/**
	 * Progress is posted to the handler instead of updating views here. arg1 carries it truncated
	 * to an int, so 42.7 becomes 42.
	 */
	@Override
	public final void onDownloadProgress(double progress, String info) {
		Message msg = this.handler.obtainMessage();
		msg.obj = info;
		msg.arg1 = (int) progress;
		msg.what = MSG_RECV_PROGRESS;
		handler.sendMessage(msg);
	}

	/**
	 * Remote key events travel the same handler path under MSG_KEY_EVENT.
	 */
	@Override
	public final void onKeyEvent(Opd_KeyEvent event) {
		Message msg = this.handler.obtainMessage();
		msg.obj = event;
		msg.what = MSG_KEY_EVENT;
		handler.sendMessage(msg);
	}

	@Override
	public final void onDownloadComplete(File file) {
		Message msg = this.handler.obtainMessage(MSG_FILE_DONE, file.getName()
				+ "接收完成");
		handler.sendMessage(msg);
	}

	@Override
	public final void onUploadProgress(double progress, String info) {
		Message msg = this.handler.obtainMessage();
		msg.obj = info;
		msg.arg1 = (int) progress;
		msg.what = MSG_SEND_PROGRESS;
		handler.sendMessage(msg);
	}

	@Override
	public final void onUploadComplete(File file) {
		Message msg = this.handler.obtainMessage(MSG_FILE_DONE, file.getName()
				+ "发送完成");
		handler.sendMessage(msg);
	}

	/**
	 * Result from FileChoose: any result carrying data has its path remembered as offered, then a
	 * confirm popup asks before SendFileConfirmListener acts.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (data != null) {
			final String filePath = data.getStringExtra("path");
			if (filePath != null) {
				offeredFilePaths.add(filePath);
			}
			View.OnClickListener confirmlis = new SendFileConfirmListener(this,
					filePath);
			View.OnClickListener camcellis = new CancelClickListener(this);
			showConfirmDialog("确定要传送" + new File(filePath).getName() + "?",
					confirmlis, camcellis);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.remote_controller_landscape);
		this.remoteIp = getIntent().getStringExtra("IP");
		this.deviceCode = getIntent().getStringExtra("DeviceCode");
		// sendKeyEvent targets AppConfig.targetIp, so this screen points that shared target at its
		// own peer.
		AppConfig.targetIp = this.remoteIp;

		chatServiceConnection = new ChatServiceConnection(this);
		bindService(new Intent(this, WifiChatService.class),
				chatServiceConnection, BIND_AUTO_CREATE);
		// messageReceiver handles both actions and stays registered until onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.jalromex.tv.notifydata");
		filter.addAction("com.jalromex.tv.heartbeat");
		this.registerReceiver(this.messageReceiver, filter);


		this.upButton = (Button) this.findViewById(R.id.upBtn);
		this.downButton = (Button) this.findViewById(R.id.downBtn);
		this.leftButton = (Button) this.findViewById(R.id.leftBtn);
		this.rightButton = (Button) this.findViewById(R.id.rightBtn);
		this.aButton = (Button) this.findViewById(R.id.a_btn);
		bButton = (Button) this.findViewById(R.id.b_btn);
		xButton = (Button) this.findViewById(R.id.x_btn);
		yButton = (Button) this.findViewById(R.id.y_btn);
		selectButton = (Button) this.findViewById(R.id.selectBtn);
		startButton = (Button) this.findViewById(R.id.startBtn);
		l1Button = (Button) this.findViewById(R.id.L1);
		l2Button = (Button) this.findViewById(R.id.L2);
		l3Button = (Button) this.findViewById(R.id.L3);
		r1Button = (Button) this.findViewById(R.id.R1);
		r2Button = (Button) this.findViewById(R.id.R2);
		r3Button = (Button) this.findViewById(R.id.R3);
		tiganButton = (Button) this.findViewById(R.id.tiganBtn);
		shubiaoButton = (Button) this.findViewById(R.id.shubiaoBtn);
		touchButton = (Button) this.findViewById(R.id.touchBtn);
		remoteNameText = (TextView) this.findViewById(R.id.remoteName);
		recvMsgText = (TextView) this.findViewById(R.id.recvMsgTv);
		remoteNameText.setText(this.getIntent().getStringExtra("name"));
		// The sixteen pad buttons share one TouchHandler; the three remaining buttons get no
		// listener here.
		for (Button button : new Button[] { upButton, downButton, leftButton, rightButton, aButton, bButton, xButton, yButton,
				selectButton, startButton, l1Button, r1Button, l2Button, r2Button, l3Button, r3Button }) {
			button.setOnTouchListener(touchHandler);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 means send file and id 2 means video; onOptionsItemSelected treats every id
		// other than 1 as video.
		menu.add(0, 1, 0, "发送文件");
		menu.add(0, 2, 0, "视频");
		return true;
	}

	/**
	 * Sending a file goes through FileChoose and onActivityResult; video asks the peer (type 11).
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			startActivityForResult(new Intent(this, FileChoose.class), 0);
		} else {
			sendChatMessage(this, AppShareApplication.instance.createMessage("", 11));
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This unbinds the latest connection, which onResume may have replaced since onCreate.
		unbindService(chatServiceConnection);
		unregisterReceiver(messageReceiver);
		if (receivedMessages != null) {
			this.receivedMessages.clear();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes a visible confirm popup and consumes the key; otherwise default
		// handling applies.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (popupWindow != null)
				&& (popupWindow.isShowing())) {
			this.popupWindow.dismiss();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		// Each resume drops the previous binding and binds a new ChatServiceConnection, so the
		// first resume also replaces the one made in onCreate.
		if (chatServiceConnection != null) {
			unbindService(chatServiceConnection);
		}
		chatServiceConnection = new ChatServiceConnection(this);
		bindService(new Intent(this, WifiChatService.class),
				chatServiceConnection, BIND_AUTO_CREATE);
		this.remoteConnection = RemoteConnection.getInstance();
		if (!this.remoteConnection.isOpen()) {
			try {
				this.remoteConnection.open();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// This activity is set again as the RemoteConnection listener on every resume.
		this.remoteConnection.setListener(this);
		super.onResume();
	}
}
