package com.jalromex.emulator.tv.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jalromex.emulator.tv.common.GameDatabase;
import com.jalromex.emulator.tv.model.GameApi;

import java.util.ArrayList;

/**
 * @Title: GameRankThread.java
 * @Package com.jalromex.emulator.tv.loader
 * @Description: 排行榜游戏加载线程
 */
public final class GameRankThread extends Thread {

	private Handler handler = null;
	private int rankType;
	private int page;
	private int pageSize;
	private Context context;
	private int mode;
	private ArrayList results = null;

	/**
	 * Argument order is mode, then rankType, page, pageSize.
	 */
	public GameRankThread(final Handler handler, Context context, int mode,
			int rankType, int page, int pageSize) {
		this.handler = handler;
		this.context = context;
		this.rankType = rankType;
		this.page = page;
		this.pageSize = pageSize;
		this.mode = mode;
	}

	public final void run() {

		GameApi bitgameTvGameDb = new GameApi();
		// Mode 0 reads only the local table, at offset (page-1)*pageSize; for example, page 2 with
		// pageSize 10 starts at row 10. Other modes prefer an unexpired cache that holds the page, then the
		// server.
		if (mode == 0) {
			// 如果仅仅只需要获取缓存中的数据, 则直接读数据库
			GameDatabase bitgamedb = GameDatabase.getInstance();
			// 执行查询, 需要查询的表为Bitgames_TV_GameRankListTable
			results = bitgamedb
					.queryPageWhere("Jalromex_TV_GameRankListTable",
							(page - 1) * pageSize, pageSize, "rank_type="
									+ rankType);
		} else {

			GameDatabase bitgamedb = GameDatabase.getInstance();
			// 如果已经存在缓存并且未失效, 则返回缓存中的数据
			if (!bitgamedb.isCacheExpired(
					"Jalromex_TV_GameRankListTable",
					"rank_type", rankType)) {

				// An unexpired cache without this page still falls through to a server load.
				GameDatabase bitgamedb1 = GameDatabase.getInstance();
				// 获得查询结果的记录数
				long count = bitgamedb1.countRecords(
						"Jalromex_TV_GameRankListTable",
						"rank_type", rankType);
				// 如果缓存中已有这一页的记录, 则读缓存中的数据
				if (count > (page - 1) * pageSize) {
					// 读取的页数据
					GameDatabase bitgamedb2 = GameDatabase.getInstance();
					// 执行查询, 需要查询的表为Bitgames_TV_GameRankListTable
					results = bitgamedb2.queryPageWhere(
							"Jalromex_TV_GameRankListTable", (page - 1)
									* pageSize, pageSize, "rank_type="
									+ rankType);
				}

				// 如果缓存中没有相应的数据, 则从服务器中获取
				else {
					// 读取的页数据
					results = bitgameTvGameDb.loadRankGames(pageSize, page, rankType);
				}
			}

			// 如果请求刷新缓存或者缓存失效, 从服务器获取数据
			else {
				// 读取的页数据
				results = bitgameTvGameDb.loadRankGames(pageSize, page, rankType);
			}

		}

		// 如果结果集不为空
		if (results != null && results.size() > 0) {
			// Only non-empty results are sent. rankType 31 maps to what 1, 21 to 2 and 1 to 3; any
			// other rankType leaves what at 0 and is still sent.
			Message msg = new Message();
			if (rankType == 31) {
				msg.what = 1;
			} else if (rankType == 21) {
				msg.what = 2;
			} else if (rankType == 1) {
				msg.what = 3;
			}
			msg.obj = results;
			// 通知主线程
			handler.sendMessage(msg);
		}
	}
}
