package com.jalromex.btcontroller.devicetype;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.jalromex.btcontroller.DataPacket;
import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.KeyData;
import com.jalromex.config.loader.GamePadConfigLoader;
import com.jalromex.config.loader.UsbConfigLoader;

import java.util.ArrayList;
import java.util.List;

/** Test helper: hands a pad's report to the resolver as a connector does, with the shipped configs loaded. */
public final class PadReports {
    public static void send(Context context, DeviceState pad, String label, byte[] report) {
        if (GamePadConfigLoader.gamePads.isEmpty()) {
            new GamePadConfigLoader(context).run();
            new UsbConfigLoader(context).run();
        }
        pad.packet = new DataPacket();
        pad.packet.label = label;
        pad.packet.rawData = report;
        pad.packet.length = report.length;
        DeviceTypeResolver.handlePacket(pad);
    }

    /** A Betop USB pad's 20-byte report: button bits of bytes 2 (0x10 START) and 3 (0x10 A, 0x20 B), left stick X (0x7f full right). */
    public static byte[] betop(int buttons2, int buttons3, int x) {
        byte[] report = new byte[20];
        report[2] = (byte) buttons2;
        report[3] = (byte) buttons3;
        report[7] = (byte) x;
        return report;
    }

    public static boolean hasKey(List<Intent> sent, int keyCode, int action) {
        for (Intent intent : new ArrayList<>(sent)) {
            KeyData key = intent.getParcelableExtra("keyData");
            if (key != null && key.getKeyCode() == keyCode && key.getKeyValue() == action) {
                return true;
            }
        }
        return false;
    }

    /** Waits up to 5 s for a parser on another thread to send this key. */
    public static boolean awaitKey(Application app, int keyCode, int action) throws InterruptedException {
        for (int i = 0; i < 100 && !hasKey(shadowOf(app).getBroadcastIntents(), keyCode, action); i++) {
            Thread.sleep(50);
        }
        return hasKey(shadowOf(app).getBroadcastIntents(), keyCode, action);
    }
}
