package com.jalromex.emulator.tv.loader;

import android.os.Handler;
import android.os.Message;

import com.jalromex.emulator.tv.common.GameDatabase;
import com.jalromex.emulator.tv.model.GameApi;

import java.util.ArrayList;

/**
 * @Title: GameCategoryThread.java
 * @Package com.jalromex.emulator.tv.loader
 * @Description: 按游戏种类获取游戏数据
 */
public final class GameCategoryThread extends Thread {

    private Handler handler=null;

    /** 请求模式 */
    private int mode;

    /** 游戏种类 */
    private int categoryType;

    /** 页码 */
    private int page;

    /** 页大小 */
    private int pageSize;

    /** 查询结果 */
    private ArrayList results = null;

    /**
     * 构造该对象, 保存主Activity的引用
     * @param handler 主线程Handler对象
     * @param mode 加载模式
     * @param categoryType 游戏种类
     * @param page 指定页数
     * @param pageSize 分页大小
     */
    public GameCategoryThread(Handler handler, int mode , int categoryType, int page, int pageSize) {
        this.handler = handler;
        this.mode = mode;
        this.categoryType = categoryType;
        // page is 1-based; the database offset is (page-1)*pageSize, so page 3 with pageSize 20
        // starts at row 40.
        this.page = page;
        this.pageSize = pageSize;
    }

    /**
     * 获取数据并通知主线程
     */
    public final void run() {

        GameApi bitgameTvGameDb = new GameApi();
        // Mode 0 reads only the local table; any other mode uses an unexpired cache that holds the page and
        // otherwise loads from the server.
        if (mode == 0) {
            // 如果仅仅只需要获取缓存中的数据, 则直接读数据库
            GameDatabase bitgamedb = GameDatabase.getInstance();
            // 执行查询, 需要查询的表为Bitgames_TV_GameCategoryTable
            results = bitgamedb.queryPageWhere("Jalromex_TV_GameCategoryTable",
                                           (page-1)*pageSize, pageSize, "category_type="+categoryType);

        // 如果需要刷新数据
        } else {

            GameDatabase bitgamedb = GameDatabase.getInstance();
            // 如果已经存在缓存并且未失效, 则返回缓存中的数据
            if (!bitgamedb.isCacheExpired("Jalromex_TV_GameCategoryTable","category_type", categoryType)) {

                // An unexpired cache without this page still falls through to a server load.
                GameDatabase bitgamedb1 = GameDatabase.getInstance();
                // 获得查询结果的记录数
                long count = bitgamedb1.countRecords("Jalromex_TV_GameCategoryTable", "category_type", categoryType);
                // 如果缓存中已有这一页的记录, 则读缓存中的数据
                if (count > (page - 1) * pageSize) {
                    // 读取的页数据
                    GameDatabase bitgamedb2 = GameDatabase.getInstance();
                    // 执行查询, 需要查询的表为Bitgames_TV_GameCategoryTable
                    results = bitgamedb2.queryPageWhere("Jalromex_TV_GameCategoryTable",
                                               (page-1) * pageSize, pageSize ,"category_type="+categoryType);
                }

                // 如果缓存中没有相应的数据, 则从服务器中获取
                else {
                    // 读取的页数据
                    results = bitgameTvGameDb.loadCategoryGames(pageSize, page ,categoryType);
                }
            }

            // 如果请求刷新缓存或者缓存失效, 从服务器获取数据
            else {
                // 读取的页数据
                results = bitgameTvGameDb.loadCategoryGames(pageSize, page, categoryType);
            }

         }

        // 如果结果集不为空
        if (results != null) {
            // Message 1 carries the list in obj and is sent even for an empty list; when results
            // is null nothing is sent, so the handler gets no signal.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = results;
            // 通知主线程
            handler.sendMessage(msg);
        }

    }
}
