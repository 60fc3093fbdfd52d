/*
 * Splits the supported games in the local database into two lists: games already installed, and
 * games whose installer archive sits in the storage folder but is not yet installed. Both lists
 * are filled in place on this thread. The Handler gets what 1 when the installed list is complete
 * and what 2 after the archive scan, so callers should read the lists through the getters only
 * after the matching message. Message 1 is skipped when the database returns no supported games,
 * but message 2 is always sent.
 */
package com.jalromex.emulator.tv.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;

import com.jalromex.emulator.tv.common.AppUtils;
import com.jalromex.emulator.tv.common.FileUtils;
import com.jalromex.emulator.tv.common.GameDatabase;
import com.jalromex.emulator.tv.common.StoragePaths;
import com.jalromex.emulator.tv.model.GameInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Title: InstalledGamesThread.java
 * @Package com.jalromex.emulator.tv.loader
 * @Description: 获取已安装游戏或者可安装的游戏数据
 */
public final class InstalledGamesThread extends Thread {

    private Handler handler=null;

    /** 已安装的游戏列表 */
    private ArrayList installedGames = new ArrayList();

    /** 可安装的游戏列表 */
    private ArrayList availableGames = new ArrayList();

    private Context context = null;

    /**
     * 构造该对象, 保存主Activity的引用
     * @param handler
     * @param context : Context实例
     */
    public InstalledGamesThread(Handler handler,Context context) {
        this.handler = handler;
        this.context = context;
    }

    /**
     * 获取已安装的游戏列表
     * @return ArrayList
     */
    public final ArrayList getInstalledGames() {
        // Returns the live list, not a copy; it is complete only once message 1 has been sent.
        return this.installedGames;
    }

    /**
     * 获取可安装的游戏列表
     * @return ArrayList
     */
    public final ArrayList getAvailableGames() {
        return this.availableGames;
    }

    /**
     * 获取已安装的游戏和可安装的游戏
     */
    public final void run() {
        // 已安装的程序包名列表
        List installedPkgs = AppUtils.getInstalledPackageNames(context);

        GameDatabase bitgamedb = GameDatabase.getInstance();
        List supportGames = bitgamedb.getSupportGames();

        // When the database returns null, both matching passes are skipped: the installed list
        // stays empty and only message 2 is sent.
        if(supportGames != null){
	        for (Iterator iter = supportGames.iterator(); iter.hasNext(); ) {
	            GameInfo gameInfo = (GameInfo) iter.next();
	            // 将已安装的游戏添加到列表中
	            if (installedPkgs.contains(gameInfo.packName) && !installedGames.contains(gameInfo)) {
	                installedGames.add(gameInfo);
	            }
	        }
	        // 已安装游戏加载完成
	        handler.sendEmptyMessage(1);
        }

        // 可安装的游戏列表
        // 遍历安装包文件夹，获取到其中的安装包路径
        String androidDir = StoragePaths.androidDir;
        ArrayList availablePkgs = new ArrayList();
        if (!androidDir.endsWith(File.separator)) {
            androidDir += File.separator;
        }
        File androidRoot = new File(androidDir);
        if (androidRoot.exists() && androidRoot.isDirectory()) {
            File[] files = androidRoot.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                // Any file whose name contains ".apk" anywhere qualifies, not only names that end
                // with it; subfolders are not searched.
                if (files[i].isFile() && files[i].getName().contains(".apk")) {
                    availablePkgs.add(files[i].getAbsolutePath());
                }
            }
        }

        // 读取安装包中的程序信息
        for (Iterator iter = availablePkgs.iterator(); iter.hasNext(); ) {
            String path = (String) iter.next();
            // Archives whose app info cannot be read are skipped.
            ApplicationInfo appInfo = FileUtils.getArchiveAppInfo(context, path);
            if (appInfo != null && supportGames != null) {
                for (Iterator subIter = supportGames.iterator(); subIter.hasNext();) {
                    GameInfo gameInfo = (GameInfo) subIter.next();
                    // Every supported game whose package name matches the archive's package is
                    // updated; for example, a path ending in /games/foo.apk gives the ROM name
                    // foo.
                    if (gameInfo.packName != null &&gameInfo.packName.equals(appInfo.packageName)) {
                        // the archive's base name, which deleting the package takes
                        gameInfo.gameRomName = path.substring(path.lastIndexOf(File.separator) + 1, path.lastIndexOf(".apk"));
                    	// 如果程序未安装, 则标记为可安装
                    	if (!AppUtils.isPackageInstalled(context, gameInfo.packName)) {
                            gameInfo.installable = true;
                    	}

                        // 如果可安装且未添加过, 则添加到可安装列表
                        if (!availableGames.contains(gameInfo) && gameInfo.installable) {
                            // The same GameInfo object reached through several archives is added
                            // only once.
                            availableGames.add(gameInfo);
                        }
                    }
                }
            }
        }
        // Sent even when the folder is missing or holds no archives.
        handler.sendEmptyMessage(2);
    }
}
