package com.jalromex.emulator.tv.model;

import com.evsanix.netprovider.HttpJsonClient;
import com.jalromex.emulator.tv.common.GameDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

/** Brings the local tables up to the server's latest table version. */
public final class TableVersionInfo {
	public static void setTableVersion(String version) {
		try {
			JSONObject json = new JSONObject();
			json.put("versioncode", version);
			JSONArray updates = HttpJsonClient.postJson("tvgame/tableVersion.action", json).getJSONArray("result");
			for (int i = 0; i < updates.length(); i++) {
				TableUpdate update = new TableUpdate();
				update.versionCode = updates.getJSONObject(i).getString("versioncode");
				update.sqlScript = updates.getJSONObject(i).getString("sqlscript");
				update.description = updates.getJSONObject(i).optString("description");
				GameDatabase.applyTableUpdate(update);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
