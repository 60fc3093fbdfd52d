package com.jalromex.tv.ui;

import static com.jalromex.tv.ui.WifiRemoteTest.PHONE;
import static com.jalromex.tv.ui.WifiRemoteTest.TV;
import static com.jalromex.tv.ui.WifiRemoteTest.await;
import static com.jalromex.tv.ui.WifiRemoteTest.chatService;
import static com.jalromex.tv.ui.WifiRemoteTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.global.AppConfig;
import com.jalromex.calvanex.bluetoothconn.R;
import com.jalromex.tv.model.ChatMessage;
import com.jalromex.tv.model.User;
import com.jalromex.tv.net.AudioStreamer;
import com.jalromex.tv.service.ChatBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowProcess;

/**
 * The room screens of the Wi-Fi remote between the phone (127.0.0.1) and the TV (127.0.0.2), as in
 * WifiRemoteTest.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomScreensTest {
    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void release() throws Exception {
        WifiRemoteTest.releaseAll();
    }

    static void pull(ExpandableListView list, float... ys) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            list.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), actions[i], 5, ys[i], 0));
        }
    }

    @Test
    public void theOldMainListsTheTvAfterAPullBroadcastsItsIpAndOpensThePadForARow() throws Exception {
        // The TV starts unseen: its announcement goes to nobody.
        final ChatBinder tv = chatService(TV);
        chatService(PHONE);
        final Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertTrue(await(() -> Main.chatService != null));
        assertEquals(0, main.adapter.getChildrenCount(0));

        // A pull announces the phone to the TV, which answers and joins the list (the TV's code
        // runs with its own address, not the phone's, as its own).
        AppConfig.broadcastIp = TV;
        AppConfig.localIp = null;
        pull(main.groupList, 10, 20, 10000, 10000);
        assertTrue(await(() -> main.adapter.getChildrenCount(0) == 1));
        assertEquals(TV, ((User) main.adapter.getChild(0, 0)).getIp());

        // Broadcast my IP reaches the TV's room.
        AppConfig.localIp = PHONE;
        main.findViewById(R.id.broadcast_myip).performClick();
        assertTrue(await(() -> tv.getMessageQueues().get("255.255.255.255") != null));
        ChatMessage seen = (ChatMessage) ((Queue) tv.getMessageQueues().get("255.255.255.255")).peek();
        assertEquals(14, seen.getType());
        assertEquals(PHONE, seen.getMsg());

        // The TV's row opens the pad screen for it.
        main.groupList.expandGroup(0);
        main.groupList.performItemClick(null, main.groupList.getHeaderViewsCount() + 1, 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DeviceP2PChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(TV, started.getStringExtra("IP"));
    }

    @Test
    public void eachPadButtonReachesTheTvsRoomAndTheModeButtonsOpenTheirScreens() throws Exception {
        chatService(TV);
        final RemoteCtrlActivity tvPad = Robolectric.buildActivity(RemoteCtrlActivity.class).setup().get();
        chatService(PHONE);
        final RemoteCtrlActivity pad = Robolectric.buildActivity(RemoteCtrlActivity.class).setup().get();
        assertTrue(await(() -> tvPad.chatService != null && pad.chatService != null));
        AppConfig.broadcastIp = TV;

        int[] buttons = {R.id.upBtn, R.id.downBtn, R.id.leftBtn, R.id.rightBtn, R.id.a_btn, R.id.b_btn, R.id.x_btn,
                R.id.y_btn, R.id.selectBtn, R.id.startBtn};
        // One message at a time: the room queue is read and emptied on the main thread while the
        // next message may come in.
        final List<String> sent = new ArrayList<>();
        for (int button : buttons) {
            int keyCode = TouchHandler.keyCodeOf(button);
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                press(pad.findViewById(button), action);
                sent.add(keyCode + "," + action);
                assertTrue(await(() -> tvPad.receivedMessages.size() >= sent.size()));
            }
        }
        final List<String> seen = new ArrayList<>();
        for (Object message : tvPad.receivedMessages) {
            seen.add(((ChatMessage) message).getMsg());
        }
        assertEquals(sent, seen);

        Class<?>[] screens = {TypeCtrlTiganActivity.class, TypeCtrlMouseActivity.class, TypeCtrlTouchActivity.class};
        int[] modes = {R.id.tiganBtn, R.id.shubiaoBtn, R.id.touchBtn};
        for (int i = 0; i < modes.length; i++) {
            pad.findViewById(modes[i]).performClick();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void aRoomMessageFromThePhoneAppearsInTheTvsRoom() throws Exception {
        chatService(TV);
        final DeviceGroupChatActivity tvRoom = Robolectric.buildActivity(DeviceGroupChatActivity.class).setup().get();
        chatService(PHONE);
        final DeviceGroupChatActivity room = Robolectric.buildActivity(DeviceGroupChatActivity.class).setup().get();
        assertTrue(await(() -> tvRoom.chatService != null && room.chatService != null));
        AppConfig.broadcastIp = TV;

        EditText input = room.findViewById(R.id.room_chat_edt);
        input.setText("hello room");
        room.findViewById(R.id.room_chat_send).performClick();
        assertEquals("", input.getText().toString());
        final ListView list = tvRoom.findViewById(R.id.room_chat_content_listview);
        assertTrue(await(() -> list.getAdapter().getCount() == 1));
        assertEquals("hello room", ((ChatMessage) tvRoom.messages.get(0)).getMsg());
        assertEquals(14, ((ChatMessage) tvRoom.messages.get(0)).getType());
    }

    @Test
    public void aRoomMessageSentIsShownInTheSendersOwnRoom() throws Exception {
        chatService(PHONE);
        final DeviceGroupChatActivity room = Robolectric.buildActivity(DeviceGroupChatActivity.class).setup().get();
        assertTrue(await(() -> room.chatService != null));
        ((EditText) room.findViewById(R.id.room_chat_edt)).setText("hello room");
        room.findViewById(R.id.room_chat_send).performClick();
        assertEquals(1, ((ListView) room.findViewById(R.id.room_chat_content_listview)).getAdapter().getCount());
    }

    @Test
    public void theOldMainLeavesKeysOtherThanBackToFocusAndVolume() throws Exception {
        chatService(PHONE);
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertFalse(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
    }

    @Test
    public void voiceChatSendsTheMicrophoneToThePeerWhichPlaysIt() throws Exception {
        // The microphone gives 20 ms of the same sample per read.
        final Set<Thread> capturing = Collections.synchronizedSet(new HashSet<Thread>());
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                capturing.add(Thread.currentThread());
                SystemClock.sleep(20);
                Arrays.fill(data, offset, offset + size, (byte) 7);
                return size;
            }
        });
        final List<byte[]> played = Collections.synchronizedList(new ArrayList<byte[]>());
        ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> played.add(data);
        ShadowAudioTrack.addAudioDataListener(speaker);
        // The TV talks to nobody; the phone talks to the TV, so all that is played is the phone's.
        AppConfig.localIp = TV;
        ActivityController<VoiceChat> tv = voice(WifiRemoteTest.NOBODY);
        AppConfig.localIp = PHONE;
        ActivityController<VoiceChat> phone = voice(TV);
        try {
            assertTrue(await(() -> !played.isEmpty()));
            byte[] sound = played.get(0);
            assertTrue(sound.length > 0);
            for (byte sample : sound) {
                assertEquals(7, sample);
            }
        } finally {
            phone.destroy();
            tv.destroy();
            ShadowAudioTrack.removeAudioDataListener(speaker);
            ShadowAudioRecord.clearSource();
        }
        // Closing leaves the app running: a capture that ends after the close sends nothing.
        for (Thread capture : capturing.toArray(new Thread[0])) {
            capture.join(1000);
        }
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void theScanScreenListsTheTvAndReturnsItWhenChosen() throws Exception {
        ChatBinder tv = chatService(TV);
        ChatBinder phone = chatService(PHONE);
        final DeviceScanActivity scan = Robolectric.buildActivity(DeviceScanActivity.class,
                new Intent(app, DeviceScanActivity.class).putExtra("controller", 2)).setup().get();
        assertTrue(await(() -> scan.bound));
        WifiRemoteTest.pair(phone, tv);
        assertTrue(await(() -> scan.foundDeviceList.getAdapter().getCount() == 1));

        shadowOf(scan.foundDeviceList).performItemClick(0);
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        Intent result = shadowOf(scan).getResultIntent();
        assertEquals(TV, ((User) result.getSerializableExtra("device")).getIp());
        assertEquals(2, result.getIntExtra("controller", 0));
    }

    ActivityController<VoiceChat> voice(String peer) throws Exception {
        WifiRemoteTest.forget(AudioStreamer.class);
        return Robolectric.buildActivity(VoiceChat.class, new Intent(app, VoiceChat.class).putExtra("IP", peer)).setup();
    }
}
