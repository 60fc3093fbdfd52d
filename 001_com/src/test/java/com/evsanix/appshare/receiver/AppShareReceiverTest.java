package com.evsanix.appshare.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;

import com.jalromex.api.mpd.service.AppMonitorService;
import com.jalromex.api.opd.OpdControllerService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import marketserver.MarketServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

@RunWith(RobolectricTestRunner.class)
public class AppShareReceiverTest {

    /** Sends the broadcast to the app; the two services start once the delay has passed, not before. */
    private static void startsServicesAfter(Application app, String action, int seconds) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds - 1));
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(OpdControllerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(AppMonitorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void bootAndTheMarketsStartStartTheOpdServiceAndTheMonitor() {
        Application app = RuntimeEnvironment.getApplication();
        startsServicesAfter(app, Intent.ACTION_BOOT_COMPLETED, 90);
        startsServicesAfter(app, "com.jalromex.gamemarket.start", 5);
    }

    /** A storage volume of the device, holding one folder. */
    private static File volume(Application app, String name, boolean primary, String folder) {
        File dir = new File(app.getFilesDir(), name);
        new File(dir, folder).mkdirs();
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder(name, dir, name, Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(primary).build());
        return dir;
    }

    @Test
    public void silentInstallGoesThroughTheDevicesPmAndMountingWithoutRootFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Installed as a system app, the driver installs through sh rather than su.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        File apk = new File(app.getCacheDir(), "StarShooter.apk");
        Files.copy(MarketServer.class.getResourceAsStream("files/starshooter.apk"), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        File installed = new File(System.getenv("DEVICE_DATA"), "app/com.example.game.starshooter/base.apk");
        installed.delete();
        app.sendBroadcast(new Intent("com.evsanix.appshare.receiver.silent_install").putExtra("apkPath", apk.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(apk.length(), installed.length());

        // Internal storage and an SD card with game data, on a device whose su refuses the app.
        File internal = volume(app, "internal", true, "Android/data");
        volume(app, "card", false, "JalroMex_Box_TV/GameData/game");
        app.sendBroadcast(new Intent("com.evsanix.appshare.receiver.mount"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
        app.sendBroadcast(new Intent("com.evsanix.appshare.receiver.umount"));
        shadowOf(Looper.getMainLooper()).idle();
        // Two tries, plain umount then busybox; neither reports success.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("解除挂载", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(internal, "Android/data").exists());
    }
}
