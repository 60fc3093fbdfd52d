package com.jalromex.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.global.AppConfig;
import com.jalromex.api.mpd.ControllerService;
import com.jalromex.api.mpd.ControllerServiceTest;
import com.jalromex.calvanex.bluetoothconn.R;
import com.jalromex.deviceconnector.DeviceManager;
import com.jalromex.tv.net.RemoteConnection;
import com.jalromex.tv.net.UdpControlClient;
import com.jalromex.tv.service.ChatBinder;
import com.jalromex.tv.service.WifiChatService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone (127.0.0.1) and the TV (127.0.0.2) as two sets of the network objects in one app: each
 * chat service binds the address the setting chat.localip gives while it starts, and that setting
 * names the side whose code is running at each step.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiRemoteTest {
    static final String PHONE = "127.0.0.1", TV = "127.0.0.2", NOBODY = "127.0.0.3";
    final Application app = RuntimeEnvironment.getApplication();
    final List<WifiChatService> services = new ArrayList<>();

    static boolean await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return condition.call();
    }

    /** A chat service as on the machine at ip; the screens started next bind to it. */
    ChatBinder chatService(String ip) throws Exception {
        Field instance = UdpControlClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppConfig.localIp = ip;
        AppConfig.broadcastIp = NOBODY;
        WifiChatService service = Robolectric.buildService(WifiChatService.class).create().get();
        services.add(service);
        ChatBinder binder = (ChatBinder) service.onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, WifiChatService.class),
                new ComponentName(app, WifiChatService.class), binder);
        return binder;
    }

    @After
    public void release() throws Exception {
        for (WifiChatService service : services) {
            service.onDestroy();
        }
        if (RemoteConnection.getInstance().isOpen()) {
            RemoteConnection.getInstance().release();
        }
        AppConfig.localIp = null;
        AppConfig.broadcastIp = "255.255.255.255";
    }

    @Test
    public void searchListsTheTvAndConnectOpensThePadOrShowsTheRefusal() throws Exception {
        // The TV: its controller service, once started, runs the TV side of the handshake.
        chatService(TV);
        DeviceManager.wifiService = null;
        ControllerService controller = ControllerServiceTest.startService(app, "com.example.padgame");
        controller.onStartCommand(new Intent(), 0, 1);
        chatService(PHONE);
        final Main2 main = Robolectric.buildActivity(Main2.class).setup().get();
        assertEquals(PHONE, ((TextView) main.findViewById(R.id.localIPTv)).getText().toString());

        // Search announces the phone; the TV (not at the address the phone asks from) answers.
        AppConfig.localIp = null;
        AppConfig.broadcastIp = TV;
        main.findViewById(R.id.searchBtn).performClick();
        assertTrue(await(() -> main.deviceList.getAdapter() != null && main.deviceList.getAdapter().getCount() == 1));
        assertTrue(main.deviceList.getAdapter().getItem(0).toString().endsWith("(" + TV + ")"));
        shadowOf(main.deviceList).performItemClick(0);

        for (int answer : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            AppConfig.localIp = PHONE;
            main.findViewById(R.id.connectBtn).performClick();
            AppConfig.localIp = TV;
            assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ("Client:" + PHONE + " 请求连接").equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
            AlertDialog request = ShadowAlertDialog.getLatestAlertDialog();
            ShadowAlertDialog.reset();
            request.getButton(answer).performClick();
            AppConfig.localIp = PHONE;
            if (answer == DialogInterface.BUTTON_POSITIVE) {
                assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
                Intent started = shadowOf(app).getNextStartedActivity();
                assertEquals(DeviceP2PChatActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(TV, started.getStringExtra("IP"));
            } else {
                assertTrue(await(() -> "Remote refused".equals(ShadowToast.getTextOfLatestToast())));
            }
        }
    }
}
