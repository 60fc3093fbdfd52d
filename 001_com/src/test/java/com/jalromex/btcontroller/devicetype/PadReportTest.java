package com.jalromex.btcontroller.devicetype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.MotionData;
import com.jalromex.btcontroller.broadcast.ControllerBroadcaster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PadReportTest {
    Application app = RuntimeEnvironment.getApplication();
    Map<String, DeviceState> pads = new HashMap<>();

    /** Feeds one report of a pad (its state kept, as a connector keeps it); returns the key and motion broadcasts. */
    List<Intent> feed(String address, String label, int vid, int pid, byte[] report) {
        DeviceState state = pads.get(address);
        if (state == null) {
            pads.put(address, state = new DeviceState());
        }
        state.address = state.deviceName = address;
        state.profileId = vid;
        state.versionCode = pid;
        shadowOf(app).clearBroadcastIntents();
        PadReports.send(app, state, label, report);
        List<Intent> sent = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (intent.getAction().startsWith("Opd_Broadcast_")) {
                sent.add(intent);
            }
        }
        return sent;
    }

    @Test
    public void eachPadFamilyReachesItsParserAndTheBroadcasts() {
        // Betop USB, a 20-byte report: A (byte 3 bit 0x10) down, left stick X (byte 7) full right.
        byte[] betop = PadReports.betop(0, 0x10, 0x7f);
        List<Intent> sent = feed("betop-pad", "USB", 0x1111, 0x2222, betop);
        assertTrue(PadReports.hasKey(sent, 96, 0));
        MotionData motion = sent.get(sent.size() - 1).getParcelableExtra("motionData");
        assertEquals("Opd_Broadcast_Motion", sent.get(sent.size() - 1).getAction());
        assertEquals(1.0F, motion.getAxisValues()[0], 0.0F);
        // The same report again changes nothing, so nothing is sent.
        assertEquals(0, feed("betop-pad", "USB", 0x1111, 0x2222, betop).size());
        // A released.
        assertTrue(PadReports.hasKey(feed("betop-pad", "USB", 0x1111, 0x2222, PadReports.betop(0, 0, 0)), 96, 1));
        ControllerBroadcaster.removeByAddress("betop-pad");

        // PS3 pad by its USB ids: A in byte 5 (hat centred), left stick X (byte 2) full right.
        byte[] ps3 = new byte[64];
        ps3[0] = ps3[1] = ps3[3] = (byte) 0x80;
        ps3[2] = (byte) 0xff;
        ps3[5] = 0x4f;
        sent = feed("ps3-pad", "USB", 0x054C, 0x0268, ps3);
        assertTrue(PadReports.hasKey(sent, 96, 0));
        motion = sent.get(sent.size() - 1).getParcelableExtra("motionData");
        assertEquals(1.0F, motion.getAxisValues()[0], 0.0F);
        ControllerBroadcaster.removeByAddress("ps3-pad");

        // Xbox-style pad by its USB ids: A in byte 3.
        byte[] xbox = new byte[20];
        xbox[3] = 0x10;
        assertTrue(PadReports.hasKey(feed("xbox-pad", "USB", 0x045E, 0x028E, xbox), 96, 0));
        ControllerBroadcaster.removeByAddress("xbox-pad");

        // Laishida (Stars) pad, an 8-byte report: A in the high nibble of byte 5.
        byte[] stars = new byte[8];
        stars[5] = 0x40;
        assertTrue(PadReports.hasKey(feed("stars-pad", "USB", 0x3333, 0x4444, stars), 96, 0));
        ControllerBroadcaster.removeByAddress("stars-pad");

        // OPD pad over Bluetooth SPP: 15-byte frame 0x5A 0x0D, joystick record 0x11, A in byte 10.
        byte[] spp = new byte[15];
        spp[0] = 0x5A;
        spp[1] = 0x0D;
        spp[3] = 0x11;
        spp[10] = 0x08;
        assertTrue(PadReports.hasKey(feed("00:11:22:33:44:55", "vulcan", 0, 0, spp), 96, 0));
        ControllerBroadcaster.removeByAddress("00:11:22:33:44:55");
    }

    @Test
    public void aKeyboardReportFromAPadWithoutAnAddressIsClassified() {
        DeviceState pad = new DeviceState();
        pad.deviceName = "hid-keys";
        PadReports.send(app, pad, "hidkeyboard", new byte[10]);
        assertEquals("HID", DeviceTypeResolver.deviceTypeCache.get("hid-keys"));
    }

    @Test
    public void aJydStickJustLeftOfCentreGivesAboutZero() {
        // JYD pad, a 17-byte block (first byte 0x6A): left stick X (byte 4) 0xFF is signed -1.
        byte[] report = new byte[17];
        report[0] = 0x6A;
        report[4] = (byte) 0xFF;
        List<Intent> sent = feed("jyd-pad", "vulcan", 0, 0, report);
        MotionData motion = sent.get(sent.size() - 1).getParcelableExtra("motionData");
        assertEquals(-1F / 127, motion.getAxisValues()[0], 0.001F);
        ControllerBroadcaster.removeByAddress("jyd-pad");
    }

    @Test
    public void aHeldHomeButtonStartsTheHomeScreenOnce() {
        DeviceTypeResolver.deviceTypeCache.put("zt-pad", "ZTUSB");
        byte[] home = new byte[8];
        home[2] = 0x02;
        home[3] = home[4] = home[5] = home[6] = (byte) 0x80;
        shadowOf(app).clearNextStartedActivities();
        feed("zt-pad", "USB", 0, 0, home);
        feed("zt-pad", "USB", 0, 0, home);
        assertNotNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedActivity());
        home[2] = 0;
        feed("zt-pad", "USB", 0, 0, home);
        ControllerBroadcaster.removeByAddress("zt-pad");
    }

    @Test
    public void aHeldHatDiagonalIsPressedOnce() {
        // Rapoo: hat in the low nibble of byte 2 (1 = up-right), sticks centred at 0x7f in bytes 3-6.
        DeviceTypeResolver.deviceTypeCache.put("rapoo-pad", "RAPOOUSB");
        byte[] upRight = new byte[20];
        upRight[2] = 0x01;
        upRight[3] = upRight[4] = upRight[5] = upRight[6] = 0x7f;
        List<Intent> sent = feed("rapoo-pad", "USB", 0, 0, upRight);
        assertTrue(PadReports.hasKey(sent, 19, 0));
        assertTrue(PadReports.hasKey(sent, 22, 0));
        assertEquals(0, feed("rapoo-pad", "USB", 0, 0, upRight).size());
        ControllerBroadcaster.removeByAddress("rapoo-pad");
    }

    @Test
    public void aHatRolledToAnotherDirectionReleasesTheFirst() {
        // Laishida pad: hat in the low nibble of byte 5 (0 up, 2 right), sticks centred.
        DeviceTypeResolver.deviceTypeCache.put("laishida-pad", "LAISHIDAUSB");
        byte[] report = new byte[8];
        report[1] = report[2] = report[3] = report[4] = (byte) 0x80;
        feed("laishida-pad", "USB", 0, 0, report);
        report[5] = 0x02;
        assertTrue(PadReports.hasKey(feed("laishida-pad", "USB", 0, 0, report), 19, 1));
        ControllerBroadcaster.removeByAddress("laishida-pad");
    }

    @Test
    public void aStickPushedPartlyTowardItsLowEndMovesThatWay() {
        // Betop YN pad: left stick X in byte 2, centred at 0x7f; 0x40 is about half way down.
        DeviceTypeResolver.deviceTypeCache.put("yn-pad", "BETOPYNUSB");
        byte[] report = new byte[20];
        report[2] = 0x40;
        report[3] = 0x7f;
        List<Intent> sent = feed("yn-pad", "USB", 0, 0, report);
        MotionData motion = sent.get(sent.size() - 1).getParcelableExtra("motionData");
        assertEquals(-63 / 127F, motion.getAxisValues()[0], 0.0001F);
        ControllerBroadcaster.removeByAddress("yn-pad");
    }

    @Test
    public void aHeldTriggerStaysPressedOnTheNextReport() {
        // Wamo SPP pad: 0xB2 is the left trigger down; FF 11 v is a left stick X frame.
        DeviceTypeResolver.deviceTypeCache.put("wamo-pad", "SPP");
        assertTrue(PadReports.hasKey(feed("wamo-pad", "vulcan", 0, 0, new byte[]{(byte) 0xb2, 0}), 104, 0));
        List<Intent> sent = feed("wamo-pad", "vulcan", 0, 0, new byte[]{(byte) 0xff, 0x11, 0x40});
        MotionData motion = sent.get(sent.size() - 1).getParcelableExtra("motionData");
        assertEquals(1F, motion.getAxisValues()[4], 0F);
        ControllerBroadcaster.removeByAddress("wamo-pad");
    }
}
