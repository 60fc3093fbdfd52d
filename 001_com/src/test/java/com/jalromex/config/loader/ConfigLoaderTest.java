package com.jalromex.config.loader;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.global.AppConfig;
import com.jalromex.controller.data.ClientDevice;
import com.jalromex.controller.data.KeyMapProfile;
import com.jalromex.controller.data.LabelPair;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void shippedFilesGiveParsersPadsAndRemaps() throws Exception {
        GamePadConfigLoader.gamePads.clear();
        new GamePadConfigLoader(app).run();
        Map<String, String> parsers = new HashMap<>();
        for (Object o : GamePadConfigLoader.gamePads) {
            parsers.put(((LabelPair) o).getLabel(), ((LabelPair) o).getValue());
        }
        assertEquals("com.jalromex.thirdsdk.parser.spp.opd.OpdSppParser", parsers.get("OPDSPP"));
        assertEquals("com.jalromex.thirdsdk.parser.usb.ps3.PS3UsbParser", parsers.get("PS3USB"));

        UsbConfigLoader.usbInfos.clear();
        new UsbConfigLoader(app).run();
        ClientDevice ps3 = (ClientDevice) UsbConfigLoader.usbInfos.get(0);
        assertEquals("PS3 Pad", ps3.getIpAddress());
        assertEquals(0x054C, Integer.parseInt(ps3.getMacAddress().substring(2), 16));
        assertEquals(0x0268, Integer.parseInt(ps3.getDeviceName().substring(2), 16));
        assertEquals("1", ps3.getDeviceModel());
        assertEquals("PS3USB", ps3.nickname);

        List<KeyMapProfile> profiles = new ArrayList<>();
        new KeycodeConfigLoader(app, profiles).run();
        assertEquals(1, profiles.size()); // readme.xml is skipped
        assertEquals("com.example.padgame", profiles.get(0).getName());
        assertEquals("KEYCODE_SPACE", profiles.get(0).getKeyMap().get("KEYCODE_BUTTON_A"));

        // A file cut short never closes its calvanex element, so it gives no profile.
        FileWriter broken = new FileWriter(new File(AppConfig.configDir, "broken.xml"));
        broken.write("<calvanex><PackageName name=\"com.broken\"/><KeyRemap to=\"KEYCODE_A\"");
        broken.close();
        profiles.clear();
        new KeycodeConfigLoader(app, profiles).run();
        for (KeyMapProfile profile : profiles) {
            assertEquals("com.example.padgame", profile.getName());
        }
    }
}
