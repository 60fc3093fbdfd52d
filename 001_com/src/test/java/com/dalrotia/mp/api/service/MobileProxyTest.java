package com.dalrotia.mp.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.dalrotia.mp.api.view.MobileProxyActivity;
import com.jalromex.calvanex.bluetoothconn.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import licenceserver.LicenceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mobile proxy against the licence server's stand-in, which refuses every app. */
@RunWith(RobolectricTestRunner.class)
public class MobileProxyTest {
    final Application app = RuntimeEnvironment.getApplication();
    LicenceServer licences;

    static boolean await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return condition.call();
    }

    @Before
    public void startServer() throws Exception {
        licences = new LicenceServer(0);
        licences.start();
        System.setProperty("mp.server", licences.url());
    }

    @After
    public void stopServer() {
        licences.stop();
        System.clearProperty("mp.server");
    }

    @Test
    public void theMenuChecksItsAppAndClosesOnTheRefusal() throws Exception {
        final MobileProxyActivity menu = Robolectric.buildActivity(MobileProxyActivity.class).setup().get();
        assertEquals(4, ((GridView) menu.findViewById(R.id.mp_grid)).getAdapter().getCount());
        assertTrue(await(() -> menu.isFinishing()));
        assertEquals("/management/check.action?type=app&userid=com.dalrotia.test", licences.checks.get(0));
        // The daily check starts for the same app and server.
        Intent daily = shadowOf(app).getNextStartedService();
        assertEquals(MpService.class.getName(), daily.getComponent().getClassName());
        assertEquals("com.dalrotia.test", daily.getStringExtra("packageName"));
        assertEquals(licences.url(), daily.getStringExtra("url"));
    }

    @Test
    public void theServiceAsksAtItsTimeAndAfterTheRefusalWaitsForItsNextTime() throws Exception {
        Intent start = new Intent(app, MpService.class).putExtra("packageName", "com.example.game").putExtra("url", licences.url());
        final MpService service = Robolectric.buildService(MpService.class, start).create().startCommand(0, 1).get();
        final SimpleDateFormat time = new SimpleDateFormat("H:m:s");
        final long[] due = {0};
        // Its first time is set two seconds ahead (again, should its once-a-second clock skip it).
        assertTrue(await(() -> {
            if (licences.checks.isEmpty() && System.currentTimeMillis() > due[0]) {
                due[0] = System.currentTimeMillis() + 2000;
                service.tokens[0] = time.format(new Date(due[0]));
            }
            return service.index == 1;
        }));
        assertEquals(1, licences.checks.size());
        assertEquals("/management/check.action?type=app&userid=com.example.game", licences.checks.get(0));
        assertFalse(service.verified);
    }
}
