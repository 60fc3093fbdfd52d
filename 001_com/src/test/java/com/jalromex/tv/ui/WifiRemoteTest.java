package com.jalromex.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.bda.controller.Controller;
import com.bda.controller.ControllerListener;
import com.bda.controller.IControllerService;
import com.bda.controller.KeyEvent;
import com.bda.controller.MotionEvent;
import com.bda.controller.StateEvent;
import com.global.AppConfig;
import com.global.AppShareApplication;
import com.jalromex.api.mpd.ControllerService;
import com.jalromex.api.mpd.ControllerServiceTest;
import com.jalromex.calvanex.bluetoothconn.R;
import com.jalromex.deviceconnector.DeviceManager;
import com.jalromex.tv.net.AudioStreamer;
import com.jalromex.tv.net.ChatConnection;
import com.jalromex.tv.net.RemoteConnection;
import com.jalromex.tv.widget.VideoView;
import com.jalromex.tv.net.UdpControlClient;
import com.jalromex.tv.model.ChatMessage;
import com.jalromex.tv.model.User;
import com.jalromex.tv.service.ChatBinder;
import com.jalromex.tv.service.WifiChatService;

import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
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
    static final List<WifiChatService> services = new ArrayList<>();
    static final List<RemoteConnection> remotes = new ArrayList<>();

    static boolean await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 600 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return condition.call();
    }

    /** A chat service as on the machine at ip; the screens started next bind to it. */
    static ChatBinder chatService(String ip) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        forget(UdpControlClient.class);
        AppConfig.localIp = ip;
        AppConfig.broadcastIp = NOBODY;
        WifiChatService service = Robolectric.buildService(WifiChatService.class).create().get();
        services.add(service);
        ChatBinder binder = (ChatBinder) service.onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, WifiChatService.class),
                new ComponentName(app, WifiChatService.class), binder);
        return binder;
    }

    /** Clears a singleton, so that the next side gets its own. */
    static void forget(Class<?> singleton) throws Exception {
        Field instance = singleton.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The phone announces itself to the TV as Search does; the TV answers, and each lists the other. */
    static void pair(final ChatBinder phone, final ChatBinder tv) throws Exception {
        AppConfig.localIp = null;
        phone.sendMessage(AppShareApplication.instance.createMessage("", 1), InetAddress.getByName(TV));
        assertTrue(await(() -> phone.getUsers().containsKey(TV) && tv.getUsers().containsKey(PHONE)));
    }

    /** The peer's offer shown on the screen, answered with one of its two buttons. */
    static void answer(final DeviceP2PChatActivity screen, int button) throws Exception {
        assertTrue(await(() -> screen.popupWindow != null && screen.popupWindow.isShowing()));
        screen.popupWindow.getContentView().findViewById(button).performClick();
    }

    /** A pad screen for the peer, as Main2 opens it on either side once the TV has accepted. */
    DeviceP2PChatActivity padFor(String peer) {
        Intent intent = new Intent(app, DeviceP2PChatActivity.class).putExtra("IP", peer)
                .putExtra("DeviceCode", AppShareApplication.instance.getDeviceCode()).putExtra("name", "TV");
        DeviceP2PChatActivity screen = Robolectric.buildActivity(DeviceP2PChatActivity.class, intent).setup().get();
        remotes.add(RemoteConnection.getInstance());
        return screen;
    }

    static void press(android.view.View button, int action) {
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, 5, 0));
    }

    /**
     * The device's JPEG encoder of camera frames, which Robolectric lacks: the frame's brightness
     * (its NV21 Y plane) as a grey JPEG.
     */
    @Implements(YuvImage.class)
    public static class ShadowCameraJpeg {
        @RealObject YuvImage image;

        @Implementation
        protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) throws Exception {
            BufferedImage grey = new BufferedImage(rect.width(), rect.height(), BufferedImage.TYPE_BYTE_GRAY);
            grey.getRaster().setDataElements(0, 0, rect.width(), rect.height(), image.getYuvData());
            return ImageIO.write(grey, "jpg", stream);
        }
    }

    @After
    public void release() throws Exception {
        releaseAll();
    }

    static void releaseAll() throws Exception {
        for (WifiChatService service : services) {
            service.onDestroy();
        }
        services.clear();
        AppConfig.targetIp = "";
        for (RemoteConnection connection : remotes) {
            connection.release();
        }
        remotes.clear();
        ChatConnection.getInstance().close();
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
        remotes.add(RemoteConnection.getInstance());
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

    @Test
    public void aPadButtonOnThePhoneReachesTheGameOnTheTvDownAndUp() throws Exception {
        // The TV: its controller service with a game bound through the SDK, started, without the Wi-Fi main screen.
        ControllerService controllerService = ControllerServiceTest.startService(app, "com.example.padgame");
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ControllerService.class),
                controllerService.onBind(new Intent(IControllerService.class.getName())));
        final List<KeyEvent> keys = new ArrayList<>();
        Controller game = Controller.getInstance(app);
        game.init();
        game.setListener(new ControllerListener() {
            public void onKeyEvent(KeyEvent event) {
                keys.add(event);
            }

            public void onMotionEvent(MotionEvent event) {
            }

            public void onStateEvent(StateEvent event) {
            }
        }, null);
        chatService(TV);
        DeviceManager.wifiService = null;
        controllerService.onStartCommand(new Intent(), 0, 1);
        remotes.add(RemoteConnection.getInstance());
        forget(RemoteConnection.class);

        chatService(PHONE);
        DeviceP2PChatActivity pad = padFor(TV);
        press(pad.findViewById(R.id.a_btn), android.view.MotionEvent.ACTION_DOWN);
        assertTrue(await(() -> keys.size() == 1));
        assertEquals(0, game.getKeyCode(96));
        press(pad.findViewById(R.id.a_btn), android.view.MotionEvent.ACTION_UP);
        assertTrue(await(() -> keys.size() == 2));
        assertEquals(96, keys.get(1).getKeyCode());
        assertEquals(1, keys.get(1).getAction());
        assertEquals(1, game.getKeyCode(96));
    }

    @Test
    public void aMessageSentFromThePhoneAppearsInTheTvsListWithItsTime() throws Exception {
        ChatBinder tv = chatService(TV);
        final DeviceP2PChatActivity tvScreen = padFor(PHONE);
        ChatBinder phone = chatService(PHONE);
        DeviceP2PChatActivity phoneScreen = padFor(TV);
        pair(phone, tv);

        long before = System.currentTimeMillis();
        DeviceP2PChatActivity.sendChatMessage(phoneScreen, AppShareApplication.instance.createMessage("hello", 4));
        assertTrue(await(() -> tvScreen.receivedMessages.size() == 1));
        ChatMessage message = (ChatMessage) tvScreen.receivedMessages.get(0);
        assertEquals("hello", message.getMsg());
        long time = Long.parseLong(message.getSendTime());
        assertTrue(before <= time && time <= System.currentTimeMillis());
    }

    @Test
    public void aFileChosenOnThePhoneArrivesWholeWhenTheTvAcceptsAndARefusalTellsThePhone() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File storage = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(storage, 1000, 1000, 1000);
        File file = new File(storage, "docs/notes.bin");
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[100000];
        new java.util.Random(1).nextBytes(bytes);
        Files.write(file.toPath(), bytes);
        // The TV's controller service and the phone's main screen run under the pad screens.
        ChatBinder tv = chatService(TV);
        DeviceManager.wifiService = null;
        ControllerServiceTest.startService(app, "com.example.padgame").onStartCommand(new Intent(), 0, 1);
        DeviceP2PChatActivity tvScreen = padFor(PHONE);
        ChatBinder phone = chatService(PHONE);
        Robolectric.buildActivity(Main2.class).setup();
        DeviceP2PChatActivity phoneScreen = padFor(TV);
        pair(phone, tv);

        for (int button : new int[] {R.id.confirm_dialog_confirm, R.id.confirm_dialog_cancle}) {
            // The phone's user picks the file in FileChoose: the folder, then the file in it.
            shadowOf(phoneScreen).clickMenuItem(1);
            Intent choose = shadowOf(app).getNextStartedActivity();
            FileChoose chooser = Robolectric.buildActivity(FileChoose.class, choose).setup().get();
            shadowOf(chooser.fileListView).performItemClick(0);
            shadowOf(chooser.fileListView).performItemClick(0);
            shadowOf(phoneScreen).receiveResult(choose, 200, shadowOf(chooser).getResultIntent());
            answer(phoneScreen, R.id.confirm_dialog_confirm);
            answer(tvScreen, button);
        }
        File received = new File(AppShareApplication.rootPath, "notes.bin");
        assertTrue(await(() -> received.length() == bytes.length));
        assertTrue(java.util.Arrays.equals(bytes, Files.readAllBytes(received.toPath())));
        assertTrue(await(() -> "对方拒绝接收notes.bin".equals(ShadowToast.getTextOfLatestToast())));
        received.delete();
    }

    @Test
    public void aFileCutShortIsNeitherKeptNorShownAsReceived() throws Exception {
        chatService(TV);
        ChatConnection.getInstance().setListener(padFor(PHONE));
        ChatConnection.getInstance().start();
        // The phone's side goes away after 4 of the 8 bytes it announced; a whole file follows.
        for (String name : new String[] {"cut.bin", "whole.bin"}) {
            try (Socket socket = new Socket(PHONE, 42838)) {
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                out.writeUTF(name);
                out.writeLong(8);
                out.write(new byte[name.equals("cut.bin") ? 4 : 8]);
            }
        }
        assertTrue(await(() -> ShadowToast.showedToast("whole.bin接收完成")));
        assertFalse(ShadowToast.showedToast("cut.bin接收完成"));
        assertFalse(new File(AppShareApplication.rootPath, "cut.bin").exists());
        new File(AppShareApplication.rootPath, "whole.bin").delete();
    }

    @Test
    @Config(shadows = ShadowCameraJpeg.class)
    public void anAcceptedVideoRequestStartsFramesThatArriveInThePeersViewAndARefusalShows() throws Exception {
        // The microphone gives 20 ms of silence per read.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                SystemClock.sleep(20);
                return size;
            }
        });
        // The TV runs its controller service and its main screen, which answers the phone's Connect
        // and opens the TV's pad screen.
        ChatBinder phone = chatService(PHONE);
        DeviceP2PChatActivity phoneScreen = padFor(TV);
        ChatBinder tv = chatService(TV);
        DeviceManager.wifiService = null;
        ControllerServiceTest.startService(app, "com.example.padgame").onStartCommand(new Intent(), 0, 1);
        ActivityController<Main2> tvMain = Robolectric.buildActivity(Main2.class).setup();
        pair(phone, tv);
        connect(phone).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pad = shadowOf(app).getNextStartedActivity();
        assertEquals(PHONE, pad.getStringExtra("IP"));
        DeviceP2PChatActivity tvScreen = Robolectric.buildActivity(DeviceP2PChatActivity.class, pad).setup().get();

        shadowOf(phoneScreen).clickMenuItem(2);
        answer(tvScreen, R.id.confirm_dialog_confirm);
        Intent forTv = shadowOf(app).getNextStartedActivity();
        assertEquals(PHONE, forTv.getStringExtra("IP"));
        assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent forPhone = shadowOf(app).getNextStartedActivity();
        AppConfig.localIp = PHONE;
        ActivityController<VideoChat> phoneController = video(forPhone);
        AppConfig.localIp = TV;
        ActivityController<VideoChat> tvController = video(forTv);
        VideoChat phoneVideo = phoneController.get(), tvVideo = tvController.get();

        // The phone's camera, as the host gives it, delivers a frame.
        phoneVideo.surfaceCreated(null);
        phoneVideo.surfaceChanged(null, 0, 640, 480);
        Field cameraField = VideoChat.class.getDeclaredField("camera");
        cameraField.setAccessible(true);
        shadowOf((Camera) cameraField.get(phoneVideo)).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        Field bitmap = VideoView.class.getDeclaredField("bitmap");
        bitmap.setAccessible(true);
        assertTrue(await(() -> bitmap.get(tvVideo.myView) != null));
        // The 640x480 frame, a sixth per side and turned a quarter, is what the TV shows.
        Bitmap shown = (Bitmap) bitmap.get(tvVideo.myView);
        assertEquals(80, shown.getWidth());
        assertEquals(106, shown.getHeight());
        assertEquals(null, bitmap.get(phoneVideo.myView));
        phoneController.destroy();
        tvController.destroy();
        ShadowAudioRecord.clearSource();

        shadowOf(phoneScreen).clickMenuItem(2);
        answer(tvScreen, R.id.confirm_dialog_cancle);
        assertTrue(await(() -> "对方拒绝视屏".equals(ShadowToast.getTextOfLatestToast())));

        // Closed, the TV's main screen leaves the connect requests to the controller service again.
        tvMain.destroy();
        connect(phone);
    }

    @Test
    public void theControllerServiceAnswersAConnectWhileItHoldsAnotherPeersQueue() throws Exception {
        ChatBinder tv = chatService(TV);
        DeviceManager.wifiService = null;
        ControllerServiceTest.startService(app, "com.example.padgame").onStartCommand(new Intent(), 0, 1);
        // A peer whose queue comes after the phone's in the map.
        tv.getMessageQueues().put("127.0.0.70", new ConcurrentLinkedQueue());
        connect(chatService(PHONE));
    }

    @Test
    public void theTvsMainScreenAnswersAConnectWhileItHoldsAnotherPeersQueue() throws Exception {
        ChatBinder tv = chatService(TV);
        tv.getMessageQueues().put("127.0.0.70", new ConcurrentLinkedQueue());
        Robolectric.buildActivity(Main2.class).setup();
        connect(chatService(PHONE));
    }

    /** The phone's Connect asks the TV, as Main2 sends it; returns the request that the TV shows. */
    static AlertDialog connect(ChatBinder phone) throws Exception {
        ShadowAlertDialog.reset();
        AppConfig.localIp = PHONE;
        AppConfig.targetIp = TV;
        phone.sendMessage(AppShareApplication.instance.createMessage("", 4), InetAddress.getByName(TV));
        AppConfig.localIp = TV;
        assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ("Client:" + PHONE + " 请求连接").equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Opens the video screen a pad screen asked for, and waits until it listens for frames. */
    static ActivityController<VideoChat> video(Intent intent) throws Exception {
        forget(AudioStreamer.class);
        final ActivityController<VideoChat> chat = Robolectric.buildActivity(VideoChat.class, intent).setup();
        assertTrue(await(() -> chat.get().voiceClient != null && chat.get().voiceClient.isRunning()));
        return chat;
    }

    @Test
    public void aPeerThatStopsAnsweringLeavesTheUserListAfterTheTimeout() throws Exception {
        final ChatBinder tv = chatService(TV);
        WifiChatService tvService = services.get(0);
        final ChatBinder phone = chatService(PHONE);
        padFor(TV);
        pair(phone, tv);
        // The pad screen's heartbeats are answered.
        assertTrue(await(() -> ((User) phone.getUsers().get(TV)).getHeartTime() != null));

        // The TV goes away without a word (its goodbye reaches nobody).
        AppConfig.broadcastIp = NOBODY;
        tvService.onDestroy();
        services.remove(tvService);
        long quiet = System.currentTimeMillis();
        assertTrue(await(() -> !phone.getUsers().containsKey(TV)));
        // Dropped only once its last answer is 9 s old: at least 6 s after a heartbeat period of 3 s.
        assertTrue(System.currentTimeMillis() - quiet >= 6000);
    }
}
