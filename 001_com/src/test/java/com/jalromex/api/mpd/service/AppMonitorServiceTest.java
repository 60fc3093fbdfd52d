package com.jalromex.api.mpd.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.global.AppConfig;
import com.jalromex.api.mpd.ControllerService;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppMonitorServiceTest {

    private static void bringToFront(Application app, String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void aGameWithATouchLayoutInFrontStartsTouchMappingForIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new File(AppConfig.diyConfigDir).mkdirs();
        FileWriter layout = new FileWriter(AppConfig.diyConfigDir + "com.example.touchgame_24.xml");
        layout.write("<points><point key=\"96\" x=\"1100\" y=\"600\"/></points>");
        layout.close();
        bringToFront(app, "com.example.othergame");
        Robolectric.buildService(AppMonitorService.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(app).getNextStartedService());

        bringToFront(app, "com.example.touchgame");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ControllerService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.jalromex.api.mpd.controllerservice.gamekeyboard", started.getAction());
        assertEquals("com.example.touchgame", started.getStringExtra("packname"));
        assertEquals("com.example.touchgame_24.xml", started.getStringExtra("diyfile"));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
