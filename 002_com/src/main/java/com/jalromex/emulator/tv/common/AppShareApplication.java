/*
 * Holds the process-wide download bookkeeping and sets up storage. The static downloadQueue and
 * finishedList are shared with the download states, and each add or remove here also writes or
 * deletes the matching GameDatabase row. onCreate picks internal or external storage, derives the
 * StoragePaths and NetproviderPaths directories from that root, installs the crash handler and
 * image loader, and only then publishes the singleton.
 */
package com.jalromex.emulator.tv.common;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.jalromex.emulator.tv.model.GameInfo;
import com.jalromex.emulator.tv.state.DownloadStateMachine;
import com.evsanix.netprovider.NetproviderPaths;
import com.global.CrashHandler;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AppShareApplication extends Application {

	public static String deviceModel;
	/** 单例，保存当前应用实例 */
	private static AppShareApplication instance;
	/** 动态添加Activity */
	private List activities = new LinkedList();
	private List pendingTasks = new ArrayList();

	/** 下载队列 */
	public static ArrayList<GameInfo> downloadQueue = new ArrayList<GameInfo>();
	/** 下载完成列表 */
	public static ArrayList<GameInfo> finishedList = new ArrayList<GameInfo>();
	public static String statusText = "";
	public static HashMap<String, DownloadStateMachine> resourceMap = new HashMap<String, DownloadStateMachine>();
	public static int loadCount = 0;

	/**
	 * 此标签用于标识是否使用外部存储（SD卡或者手机的物理内存）<br />
	 * 默认为false，如果检测到外部存储空间充足，则会改为true。此时，文件存储目录将会设为该存储器上
	 */
	public static boolean useExternalStorage = false;
	/** 存储根目录。如果检测到SD卡或者手机的物理内存空间充足，则会设定为该存储器的根目录，否则为安装目录 */
	public String storageRoot = "";
	/** sd 卡路径 */
	public String sdcardPath = "";
	/** 设备型号 */
	public String modelName = "";
	/** GPU信息 */
	public String gpuType;
	public int defaultWidth;
	public int defaultHeight;

	public String bitmapCacheDir = "";
	public String keyPrefix = "a";

	/** 单例 */
	public static AppShareApplication getInstance() {
		return instance;
	}

	/**
	 * 添加下载完成
	 */
	public static void addFinished(GameInfo game) {
		// Null games and games already listed (by contains) are ignored; otherwise the game is
		// marked state 1 and saved to the database.
		if (!finishedList.contains(game) && game != null) {
			game.downloadState = 1;
			finishedList.add(game);
			GameDatabase.getInstance().saveDownloadingGame(game);
		}
	}

	/**
	 * Replaces finishedList with the games stored with state 1, then removes any that are also
	 * queued, deleting their rows, so after this call no queued game stays in the finished list.
	 */
	public static ArrayList reloadFinished() {
		GameDatabase.getInstance();
		finishedList = GameDatabase.getDownloadingGames(1);
		for (GameInfo game : downloadQueue) {
			if (finishedList.contains(game)) {
				removeFinished(game);
			}
		}
		return finishedList;
	}

	/**
	 * 移除完成的信息
	 */
	public static void removeFinished(GameInfo game) {
		if (finishedList.contains(game)) {
			game.downloadState = 1;
			finishedList.remove(game);

			GameDatabase.getInstance().deleteDownloadingGameByState(game);
		}
	}

	/**
	 * 删除第一个<br />
	 * 正在下载
	 */
	public static void removeFirst() {
		// An empty queue is a no-op; otherwise the head is marked state 0, deleted from the
		// database and then dropped from the list.
		if (downloadQueue.size() == 0) {
			return;
		}
		GameInfo game = (GameInfo) downloadQueue.get(0);
		game.downloadState = 0;

		GameDatabase.getInstance().deleteDownloadingGameByState(game);
		downloadQueue.remove(0);
	}

	/**
	 * 获取build信息<br />
	 * 
	 * @param field
	 *            要获取的字段
	 */
	private static String getBuildField(String field) {
		// Searches Build's declared fields by name through reflection and returns the static value
		// as a string; an unknown name or a failed read gives an empty string.
		Field[] fields = Build.class.getDeclaredFields();
		// 遍历所有字段
		for (int i = 0; i < fields.length; i++) {
			fields[i].setAccessible(true);
			if (field.equals(fields[i].getName())) {
				try {
					return fields[i].get(null).toString();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}

	/**
	 * 添加下载队列
	 */
	public static void addToQueue(GameInfo game) {
		// A new game is marked state 0, appended to the end of the queue and saved to the
		// database.
		if (!downloadQueue.contains(game) && game != null) {
			game.downloadState = 0;
			downloadQueue.add(game);
			GameDatabase.getInstance().saveDownloadingGame(game);
		}
	}

	/**
	 * 获取下载队列中的第一个游戏<br />
	 * 如果没有信息，获取到的就是null<br />
	 */
	public static GameInfo peekQueue() {
		if (downloadQueue.size() == 0) {
			return null;
		}
		return (GameInfo) downloadQueue.get(0);
	}

	/**
	 * 移除下载队列
	 */
	public static void removeFromQueue(GameInfo game) {
		// Only a queued game is touched: it is marked state 0, removed from the list and its
		// database row deleted.
		if (downloadQueue.contains(game)) {
			game.downloadState = 0;
			downloadQueue.remove(game);

			GameDatabase.getInstance().deleteDownloadingGameByState(game);
		}
	}

	public static String getDefaultKey() {
		return "a";
	}

	/** 添加Activity */
	public final void registerActivity(Activity activity) {
		// Drops references whose activity has been collected before adding, so dead entries do not
		// pile up.
		for (Iterator it = this.activities.iterator(); it.hasNext();) {
			if (((WeakReference) it.next()).get() == null) {
				it.remove();
			}
		}
		this.activities.add(new WeakReference(activity));
	}

	public final void setSdcardPath(String path) {
		// Stored in SystemSettings and cached; getStoragePath only uses this value while external
		// storage is in use.
		SystemSettings.putSetting(this, "sdcardpath", path);
		this.sdcardPath = path;
	}

	public final void setGpuType(String gpuType) {
		SystemSettings.putSetting(this, "gputype", gpuType);
		this.gpuType = gpuType;
	}

	public final String getStoragePath() {
		// With external storage, an empty sdcardPath falls back to a folder under the external
		// storage directory, e.g. "/mnt/sdcard" gives "/mnt/sdcard/JalroMex_Box_TV/ANDROID/";
		// otherwise the field is overwritten with the files directory plus a separator.
		if (AppShareApplication.useExternalStorage) {
			if (sdcardPath.isEmpty()) {
				sdcardPath = Environment.getExternalStorageDirectory().getPath() + "/JalroMex_Box_TV/ANDROID/";
			}
		} else {
			sdcardPath = this.getFilesDir().getPath() + File.separator;
		}
		return sdcardPath;
	}

	public final String getGpuType() {
		// Reads the stored setting when the field is unset or empty and caches the result.
		if (gpuType == null || gpuType.isEmpty()) {
			gpuType = SystemSettings.getSetting(this, "gputype");
		}
		return gpuType;
	}

	public final String getVersionName() {
		String versionName = "1.0";
		try {
			PackageManager packageManager = this.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 设置存储根目录。
		deviceModel = "";
		// MiTV and LeaderSMARTTV must match the whole model ignoring case, while the other brands
		// only need a case-sensitive substring, so a model containing "K681" maps to "hisense";
		// with no match the model stays an empty string.
		String model = getBuildField("MODEL");
		if ("MiTV".equalsIgnoreCase(model)) {
			deviceModel = "MiTV";
		} else if ("LeaderSMARTTV".equalsIgnoreCase(model)) {
			deviceModel = "LeaderSMARTTV";
		} else if (model != null && model.contains("haier")) {
			deviceModel = "haier";
		} else if (model != null && model.contains("Skyworth")) {
			deviceModel = "Skyworth";
		} else if (model != null && (model.contains("hisense") || model.contains("K681"))) {
			deviceModel = "hisense";
		}
		// The root is the app files directory unless AppUtils reports enough free space; in that
		// case the external path is used and useExternalStorage is set for the later path choices.
		if (!AppUtils.hasEnoughSpace()) {
			AppShareApplication.useExternalStorage = false;
			storageRoot = this.getFilesDir().getPath();
		} else {
			AppShareApplication.useExternalStorage = true;
			storageRoot = AppUtils.getExternalStoragePath();
		}

		// For example, storageRoot "/mnt/sdcard" gives "/mnt/sdcard/JalroMex_Box_TV/", and
		// imageDir then becomes ".../JalroMex_Box_TV/IMAGE/".
		StoragePaths.rootDir = this.storageRoot + "/JalroMex_Box_TV/";

		// Skyworth devices keep the database in a fixed /skydir/ directory, and the others use a
		// DB folder under the root.
		if (deviceModel.equals("Skyworth")) {
			StoragePaths.dbDir = "/skydir/";
			StoragePaths.xmlDir = "/skydir/";
		} else {
			StoragePaths.dbDir = StoragePaths.rootDir + "DB/";
		}

		StoragePaths.imageDir = StoragePaths.rootDir + "IMAGE/";
		StoragePaths.logDir = StoragePaths.rootDir + "LOG/";
		StoragePaths.xmlDir = StoragePaths.rootDir + "ANDROID/xml/";
		if (AppShareApplication.useExternalStorage) {
			StoragePaths.androidDir = StoragePaths.rootDir + "ANDROID/";
		} else {
			StoragePaths.androidDir = this.getFilesDir().getPath() + File.separator;
		}
		NetproviderPaths.rootDir = StoragePaths.rootDir;
		NetproviderPaths.appsDir = NetproviderPaths.rootDir + "/apps/";
		NetproviderPaths.romsDir = NetproviderPaths.rootDir + "/roms/";
		NetproviderPaths.xmlDir = NetproviderPaths.rootDir + "ANDROID/xml/";
		CrashHandler.getInstance().init(this);
		// 初始化全局图片缓存，采用第三方图片加载框架
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCache(new WeakMemoryCache()).memoryCacheSize(10 * 1024 * 1024).memoryCacheSizePercentage(50).discCacheSize(100 * 1024 * 1024).writeDebugLogs().build();
		// The image loader uses a weak memory cache, MD5 disc file names, newest-first task order
		// and below-normal thread priority, with 10 MB memory and 100 MB disc limits.
		ImageLoader.getInstance().init(config);
		// Assigned last, so getInstance() returns null until onCreate has reached this point.
		AppShareApplication.instance = this;
	}

}
