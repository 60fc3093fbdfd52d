/*
 * Looks up one game's details on a worker thread and posts the result to the given Handler. It
 * prefers the local database record and falls back to the server. A message with what 1 carries
 * the GameInfo in obj; an empty message with what 2 reports that neither source returned a record.
 * A nonzero loadMode also lets a package URL be requested before the result is posted.
 */
package com.jalromex.emulator.tv.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jalromex.emulator.tv.common.AppShareApplication;
import com.jalromex.emulator.tv.common.GameDatabase;
import com.jalromex.emulator.tv.model.GameApi;
import com.jalromex.emulator.tv.model.GameInfo;

/**
 * @Title: GameDetailThread.java
 * @Description: 读取游戏详情
 */
public final class GameDetailThread extends Thread {

    private Handler handler=null;

    /** 游戏Id */
    private int gameId;

    /** 包名 */
    private String packageName;

    /** 执行模式 */
    private int loadMode;

    /** Context句柄 */
    private Context context;

    /** 构造该对象, 保存主Activity的引用
    * @param handler 主线程Handler对象
    * @param context Context句柄
    * @param gameId 游戏Id
    * @param packageName 包名
    * @param loadMode 加载模式
    */
    public GameDetailThread(Handler handler, Context context, int gameId , String packageName, int loadMode) {
        this.handler = handler;
        this.context = context;
        this.gameId = gameId;
        this.packageName = packageName;
        this.loadMode = loadMode;
    }

    /**
     * 读取游戏详情并通知主线程
     */
    public final void run() {
        GameInfo gameInfo;
        GameApi bitgameTvGameDb = new GameApi();
        // Both branches read the local record in the same way, so loadMode only takes effect
        // later, where a nonzero mode allows the package URL request.
        if (loadMode == 0) {
            GameDatabase bitgamedb = GameDatabase.getInstance();
            gameInfo = bitgamedb.getGameInfo(gameId,packageName);

        // 如果需要刷新数据
        }  else  {
            GameDatabase bitgamedb2 = GameDatabase.getInstance();
            gameInfo = bitgamedb2.getGameInfo(gameId,packageName);
        }
        // 本地数据的标识与默认标识不一致或没有本地数据时, 从服务器获取
        if (gameInfo != null) {
            // A local record whose gameType differs from the application's default key is replaced
            // by a server load, so it is never returned as it is; if the server then returns null,
            // the what 2 message follows.
            if (!gameInfo.gameType.equals(AppShareApplication.getInstance().getDefaultKey())){
                gameInfo = bitgameTvGameDb.loadGameInfo(gameId,packageName);
            }
        }else {
            gameInfo = bitgameTvGameDb.loadGameInfo(gameId,packageName);
        }

        // 如果需要联网读取数据包
        if(gameInfo != null) {
            GameDatabase bitgamedb = GameDatabase.getInstance();
	        // A data package value of 1 marks a game whose package is fetched over the network.
	        // The URL request also needs a non-empty GPU type and a nonzero loadMode; otherwise
	        // packageUrl keeps the value the record already held.
	        int isNetwork = bitgamedb.getDataPackage(gameInfo.packName);
	        if (isNetwork == 1) {
	            String saveKey = AppShareApplication.getInstance().getGpuType();
	            if (!saveKey.isEmpty() && (loadMode != 0)) {
	                String pkgUrl = bitgameTvGameDb.loadPackageUrl(gameInfo.appId, saveKey);
	                gameInfo.packageUrl = pkgUrl;
	            }
	        }
        	Message msg = new Message();
            msg.obj = gameInfo;
            msg.what = 1;
            handler.sendMessage(msg);

            // 如果封面地址为空或者为null,则读小图
            String coverUrl = gameInfo.post;
            if(coverUrl == null || coverUrl.isEmpty()) {
            	coverUrl = gameInfo.iconBUrl;
            }

        	Message message = new Message();
            message.obj = gameInfo;
            message.what = 1;
            handler.sendMessage(message);
        } else {
            // Reached only when the local lookup and the server load both gave null.
            handler.sendEmptyMessage(2);
        }
    }
}
