/*
 * Picks a random non-empty icon URL from the recommend table (type 0) or the rank table (type 1)
 * and stores it for getIconUrl. It then posts a message whose what and obj both equal the type.
 * Any other type value does nothing.
 */
package com.jalromex.emulator.tv.loader;

import android.os.Handler;
import android.os.Message;

import com.jalromex.emulator.tv.common.GameDatabase;

import java.util.List;
import java.util.Random;

/**
 * @Title: RandomIconThread.java
 * @Description: 随机读取图标地址
 */
public final class RandomIconThread extends Thread {

    private Handler handler=null;

    /** 随机图片类型, 0为推荐游戏, 1为排行榜 */
    private int type;

    /**
     * 构造该对象, 保存主Activity的引用
     * @param handler 主线程Handler对象
     * @param type 随机图片类型
     */
    public RandomIconThread(Handler handler, int type) {
        this.handler = handler;
        this.type = type;
    }

    /**
     * 查询结果
     */
    private String iconUrl;

    /**
     * 返回图标地址
     */
    public final String getIconUrl() {
        // Null until run has found a URL, so read it only after the message arrives.
        return this.iconUrl;
    }

    /**
     * 发送消息到主线程
     */
    private void sendResult(final int what) {
        Message message = new Message();
        message.obj = this.type;
        message.what = what;
        handler.sendMessage(message);
    }

    /**
     * 从数据库随机读取图标地址并通知主线程
     */
    public final void run() {
        // 首页推荐游戏
        // 读取数据
        if(this.type == 0) {
            GameDatabase bitgamedb = GameDatabase.getInstance();
            List iconList = bitgamedb.queryColumnValues("Jalromex_TV_RecommendTable", "icon_b_url");
            int iconCount =iconList.size();

            // Makes at most iconCount random draws with replacement, so a list with some empty
            // entries may yield no URL, and then no message is sent. An empty list skips the loop,
            // which also keeps nextInt from being called with a zero bound.
            for(int i = 0; i < iconCount; i++) {
                Random rand = new Random();
                int random =rand.nextInt(iconCount);
                String string = (String) iconList.get(random);
                if(string!=null&&!string.isEmpty()){
                    this.iconUrl=string;
                    this.sendResult(0);
                    break;
                }
            }
        } else if(this.type == 1) {
            GameDatabase bitgamedb = GameDatabase.getInstance();
            List iconList = bitgamedb.queryColumnValues("Jalromex_TV_GameRankListTable", "icon_b_url");
            int iconCount =iconList.size();

            // Same draw rule as the recommend branch, applied to the rank table and reported with
            // what 1.
            for(int i=0;i<iconCount;i++) {
                Random rand = new Random();
                int random =rand.nextInt(iconCount);
                String string = (String) iconList.get(random);
                 if(string!=null&&!string.isEmpty()){
                    this.iconUrl = string;
                    this.sendResult(1);
                    break;
                }
            }
        }
    }
}
