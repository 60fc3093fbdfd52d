package com.jalromex.emulator.tv.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evsanix.netprovider.HttpJsonClient;
import com.jalromex.emulator.tv.common.GameDatabase;

import java.util.ArrayList;

import marketserver.MarketServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The market client's lists against the market server stand-in, and its cache. */
@RunWith(RobolectricTestRunner.class)
public class GameApiTest {
	static String names(ArrayList<GameInfo> games) {
		StringBuilder names = new StringBuilder();
		for (GameInfo game : games) {
			names.append(game.appEnName).append(';');
		}
		return names.toString();
	}

	@Test
	public void pagesCategoriesRanksAndSearches() throws Exception {
		MarketServer server = new MarketServer(0);
		server.start();
		HttpJsonClient.baseUrl = server.url();
		GameDatabase.gameDatabase = null;
		GameDatabase.copyAssetFile(RuntimeEnvironment.getApplication(), "jalromex_tv.db");
		GameDatabase.getInstance();
		GameApi api = new GameApi();

		assertEquals("Puzzle Blocks;Marble Run;", names(api.loadCategoryGames(20, 1, 1)));
		assertEquals("Marble Run;", names(api.loadCategoryGames(1, 2, 1)));
		assertEquals(2, GameDatabase.countRecords("Jalromex_TV_GameCategoryTable", "category_type", 1));
		assertEquals("Star Shooter;Street Fist;", names(api.loadRankGames(2, 1, 31)));
		assertEquals("Puzzle Blocks;Court Stars;", names(api.loadRankGames(2, 1, 21)));
		assertEquals("Marble Run;Turbo Lap;", names(api.loadRecentGames(2, 1)));
		assertEquals("Star Shooter;Court Stars;", names(api.searchGames(1, 20, "star")));
		assertEquals("", names(api.searchGames(1, 20, "")));

		server.stop();
		assertNull(api.loadCategoryGames(20, 1, 1));
		assertNull(api.searchGames(1, 20, "star"));
	}
}
