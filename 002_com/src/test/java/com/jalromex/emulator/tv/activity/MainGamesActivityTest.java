package com.jalromex.emulator.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;


import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.common.GameDatabase;
import com.jalromex.emulator.tv.common.StoragePaths;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The app's start on its home screen, with the market server stand-in running on this machine. */
@RunWith(RobolectricTestRunner.class)
public class MainGamesActivityTest extends MarketTest {
	@Test
	public void startsOnHomeScreen() throws Exception {
		MainGamesActivity activity = launch();
		List<String> tiles = new ArrayList<String>();
		texts(activity.mainMiddleLayout, tiles);
		List<String> status = new ArrayList<String>();
		texts(activity.statusLayout, status);
		System.out.println("Home screen: " + status + "\nTiles: " + tiles);
		assertEquals(8, tiles.size());
		assertTrue(tiles.contains(activity.getString(R.string.tile_recommend)));
		assertTrue(tiles.contains(activity.getString(R.string.main_setting)));
		assertTrue(status.contains(activity.getString(R.string.app_name)));
		assertTrue(status.contains(new SimpleDateFormat("HH:mm").format(new Date())));
		assertTrue(new File(StoragePaths.dbDir + "jalromex_tv.db").exists());
		assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "com.jalromex.gamemarket.start".equals(i.getAction())));
		// the shipped support list (1.0.0, 4 games) was replaced by the server's (1.0.1, 6 games)
		assertEquals("1.0.1", GameDatabase.getLatestSupportVersion());
		assertEquals(6, GameDatabase.gameDatabase.rawQuery("select * from Jalromex_SupportGameTable", null).getCount());
	}

	@Test
	public void tilesAndKeysOpenTheirScreens() throws Exception {
		MainGamesActivity activity = launch();
		int[] tiles = { R.id.main_recommend, R.id.main_toplist, R.id.main_gameclassify, R.id.main_recentupdate,
				R.id.main_download, R.id.main_search, R.id.main_setting };
		Class<?>[] screens = { RecommendGamesGalleryActivity.class, MainToplistActivity.class, MainGameClassifyActivity.class,
				GridViewActivity.class, MainDownloadActivity.class, MainSearchActivity.class, MainSetActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			activity.findViewById(tiles[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
		int[] keys = { KeyEvent.KEYCODE_BUTTON_X, KeyEvent.KEYCODE_BUTTON_Y };
		Class<?>[] keyScreens = { MainSearchActivity.class, MainSetActivity.class };
		for (int i = 0; i < keys.length; i++) {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keys[i]));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(keyScreens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void locationFillsWeather() throws Exception {
		System.setProperty("location.city", "北京市");
		MainGamesActivity activity = launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		for (int i = 0; i < 100 && activity.weatherText.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, activity.weatherIcon.getVisibility());
		assertEquals("25℃~16℃", activity.weatherText.getText().toString());
		assertEquals(R.drawable.sunny, shadowOf(activity.weatherIcon.getBackground()).getCreatedFromResId());
	}

	@Test
	public void newerVersionIsDownloadedSameVersionIsNot() throws Exception {
		MainGamesActivity activity = launch();
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		server.catalogue.getJSONObject("apps").getJSONObject("tvmarket").put("current_version", "1.1");
		activity = launch();
		assertEquals(activity.getString(R.string.updata_downloading), ShadowToast.getTextOfLatestToast());
		Intent install = null;
		for (int i = 0; i < 100 && install == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			install = shadowOf(activity).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertTrue(install.getData().getPath().endsWith("GameMarket.apk"));
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}
}
