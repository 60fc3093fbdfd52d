package com.jalromex.emulator.tv.loader;

import android.os.Handler;

import com.jalromex.emulator.tv.common.GameDatabase;
import com.jalromex.emulator.tv.model.GameApi;

import java.util.ArrayList;

/**
 * @Title: RecommendThread.java
 * @Description: 推荐游戏加载线程
 */
public final class RecommendThread extends Thread {

    private Handler handler=null;

    /** 每页的大小 */
    private int pageSize;

    /** 当前页码 */
    private int page;

    /** 查询结果 */
    private ArrayList results = null;

    /** 游戏表的名称 */
    private String tableName;

    /**
     * 构造该对象, 保存主Activity的引用
     * @param handler 主线程Handler对象
     * @param pageSize 分页大小
     * @param page 指定页数
     */
    public RecommendThread(Handler handler, int mode, int pageSize, int page) {
        this.handler = handler;
        this.pageSize = pageSize;
        this.page = page;
        this.tableName = "Jalromex_TV_RecommendTable";
        // Mode 0 reads only the local table; other values prefer an unexpired cache that holds the page,
        // then the server.
        this.mode = mode;
    }

    private int mode;

    /**
     * 返回游戏列表
     */
    public final ArrayList getResults() {
        // Message 1 carries no object, so the handler reads the list through this getter; it stays
        // null until run assigns it.
        return this.results;
    }

    /**
     * 获取数据并通知主线程
     */
    public final void run() {

        GameApi bitgameTvGameDb = new GameApi();
        if (this.mode == 0) {
            GameDatabase bitgamedb = GameDatabase.getInstance();
            // 执行查询, 需要查询的表为Bitgames_TV_RecommendTable
            results = bitgamedb.queryPage(this.tableName, (page-1)*this.pageSize, this.pageSize);
        // 如果需要刷新数据
        } else  {
            GameDatabase bitgamedb = GameDatabase.getInstance();
            //如果已经存在缓存并且未失效, 则返回缓存中的数据
            if (!bitgamedb.isCacheExpired(this.tableName, null, 0)) {

                // A null column with value 0 applies to the whole table; a count short of the page sends the
                // request to the server.
                GameDatabase bitgamedb1 = GameDatabase.getInstance();
                long count = bitgamedb1.countRecords(this.tableName, null, 0);
                //如果缓存中已有这一页的记录, 则读缓存中的数据
                if (count > (page - 1) * pageSize) {
                    // 读取的页数据
                    GameDatabase bitgamedb2 = GameDatabase.getInstance();
                    // 执行查询, 需要查询的表为Bitgames_TV_RecommendTable
                    this.results = bitgamedb2.queryPage(this.tableName,
                                              (this.page-1)*this.pageSize, this.pageSize);
                }
                //如果缓存中没有相应的数据, 则从服务器中获取
                else {
                    // 读取的页数据
                    this.results = bitgameTvGameDb.loadRecommendGames(pageSize, page);
                }
            }
            //如果请求刷新缓存或者缓存失效, 从服务器获取数据
            else {
                // 读取的页数据
                results = bitgameTvGameDb.loadRecommendGames(pageSize, page);
            }
         }
         // 如果结果集不为空
         if (results != null && results.size() > 0) {
             // 通知主线程
             handler.sendEmptyMessage(1);
         }
      }
}
