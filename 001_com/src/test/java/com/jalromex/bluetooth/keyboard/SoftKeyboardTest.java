package com.jalromex.bluetooth.keyboard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import com.jalromex.api.mpd.ControllerServiceTest;
import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.devicetype.PadReports;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

@RunWith(RobolectricTestRunner.class)
public class SoftKeyboardTest {

    @Test
    public void padKeysReachTheFocusedFieldRemappedForTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The game in front has a shipped profile that turns START into ENTER.
        ControllerServiceTest.startService(app, "com.example.padgame");
        Activity game = Robolectric.setupActivity(Activity.class);
        EditText field = new EditText(game);
        game.setContentView(field);
        field.requestFocus();
        // The game's window has the focus, as a game in front has: a window without it drops keys.
        ((ShadowViewRootImpl) Shadow.extract(field.getViewRootImpl())).callWindowFocusChanged(true);
        final List<Integer> keys = new ArrayList<>();
        field.setOnKeyListener((view, keyCode, event) -> keys.add(keyCode) && false);

        SoftKeyboard ime = Robolectric.buildService(SoftKeyboard.class).create().get();
        ((InputMethod) ime.onCreateInputMethodInterface()).bindInput(new InputBinding(field.onCreateInputConnection(new EditorInfo()), null, 0, 0));

        DeviceState pad = new DeviceState();
        pad.address = pad.deviceName = "ime-pad";
        PadReports.send(app, pad, "USB", PadReports.betop(0x10, 0x20, 0)); // START and B down
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(keys.contains(KeyEvent.KEYCODE_BUTTON_B));
        assertTrue(keys.contains(KeyEvent.KEYCODE_ENTER));
        assertFalse(keys.contains(KeyEvent.KEYCODE_BUTTON_START));
    }
}
