package com.jalromex.emulator.tv.model;

import com.evsanix.netprovider.HttpJsonClient;
import com.jalromex.emulator.tv.common.GameDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The market server's game lists and details. Each call returns null when the server does not
 * answer; what it returns is kept in the local table the loaders read as their cache.
 */
public final class GameApi {

	private static ArrayList<GameInfo> loadPage(String action, int pageSize, int page, String key, Object value) {
		try {
			JSONObject json = new JSONObject();
			json.put("pageSize", pageSize);
			json.put("page", page);
			if (key != null) {
				json.put(key, value);
			}
			JSONArray result = HttpJsonClient.postJson(action, json).getJSONArray("result");
			ArrayList<GameInfo> games = new ArrayList<GameInfo>();
			for (int i = 0; i < result.length(); i++) {
				games.add(parse(result.getJSONObject(i)));
			}
			return games;
		} catch (Exception e) {
			return null;
		}
	}

	/** A game from the server's JSON, whose keys are the local tables' column names. */
	static GameInfo parse(JSONObject json) {
		GameInfo game = new GameInfo();
		game.appId = json.optInt("appid");
		game.appOriginalId = json.optInt("appOriginalId");
		game.appName = json.optString("appname");
		game.appEnName = json.optString("appenname");
		game.packName = json.optString("packname");
		game.gameRomName = json.optString("gameromname");
		game.post = json.optString("post");
		game.iconBUrl = json.optString("icon_b_url");
		game.iconSUrl = json.optString("icon_s_url");
		game.iconHUrl = json.optString("icon_h_url");
		game.downloadUrl = json.optString("downloadurl");
		game.videoUrl1 = json.optString("videourl1");
		game.videoUrl2 = json.optString("videourl2");
		game.videoImage1Url = json.optString("video_image1_url");
		game.videoImage2Url = json.optString("video_image2_url");
		game.details = json.optString("details");
		game.enDetails = json.optString("en_details");
		game.emulator = json.optString("emulator");
		game.buttonCount = json.optInt("buttoncount");
		game.appCategory = json.optString("app_category");
		game.xmlUrl = json.optString("xml_url");
		game.gameXw = json.optInt("game_xw");
		game.gameYh = json.optInt("game_yh");
		game.orientation = json.optInt("orientation");
		game.appSize = json.optLong("appsize");
		return game;
	}

	public ArrayList loadCategoryGames(int pageSize, int page, int type) {
		ArrayList<GameInfo> games = loadPage("tvgame/category.action", pageSize, page, "type", type);
		for (int i = 0; games != null && i < games.size(); i++) {
			games.get(i).categoryType = type;
			GameDatabase.saveGameCategory(games.get(i));
		}
		return games;
	}

	public ArrayList loadRankGames(int pageSize, int page, int type) {
		ArrayList<GameInfo> games = loadPage("tvgame/rank.action", pageSize, page, "type", type);
		for (int i = 0; games != null && i < games.size(); i++) {
			games.get(i).rankType = type;
			GameDatabase.saveRankGame(games.get(i));
		}
		return games;
	}

	public ArrayList loadRecentGames(int pageSize, int page) {
		ArrayList<GameInfo> games = loadPage("tvgame/recent.action", pageSize, page, null, null);
		for (int i = 0; games != null && i < games.size(); i++) {
			GameDatabase.saveRecentGame(games.get(i));
		}
		return games;
	}

	public ArrayList loadRecommendGames(int pageSize, int page) {
		ArrayList<GameInfo> games = loadPage("tvgame/recommend.action", pageSize, page, null, null);
		for (int i = 0; games != null && i < games.size(); i++) {
			GameDatabase.saveRecommend(games.get(i));
		}
		return games;
	}

	public ArrayList searchGames(int page, int pageSize, String keyword) {
		return loadPage("tvgame/search.action", pageSize, page, "keyword", keyword);
	}

	public List loadGames(int pageSize, int page) {
		ArrayList<GameInfo> games = loadPage("tvgame/list.action", pageSize, page, null, null);
		for (int i = 0; games != null && i < games.size(); i++) {
			GameDatabase.saveGameInfo(games.get(i));
		}
		return games;
	}

	public GameInfo loadGameInfo(int appId, String packName) {
		try {
			JSONObject json = new JSONObject();
			json.put("appid", appId);
			json.put("packname", packName);
			GameInfo game = parse(HttpJsonClient.postJson("tvgame/detail.action", json).getJSONObject("result"));
			GameDatabase.saveGameInfo(game);
			return game;
		} catch (Exception e) {
			return null;
		}
	}

	public String loadPackageUrl(int appId, String gpu) {
		GameInfo.DataPackage dataPackage = GameQuery.queryDetail(appId, gpu);
		return dataPackage == null ? null : dataPackage.downloadUrl;
	}
}
