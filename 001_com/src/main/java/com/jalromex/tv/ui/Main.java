/*
 * Hosts the start screen. It starts and binds WifiChatService, lists devices in a pull-to-refresh
 * expandable list, and opens the shared ChatConnection with itself as the device-event listener.
 * The static chatService binder is used by broadcastMessage to send a type 14 message to
 * AppConfig.broadcastIp. The adduser broadcast, which DeviceP2PChatActivity sends when a peer has
 * gone, reaches AddUserReceiver. onDestroy exits the controller, unbinds and stops the service,
 * unregisters the receiver and closes ChatConnection.
 */
package com.jalromex.tv.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bda.controller.Controller;
import com.jalromex.calvanex.bluetoothconn.R;
import com.jalromex.tv.model.ChatMessage;
import com.jalromex.tv.net.ChatConnection;
import com.jalromex.tv.net.listener.DeviceEventListener;
import com.jalromex.tv.net.listener.FileTransferListener;
import com.jalromex.tv.service.ChatBinder;
import com.jalromex.tv.service.WifiChatService;
import com.jalromex.tv.widget.PullToRefreshExpandableListView;
import com.global.AppConfig;
import com.global.AppShareApplication;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Main extends BaseActivity implements DeviceEventListener {
    /**
     * Static so the static broadcastMessage and helper classes can reach it; while it is null,
     * broadcastMessage rebinds the service instead of sending.
     */
    public static ChatBinder chatService;
    DeviceListAdapter adapter;
    Map devices = new HashMap();
    List deviceList = new ArrayList();
    Handler handler = new MainHandler(this);
    ListView listView1, listView2;
    private ChatConnection transferManager;
    MainServiceConnection serviceConnection;
    long lastBackPressTime;
    boolean bound;
    PullToRefreshExpandableListView groupList;
    private AddUserReceiver adduserReceiver = new AddUserReceiver(this);
    Map pendingMap;
    private Controller controller;

    static void broadcastMessage(Main main, String content) {
        // Empty content sends nothing. Otherwise the text goes out as a type 14 message to the
        // broadcast address, or, with no binder, the service is rebound and the user is told to
        // resend.
        if (!"".equals(content)) {
            ChatMessage message = AppShareApplication.instance.createMessage(content, 14);
            if (chatService != null) {
                try {
                    chatService.sendMessage(message, InetAddress.getByName(AppConfig.broadcastIp));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                main.unbindService(main.serviceConnection);
                main.bindService(new Intent(main, WifiChatService.class),
                        main.serviceConnection = new MainServiceConnection(main), BIND_AUTO_CREATE);
                Toast.makeText(main, "未发送出去,请重新发送", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        Intent serviceIntent = new Intent(this, WifiChatService.class);
        // The service is started as well as bound, so it keeps running past unbinding until
        // onDestroy calls stopService.
        this.startService(serviceIntent);
        this.serviceConnection = new MainServiceConnection(this);
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
        IntentFilter filter = new IntentFilter("com.jalromex.tv.adduser");
        registerReceiver(adduserReceiver, filter);
        groupList = (PullToRefreshExpandableListView) this
                .findViewById(R.id.main_listview);
        TextView title = (TextView) this.findViewById(R.id.toptextView);
        title.setText("Wifi-Remote-Controller");
        Button right_btn = (Button) this.findViewById(R.id.right_btn);
        right_btn.setText("设置");
        // The settings button is labelled and wired but stays hidden.
        right_btn.setVisibility(View.INVISIBLE);
        right_btn.setOnClickListener(new SettingsClickListener(this));
        Button enterConnector = (Button) findViewById(R.id.enter_controllerUI);
        enterConnector.setOnClickListener(new EnterControllerClickListener(this));
        enterConnector.setFocusable(false);
        Button broadcast_btn = (Button) findViewById(R.id.broadcast_myip);
        broadcast_btn.setOnClickListener(new BroadcastIpClickListener(this));
        broadcast_btn.setFocusable(false);

        groupList.setGroupIndicator(getResources().getDrawable(
                R.drawable.listview_open_selector));
        groupList.setOnChildClickListener(new DeviceChildClickListener(this));
        groupList.setOnRefreshListener(new RefreshListener(this));
        controller = Controller.getInstance(this);
        controller.init();
        transferManager = ChatConnection.getInstance();
        // ChatConnection is shared: it is opened and given this listener only when not already
        // open, so an already open connection keeps its existing listener.
        if (!transferManager.isOpen()) {
            try {
                transferManager.open();
                transferManager.setDeviceEventListener(this);
            } catch (IOException e) {
                e.printStackTrace();
            }


        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.exit();
        }
        // bound guards the unbind, because unbindService throws for a connection that is not
        // bound.
        if (bound) {
            unbindService(serviceConnection);
        }
        stopService(new Intent(this, WifiChatService.class));
        unregisterReceiver(adduserReceiver);
        if (transferManager != null) {
            try {
                transferManager.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentBackPressTime = System.currentTimeMillis();
            // Two back presses within 3000 ms finish the screen. Presses at 10000 and 12500 finish
            // it; presses at 10000 and 13500 only show the toast again and reset the timestamp.
            if (currentBackPressTime - lastBackPressTime < 3000) {
                finish();
            } else {
                showToast("再按一次退出");
                lastBackPressTime = currentBackPressTime;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new adapter is attached on every start, so the list is rebuilt whenever the screen
        // returns.
        groupList.setAdapter(adapter = new DeviceListAdapter(this));
        adapter.notifyDataSetChanged();
        if (transferManager != null) {

            // The transfer callback is cleared on every start; the cast fixes which parameter type
            // null is passed as.
            transferManager.setConnectionCallback((FileTransferListener) null);
        }
    }

}
