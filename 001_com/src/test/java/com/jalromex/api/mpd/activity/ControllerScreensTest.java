package com.jalromex.api.mpd.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.bda.controller.IControllerService;
import com.global.AppConfig;
import com.jalromex.api.mpd.ControllerService;
import com.jalromex.api.mpd.ControllerServiceTest;
import com.jalromex.api.mpd.gamekeyboard.KeyboardMapping;
import com.jalromex.bluetooth.keyboard.ImePreferences;
import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.broadcast.ControllerBroadcaster;
import com.jalromex.btcontroller.devicetype.PadReports;
import com.jalromex.calvanex.bluetoothconn.R;

import java.io.FileWriter;
import java.lang.reflect.Proxy;
import java.util.Collections;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ControllerScreensTest {
    final Application app = RuntimeEnvironment.getApplication();

    /** The controller service runs and the SDK's bind reaches it; the screen opens, then a USB pad sends A down, stick full right. */
    <T extends Activity> ActivityController<T> openAndPressAWithStickRight(Class<T> screenClass) throws Exception {
        ControllerBroadcaster.clearAll();
        ControllerService service = ControllerServiceTest.startService(app, "com.example.padgame");
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ControllerService.class),
                service.onBind(new Intent(IControllerService.class.getName())));
        ActivityController<T> screen = Robolectric.buildActivity(screenClass).setup();
        idle();
        DeviceState pad = new DeviceState();
        pad.address = pad.deviceName = "test-pad";
        PadReports.send(app, pad, "USB", PadReports.betop(0, 0x10, 0x7f));
        idle();
        return screen;
    }

    /** A preference takes a new value as its editor hands it on. */
    static boolean change(Preference preference, Object value) {
        return preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mpdScreenShowsKeyStickAndConnectionAndTheTriangleFollowsTheStick() throws Exception {
        ExampleActivityMpd activity = openAndPressAWithStickRight(ExampleActivityMpd.class).get();
        assertEquals("按键 : A", activity.keyLabel.getText().toString());
        assertEquals("方向：右", activity.directLabel.getText().toString());
        assertEquals(1, activity.padState.connected);
        assertEquals("手柄连接成功,请启动游戏", ShadowToast.getTextOfLatestToast());

        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[] {GL10.class}, (p, m, a) -> null);
        new TriangleRenderer(activity).onDrawFrame(gl);
        idle();
        assertEquals("x 坐标 :10.0", activity.xLabel.getText().toString());
    }

    @Test
    public void secondScreenListsLiveKeyAxisAndStateValues() throws Exception {
        ActivityController<ExampleActivity2> controller = openAndPressAWithStickRight(ExampleActivity2.class);
        ExampleActivity2 screen = controller.get();
        for (int i = 0; i < 500 && !"1".equals(screen.states.get(1).label.getText().toString()); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("0", screen.keys.get(96).label.getText().toString());
        assertEquals("1", screen.keys.get(97).label.getText().toString());
        assertEquals("1.0", screen.axes.get(0).label.getText().toString());
        assertEquals("1", screen.states.get(1).label.getText().toString());
        controller.pause();
    }

    @Test
    public void buttonSettingsAreSavedAndShownAndResetRestoresTheDefaults() {
        ButtonConfiguration screen = Robolectric.buildActivity(ButtonConfiguration.class, new Intent().putExtra("button", "A")).setup().get();
        Preference key = screen.findPreference("key0");
        assertTrue(change(screen.findPreference("name"), "Jump"));
        assertFalse(change(screen.findPreference("value"), ""));
        assertTrue(change(screen.findPreference("value"), "fire"));
        assertTrue(change(key, "62"));
        assertFalse(change(key, "META_1"));
        assertFalse(change(key, "META_2"));
        assertFalse(change(key, "META_1"));
        idle();
        SharedPreferences saved = app.getSharedPreferences("buttonconfig", 0);
        assertEquals("Jump", saved.getString("A.name", null));
        assertEquals("fire", saved.getString("A.value", null));
        assertEquals(2, saved.getInt("A.meta0", 0));
        assertEquals("Jump", screen.findPreference("name").getSummary());
        assertEquals("key 62, meta 2", key.getSummary());

        Preference reset = screen.findPreference("reset");
        reset.getOnPreferenceClickListener().onPreferenceClick(reset);
        idle();
        assertTrue(saved.getAll().isEmpty());
        assertEquals("A", screen.findPreference("name").getSummary());
        assertEquals("key 0, meta 0", key.getSummary());
    }

    static BluetoothDevice pad(String address, String name) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBluetoothClass(new BluetoothClass(0x2540));
        return device;
    }

    /** Bluetooth on with one paired pad; the scan screen opened as the caller opens it. */
    DeviceScanActivity scanScreen(Intent intent) {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(pad("00:11:22:33:44:55", "Paired Pad")));
        return Robolectric.buildActivity(DeviceScanActivity.class, intent).setup().get();
    }

    /** The name on the list's first row; tapping the row chooses the pad. */
    static String firstRow(DeviceScanActivity scan, int list, boolean tap) {
        ListView view = scan.findViewById(list);
        if (tap) {
            view.performItemClick(view.getChildAt(0), 0, 0);
        }
        return ((TextView) view.getChildAt(0).findViewById(R.id.DeviceName)).getText().toString();
    }

    @Test
    public void scanListsPairedAndFoundPadsAndReturnsTheChosenOne() {
        DeviceScanActivity scan = scanScreen(new Intent().putExtra("controller", 1));
        BluetoothDevice found = pad("66:77:88:99:AA:BB", "Bluetooth Gamepad");
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        idle();
        assertEquals("Paired Pad", firstRow(scan, R.id.PairedDeviceList, false));
        assertEquals("Bluetooth Gamepad", firstRow(scan, R.id.FoundDeviceList, true));
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals(found, shadowOf(scan).getResultIntent().getParcelableExtra("device"));
        assertEquals(1, shadowOf(scan).getResultIntent().getIntExtra("controller", 0));
        Intent connect = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("IPEGA_GAMEPAD", connect.getStringExtra("joysticktype"));
    }

    @Test
    public void aFoundPadWithoutANameCanBeChosen() {
        DeviceScanActivity scan = scanScreen(new Intent().putExtra("controller", 1));
        BluetoothDevice found = pad("66:77:88:99:AA:CC", null);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        idle();
        firstRow(scan, R.id.FoundDeviceList, true);
        Intent connect = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("UNKNOWN", connect.getStringExtra("joysticktype"));
    }

    @Test
    public void movedTouchPointIsSavedAsTheLayoutTheMappingReads() throws Exception {
        AppConfig.xmlDir = app.getCacheDir() + "/";
        FileWriter shipped = new FileWriter(AppConfig.xmlDir + "com.example.padgame_7.xml");
        shipped.write("<layout><point key=\"96\" x=\"100\" y=\"200\"/><point key=\"0\" x=\"300\" y=\"400\" r=\"80\"/></layout>");
        shipped.close();
        TouchPointActivity editor = Robolectric.buildActivity(TouchPointActivity.class,
                new Intent().putExtra("package", "com.example.padgame").putExtra("inch", 7)).setup().get();
        android.view.View view = editor.findViewById(R.id.gamepadedit_surfaceview);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 110, 190, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 500, 600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 500, 600, 0));
        idle();
        KeyboardMapping.loadProfile("com.example.padgame", 7, null);
        assertArrayEquals(new int[] {500, 600}, KeyboardMapping.buttonAPos);
        assertArrayEquals(new int[] {300, 400, 80}, KeyboardMapping.leftStickPos);
        KeyboardMapping.loadProfile("none", 0, null);
    }

    @Test
    public void imeSettingsStoreThePadPickedByScanAndTheMapping() {
        ImePreferences settings = Robolectric.buildActivity(ImePreferences.class).setup().get();
        ListPreference player = (ListPreference) settings.findPreference("player1");
        assertFalse(change(player, "<scan>"));
        Intent scanIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
        DeviceScanActivity scan = scanScreen(scanIntent);
        firstRow(scan, R.id.PairedDeviceList, true);
        shadowOf(settings).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals("Paired Pad", player.getValue());
        SharedPreferences saved = app.getSharedPreferences("imesettings", 0);
        assertEquals("00:11:22:33:44:55", saved.getString("device1", null));

        assertTrue(change(settings.findPreference("mapping0"), "racing"));
        assertEquals("racing", saved.getString("mapping0", null));
    }
}
