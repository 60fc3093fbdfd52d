/*
 * Background loader that builds one page of the supported-games list and sends it to the handler
 * in two messages. It gathers every installed package name, marks each database game whose package
 * is installed, and sends those games as what 1. It then queries the supported-game table for the
 * games not in that list, with an offset and count that top page 1 up to pageSize, and sends them
 * as what 2. Its lists are instance fields filled by one run.
 */
package com.evsanix.appshare.newActivites.loader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;

import com.jalromex.api.mpd.gamekeyboard.Util;
import com.global.cache.AppShareDbHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GameListLoader extends Thread {
	Context context;
	Handler handler;
	int page;
	int pageSize;
	/**
	 * Installed supported games, kept free of repeats by a contains check; the what 1 payload and
	 * the source of the exclusion list.
	 */
	ArrayList installedGames = new ArrayList();
	ArrayList supportedGames = new ArrayList();
	int category;

	public GameListLoader(Handler handler, Context context, int category, int page, int pageSize) {
		this.handler = handler;
		this.context = context;
		this.page = page;
		this.pageSize = pageSize;
		this.category = category;
	}

	@Override
	public final void run() {
		super.run();
		Context appContext = this.context;
		ArrayList installedPackages = new ArrayList();
		Iterator packageIterator = appContext.getPackageManager().getInstalledPackages(0).iterator();

		while(packageIterator.hasNext()) {
			PackageInfo packageInfo = (PackageInfo)packageIterator.next();
			installedPackages.add(packageInfo.packageName);
		}

		AppShareDbHelper dbHelper = new AppShareDbHelper(this.context);
		List games = dbHelper.loadSupportedGames();
		// With no games from the database no what 1 message is sent, installedGames stays empty,
		// and the query gets no where clause.
		if (games != null) {
			Iterator gameIterator = games.iterator();

			while(gameIterator.hasNext()) {
				Util.GameInfo game = (Util.GameInfo)gameIterator.next();
				if (installedPackages.contains(game.packageName)) {
					game.installFlag = true;
					if (!this.installedGames.contains(game)) {
						this.installedGames.add(game);
					}
				}
			}

			Message message = new Message();
			message.what = 1;
			message.obj = this.installedGames;
			this.handler.sendMessage(message);
		}

		// Page through the supported games that are not already listed as installed
		StringBuffer query = new StringBuffer();
		query.append("select * from ");
		query.append("Jalromex_TV_SupportGameTable");
		Iterator installedIterator;
		if (this.installedGames.size() > 0) {
			query.append(" where packname not in(");
			installedIterator = this.installedGames.iterator();

			while(installedIterator.hasNext()) {
				Util.GameInfo installedGame = (Util.GameInfo)installedIterator.next();
				query.append("'");
				// Single quotes are doubled to stay inside the SQL literal, so a'b is written as
				// 'a''b'.
				query.append(String.valueOf(installedGame.packageName).replace("'", "''"));
				query.append("',");
			}

			// Drops the comma after the last quoted name before the list is closed.
			query.delete(query.length() - 1, query.length());
			query.append(") limit ");
		} else {
			query.append(" limit ");
		}

		// Offset, then count. Later pages start after the rows page 1 returned. For example, page 2
		// with pageSize 10 and 3 installed gives "limit 7,10".
		int firstPageCount = Math.max(0, this.pageSize - this.installedGames.size());
		query.append(String.valueOf(this.page == 1 ? 0 : firstPageCount + (this.page - 2) * this.pageSize));
		query.append(",");
		// Page 1 asks only for the rows that fill it beside the installed games: pageSize 10 with
		// 3 installed gives limit 0,7, making 10 in all; with 12 installed the count is clamped to
		// 0.
		if (this.page == 1) {
			query.append(String.valueOf(firstPageCount));
		} else {
			query.append(String.valueOf(this.pageSize));
		}

		query.append(";");
		String sql = query.toString();
		// A null result sends no what 2 message.
		ArrayList results = dbHelper.querySupportedGames(sql);
		if (results != null) {
			this.supportedGames.addAll(results);
			Message resultMessage = new Message();
			resultMessage.what = 2;
			resultMessage.obj = this.supportedGames;
			this.handler.sendMessage(resultMessage);
		}

	}
}
