/*
 * Loads one page of recently played games, 30 rows per page, and posts a non-empty result to the
 * Handler as what 1 with the list in obj. The source depends on the network type, read once in the
 * constructor. Type 0 reads only the local table. Any other type reads the local table while its
 * cache is unexpired and holds the requested page, and otherwise loads from the server. A null or
 * empty result sends no message.
 */
package com.jalromex.emulator.tv.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jalromex.emulator.tv.common.AppUtils;
import com.jalromex.emulator.tv.common.GameDatabase;
import com.jalromex.emulator.tv.model.GameApi;

import java.util.ArrayList;

/**
 * @Title: RecentGamesThread.java
 * @Description: 获取最近玩耍的游戏列表
 */
public final class RecentGamesThread extends Thread {

    private Handler handler=null;

    /** 页码 */
    private int page;

    /** 页大小 */
    private int pageSize;

    private Context context = null;

    /** 游戏表的名称 */
    private String tableName;

    /** 查询结果 */
    private ArrayList results = null;

    /** 网络模式 */
    private int mode;

    /**
     * 构造该对象, 保存主Activity的引用
     * @param handler 主线程Handler对象
     * @param page 指定页数
     */
    public RecentGamesThread(Handler handler ,Context context, int page) {
        this.handler = handler;
        this.context = context;
        this.page = page;
        // Fixed page size: page 1 starts at row 0 and page 3 at row 60.
        this.pageSize = 30;
        this.tableName = "Jalromex_TV_RecentlyGameTable";
        // 判断当前网络模式
        mode = AppUtils.getNetworkType(context);
    }

    /**
     * 获取数据并通知主线程
     */
    public final void run() {

        GameApi bitgameTvGameDb = new GameApi();
        if (this.mode == 0) {
            GameDatabase bitgamedb = GameDatabase.getInstance();
            // 执行查询, 需要查询的表为Bitgames_TV_RecentlyGameTable
            results = bitgamedb.queryPage(this.tableName, (page-1)*pageSize, pageSize);
        // 如果需要刷新数据
        }else {
            GameDatabase bitgamedb = GameDatabase.getInstance();
            //如果已经存在缓存并且未失效, 则返回缓存中的数据
            if (!bitgamedb.isCacheExpired(this.tableName, null, 0)) {

                // The page counts as cached when more rows exist than precede it; page 2 needs a
                // count above 30, so 30 cached rows send the request to the server.
                GameDatabase bitgamedb1 = GameDatabase.getInstance();
                //获得查询结果的记录数
                long count = bitgamedb1.countRecords(this.tableName, null, 0);
                //如果缓存中已有这一页的记录, 则读缓存中的数据
                if (count > (page - 1) * pageSize) {
                    // 读取的页数据
                    GameDatabase bitgamedb2 = GameDatabase.getInstance();
                    // 执行查询, 需要查询的表为Bitgames_TV_RecentlyGameTable
                    results = bitgamedb2.queryPage(this.tableName,
                                               (page-1)*this.pageSize, this.pageSize);
                }
                // 如果缓存中没有相应的数据, 则从服务器中获取
                else {
                    // 读取的页数据
                    results = bitgameTvGameDb.loadRecentGames(pageSize, page);
                }
            }
            // 如果请求刷新缓存或者缓存失效, 从服务器获取数据
            else {
                // 读取的页数据
                results = bitgameTvGameDb.loadRecentGames(pageSize, page);
            }
         }
         // 如果结果集不为空
         if (results != null && results.size() > 0) {
            // The list itself goes in obj, so the receiver reads the page from the message.
            Message msg = new Message();
            msg.obj = results;
            msg.what = 1;
            // 通知主线程
            handler.sendMessage(msg);
         }
      }
}
