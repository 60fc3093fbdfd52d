package com.jalromex.tv.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.jalromex.tv.net.UdpControlClient;
import com.jalromex.tv.net.listener.MessageListener;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

public class WifiChatService extends Service implements MessageListener {

    /**
     * Wi-Fi网络检查指令
     */
    private final int wifiCheckWhat = 0x000f0001;

    private final ChatBinder binder = new ChatBinder(this);
    // 用户集合
    final Map users = new ConcurrentHashMap();
    // 用户发言队列
    final Map messageQueues = new ConcurrentHashMap();

    // 网络控制实例
    private UdpControlClient network = UdpControlClient.getInstance(users, messageQueues);

    private Handler wifiCheckHandler;

    /**
     * Every heartbeatPeriod the chat screens send their peer a heartbeat (type 6), and a peer whose
     * last one or answer (type 7) is older than heartbeatTimeout leaves the user list.
     */
    final long heartbeatPeriod = 3000;
    final long heartbeatTimeout = 3 * heartbeatPeriod;
    private Timer heartbeatTimer;

    public WifiChatService() {
        wifiCheckHandler = new WifiCheckHandler(this);
    }

    @Override
    public final void onReady() {
        // 提示用户检测wifi网络
        wifiCheckHandler.sendEmptyMessage(wifiCheckWhat);
    }

    /**
     * 接到消息
     */
    @Override
    public final void onMessage(int type) {
        // Types 1 to 3 refresh the user list, 14 refreshes the group chat, the types queued per
        // peer tell the chat screens, and any other type sends no broadcast.
        switch (type) {
            case 1:
            case 2:
            case 3:
                // 添加用户广播通知
                sendBroadcast(new Intent("com.jalromex.tv.adduser"));
                break;
            case 14:
                // 添加群广播
                sendBroadcast(new Intent("com.jalromex.tv.room.notifydata"));
                break;
            case 4:
            case 8:
            case 9:
            case 11:
            case 12:
            case 13:
                // 对方的消息已放入队列
                sendBroadcast(new Intent("com.jalromex.tv.notifydata"));
                break;
        }
    }

    /**
     * 发送消息，由{@link ChatBinder}调用
     */
    protected final void sendMessage(String msg, InetAddress receiverIp) {
        network.sendTo(msg, receiverIp);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // If start() fails, the error is only logged and the service still binds.
        try {
            // 初始化网络处理类
            network.setListener(this);
            network.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        heartbeatTimer = new Timer();
        heartbeatTimer.schedule(new HeartbeatTask(this), heartbeatPeriod, heartbeatPeriod);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        heartbeatTimer.cancel();
        try {
            if (false) {
                throw new IOException();
            }
            network.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

}
