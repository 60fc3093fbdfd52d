package com.jalromex.api.opd.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.devicetype.PadReports;
import com.jalromex.controller.ControllerManagerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

    private static DeviceState pad(String name) {
        DeviceState pad = new DeviceState();
        pad.address = pad.deviceName = name;
        return pad;
    }

    @Test
    public void showsEachPadsKeyAndStick() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ControllerManagerTest.startService(app, false);
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Pad 1: A down, left stick right; pad 2: B down, left stick left.
        PadReports.send(app, pad("pad-one"), "USB", PadReports.betop(0, 0x10, 0x7f));
        PadReports.send(app, pad("pad-two"), "USB", PadReports.betop(0, 0x20, 0x80));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("按键 : A", activity.textKey.getText().toString());
        assertEquals("方向：右", activity.textDirect.getText().toString());
        assertEquals("按键 : B", activity.textKey2.getText().toString());
        assertEquals("方向：左", activity.textDirect2.getText().toString());
        assertEquals("当前手柄：2 -连接数:2", activity.playerOrderView2.getText().toString());
    }
}
