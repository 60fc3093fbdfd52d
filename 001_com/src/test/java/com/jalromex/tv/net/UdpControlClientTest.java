package com.jalromex.tv.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.global.AppConfig;
import com.global.AppShareApplication;
import com.jalromex.tv.model.ChatMessage;
import com.jalromex.tv.service.ChatBinder;
import com.jalromex.tv.service.WifiChatService;

import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UdpControlClientTest {
    static boolean await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(30);
        }
        return condition.call();
    }

    /** A client as on another machine: its own user and queue maps, its own address. */
    static UdpControlClient client(String address, Map users, Map queues) throws Exception {
        Constructor<UdpControlClient> constructor = UdpControlClient.class.getDeclaredConstructor(Map.class, Map.class);
        constructor.setAccessible(true);
        UdpControlClient client = constructor.newInstance(users, queues);
        client.setAddress(InetAddress.getByName(address));
        return client;
    }

    @Test
    public void twoClientsJoinChatAndLeaveAndTheServiceHandsOnItsQueues() throws Exception {
        final Map tvUsers = new ConcurrentHashMap(), tvQueues = new ConcurrentHashMap();
        final Map phoneUsers = new ConcurrentHashMap(), phoneQueues = new ConcurrentHashMap();
        UdpControlClient tv = client("127.0.0.2", tvUsers, tvQueues);
        AppConfig.broadcastIp = "127.0.0.1";
        tv.start();
        UdpControlClient phone = client("127.0.0.1", phoneUsers, phoneQueues);
        AppConfig.broadcastIp = "127.0.0.2";
        phone.start(); // its join (type 1) reaches the TV, which answers type 2

        assertTrue(await(() -> tvUsers.containsKey("127.0.0.1") && phoneUsers.containsKey("127.0.0.2")));
        phone.sendTo(AppShareApplication.getInstance().createMessage("hello", 4).toString(), InetAddress.getByName("127.0.0.2"));
        assertTrue(await(() -> tvQueues.containsKey("127.0.0.1")));
        assertEquals("hello", ((ChatMessage) ((Queue) tvQueues.get("127.0.0.1")).peek()).getMsg());
        phone.release(); // its exit (type 3) takes it off the TV's list
        assertTrue(await(() -> !tvUsers.containsKey("127.0.0.1")));
        tv.release();

        // The chat service runs the client and hands its users and queues on through its binder.
        AppConfig.localIp = AppConfig.broadcastIp = "127.0.0.1";
        WifiChatService service = Robolectric.buildService(WifiChatService.class).create().get();
        final ChatBinder binder = (ChatBinder) service.onBind(new Intent());
        binder.sendMessage(AppShareApplication.getInstance().createMessage("to myself", 4), InetAddress.getByName("127.0.0.1"));
        assertTrue(await(() -> binder.getMessageQueues().containsKey("127.0.0.1")));
        assertFalse(binder.getUsers().containsKey("127.0.0.1")); // its own join is not a user
        service.onDestroy();
        AppConfig.localIp = null;
        AppConfig.broadcastIp = "255.255.255.255";
    }
}
