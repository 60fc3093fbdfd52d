/*
 * Downloads the whole game catalogue from the server page by page on a worker thread. It stops at
 * the first page that is null or shorter than pageSize, notifies no Handler, and keeps only the
 * last page in pageList.
 */
package com.jalromex.emulator.tv.loader;

import android.content.Context;

import com.jalromex.emulator.tv.model.GameApi;

import java.util.List;

/**
 * @Title: PageLoadThread.java
 * @Description: 分页下载
 */
public final class PageLoadThread extends java.lang.Thread {

    private int pageCount = 1;

    /** 每页的大小 */
    private int pageSize = 100;

    /** 当前页的数据 */
    List pageList = null;

    private Context context = null;

    /**
     * 构造该对象, 保存主Activity的引用
     * @param context : Context实例
     */
    public PageLoadThread(Context context) {
        this.context = context;
    }

    /**
     * 从服务器分页加载全部游戏数据
     */
    @Override
    public final void run() {

        GameApi bitgameTvGameDb = new GameApi();
        // pageCount is post-incremented, so pages 1, 2, 3 are requested in turn; with 230 games
        // and pageSize 100, page 3 returns 30 items and ends the loop.
        do {
            // 从网络端下载一页数据到内存中
            pageList = bitgameTvGameDb.loadGames(pageSize, pageCount++);

            System.out.println("pageCount----------"+pageCount);
            /**
             * 如果当前页数据的数量等于系统设置的分页大小,
             * 则说明可能还有下一页的数据,
             * 继续加载下一页数据
             */
        } while (pageList != null && pageList.size() == pageSize);
    }
}
