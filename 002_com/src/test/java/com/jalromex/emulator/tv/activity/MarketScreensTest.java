package com.jalromex.emulator.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.evsanix.netprovider.HttpJsonClient;
import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.common.SystemSettings;
import com.jalromex.emulator.tv.model.GameInfo;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The market's browsing screens, each opened from the home screen's tiles. */
@RunWith(RobolectricTestRunner.class)
public class MarketScreensTest extends MarketTest {
	/** Adds 125 games to the stand-in's catalogue, each a copy of the first with one field set. */
	void addGames(String field, Object value) throws Exception {
		JSONArray games = server.catalogue.getJSONArray("games");
		for (int i = 0; i < 125; i++) {
			games.put(new JSONObject(games.getJSONObject(0).toString()).put("appid", 1000 + i)
					.put("packname", "com.example.more" + i).put("appenname", "More " + i).put(field, value));
		}
	}

	static String name(Object game) {
		return ((GameInfo) game).appEnName;
	}

	@Test
	public void picksOpenTheirDetails() throws Exception {
		MainGamesActivity home = launch();
		home.findViewById(R.id.main_recommend).performClick();
		RecommendGamesGalleryActivity picks = next(home);
		waitFor(() -> picks.galleryAdapter.getCount() > 0);
		assertEquals(6, picks.galleryAdapter.getCount());
		assertEquals("Star Shooter", name(picks.galleryAdapter.getItem(1)));

		picks.gallery.setSelection(1);
		picks.gallery.performItemClick(null, 1, 1);
		Intent info = shadowOf(picks).getNextStartedActivity();
		assertEquals(GameInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(102, info.getIntExtra("appid", 0));
		assertEquals("com.example.game.starshooter", info.getStringExtra("package"));

		// opened from the TV launcher, back returns to it; where it is not installed, nothing is launched
		GameInfoActivity details = start(info.putExtra("fromTVSite", true));
		details.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(details.isFinishing());
		assertNull(shadowOf(details).getNextStartedActivity());
	}

	@Test
	public void topListTabsPageThroughRanks() throws Exception {
		addGames("ranks", new JSONObject().put("31", 100));
		MainGamesActivity home = launch();
		home.findViewById(R.id.main_toplist).performClick();
		MainToplistActivity top = next(home);
		waitFor(() -> top.upAdapter.getCount() == 120 && top.monthAdapter.getCount() > 0 && top.yearAdapter.getCount() > 0);
		assertEquals("Star Shooter", name(top.upAdapter.getItem(0)));
		assertEquals(8, top.monthAdapter.getCount());
		assertEquals(9, top.yearAdapter.getCount());

		top.monthButton.performClick();
		assertEquals(1, top.viewPager.getCurrentItem());
		assertEquals("Puzzle Blocks", name(top.thirdListView.getAdapter().getItem(0)));
		top.yearButton.performClick();
		assertEquals(2, top.viewPager.getCurrentItem());

		// the row five before the last loaded one asks for the next page of the rank
		top.upButton.performClick();
		top.firstListView.setSelection(90);
		waitFor(() -> top.upAdapter.getCount() == 132);
		assertEquals("More 124", name(top.upAdapter.getItem(131)));
	}

	@Test
	public void categoryTileOpensPagedGrid() throws Exception {
		addGames("category_type", "1");
		MainGamesActivity home = launch();
		home.findViewById(R.id.main_gameclassify).performClick();
		MainGameClassifyActivity classify = next(home);
		classify.findViewById(R.id.main_classify_xxyz).performClick();
		GridViewActivity grid = next(classify);
		waitFor(() -> grid.gridAdapter.getCount() == 120);
		assertEquals(grid.getString(R.string.title_game_category_xxyz), ((TextView) grid.findViewById(R.id.title)).getText().toString());
		assertEquals("Puzzle Blocks", name(grid.gridAdapter.getItem(0)));

		grid.firstListView.setSelection(114);
		waitFor(() -> grid.gridAdapter.getCount() == 7);
		assertEquals("More 124", name(grid.gridAdapter.getItem(6)));
	}

	@Test
	public void keypadSearchesGames() throws Exception {
		MainGamesActivity home = launch();
		home.findViewById(R.id.main_search).performClick();
		MainSearchActivity search = next(home);
		search.findViewById(R.id.search_item_search).performClick();
		assertNull(shadowOf(search).getNextStartedActivity());
		for (int key : new int[] { R.id.search_item_s, R.id.search_item_t, R.id.search_item_a, R.id.search_item_r }) {
			search.findViewById(key).performClick();
		}
		assertEquals("STAR", search.searchText.getText().toString());
		search.findViewById(R.id.search_item_search).performClick();
		GridViewActivity found = next(search);
		waitFor(() -> found.gridAdapter.getCount() > 0);
		assertEquals(2, found.gridAdapter.getCount());
		assertEquals("Star Shooter", name(found.gridAdapter.getItem(0)));

		search.findViewById(R.id.search_item_del).performClick();
		search.findViewById(R.id.search_item_del).performClick();
		search.findViewById(R.id.search_item_q).performClick();
		search.findViewById(R.id.search_item_search).performClick();
		GridViewActivity none = next(search);
		waitFor(() -> none.getString(R.string.no_data).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, none.gridAdapter.getCount());
	}

	@Test
	public void settingsSaveInstallLocationShowVersionAndCheckUpdates() throws Exception {
		MainGamesActivity home = launch();
		home.findViewById(R.id.main_setting).performClick();
		MainSetActivity settings = next(home);
		TextView location = (TextView) settings.findViewById(R.id.setting_install_text);
		String[] options = settings.getResources().getStringArray(R.array.setting_install_array);
		shadowOf(settings).setCurrentFocus(settings.findViewById(R.id.setting_install));
		settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(options[2], location.getText().toString());
		assertEquals("hardware", SystemSettings.getSetting(settings, "install"));
		// the SD card is offered only when the host reports a second volume; this host reports none
		settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(options[2], location.getText().toString());
		settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(options[0], location.getText().toString());
		assertEquals("tv", SystemSettings.getSetting(settings, "install"));

		settings.findViewById(R.id.setting_about).performClick();
		SetAboutActivity about = next(settings);
		assertEquals("1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());

		// a server that gives no answer is not reported as "latest version"
		HttpJsonClient.baseUrl = server.url().replace("service/", "none/");
		settings.findViewById(R.id.setting_version).performClick();
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(settings.getString(R.string.check_version), ShadowToast.getTextOfLatestToast());

		HttpJsonClient.baseUrl = server.url();
		server.catalogue.getJSONObject("apps").getJSONObject("tvmarket").put("current_version", "1.1");
		settings.findViewById(R.id.setting_version).performClick();
		assertEquals(settings.getString(R.string.check_version), ShadowToast.getTextOfLatestToast());
		waitFor(() -> settings.getString(R.string.updata_downloading).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void settingsOpenOnTheSavedInstallLocation() throws Exception {
		MainGamesActivity home = launch();
		home.findViewById(R.id.main_setting).performClick();
		MainSetActivity first = next(home);
		shadowOf(first).setCurrentFocus(first.findViewById(R.id.setting_install));
		first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		shadowOf(Looper.getMainLooper()).idle();
		first.finish();
		home.findViewById(R.id.main_setting).performClick();
		MainSetActivity settings = next(home);
		TextView location = (TextView) settings.findViewById(R.id.setting_install_text);
		String[] options = settings.getResources().getStringArray(R.array.setting_install_array);
		assertEquals(options[2], location.getText().toString());
		shadowOf(settings).setCurrentFocus(settings.findViewById(R.id.setting_install));
		settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("tv", SystemSettings.getSetting(settings, "install"));
	}
}
