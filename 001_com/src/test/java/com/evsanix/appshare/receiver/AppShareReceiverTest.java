package com.evsanix.appshare.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jalromex.api.mpd.service.AppMonitorService;
import com.jalromex.api.opd.OpdControllerService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
