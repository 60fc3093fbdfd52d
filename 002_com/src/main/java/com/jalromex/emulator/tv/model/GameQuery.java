package com.jalromex.emulator.tv.model;

import com.evsanix.netprovider.HttpJsonClient;

import org.json.JSONObject;

/** Asks the market server for a game's data package that fits the GPU. */
public final class GameQuery {
	public static GameInfo.DataPackage queryDetail(int appId, String gpu) {
		try {
			JSONObject json = new JSONObject();
			json.put("appid", appId);
			json.put("gpu", gpu);
			JSONObject result = HttpJsonClient.postJson("tvgame/package.action", json).getJSONObject("result");
			GameInfo.DataPackage dataPackage = new GameInfo.DataPackage();
			dataPackage.downloadUrl = result.getString("url");
			dataPackage.size = result.getLong("size");
			dataPackage.targetDir = result.optString("dir");
			return dataPackage;
		} catch (Exception e) {
			return null;
		}
	}
}
