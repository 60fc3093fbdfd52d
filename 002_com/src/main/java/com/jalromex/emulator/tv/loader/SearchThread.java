/*
 * Runs a keyword search on the server for one page and always posts what 1 to the Handler, with
 * the result list in obj; that list may be null or empty.
 */
package com.jalromex.emulator.tv.loader;

import android.os.Handler;
import android.os.Message;

import com.jalromex.emulator.tv.model.GameApi;

import java.util.ArrayList;

/**
 * @Title: SearchThread.java
 * @Description: 搜索关键词游戏加载线程
 */
public final class SearchThread extends Thread {

    private Handler handler=null;

    /** 每页的大小 */
    private int pageSize;

    /** 当前页码 */
    private int page;

    /** 查询结果 */
    private ArrayList results = null;

    /** 搜索关键词 */
    private String keyword;

    /**
     * 构造该对象, 保存主Activity的引用
     * @param handler 主线程Handler对象
     * @param pageSize 分页大小
     * @param page 指定页数
     */
    public SearchThread(Handler handler, int pageSize, int page ,String keyword) {
        this.handler = handler;
        this.pageSize = pageSize;
        this.page = page;
        this.keyword = keyword;
    }

    /**
     * 从服务器端获取数据并通知主线程
     */
    public final void run() {
        GameApi bitgameTvGameDb = new GameApi();
        // searchGames takes page before pageSize, the reverse of the constructor's order.
        results = bitgameTvGameDb.searchGames(page,pageSize,keyword);
         Message msg = new Message();
         msg.what = 1;
         msg.obj = results;
         handler.sendMessage(msg);
    }
}
