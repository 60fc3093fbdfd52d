/*
 * Static helpers for an Android TV game catalogue: launching, installing and uninstalling game
 * packages, checking storage space, copying assets, parsing a package list from XML, and reading
 * network and locale state. Installed games are found by matching a game's package name against
 * the activities that answer the launcher intent. Downloaded APKs are found by building paths from
 * StoragePaths and the application's storage path. hasEnoughSpace also writes
 * StoragePaths.rootDir, so code that reads that field depends on it having been called first.
 */
package com.jalromex.emulator.tv.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.widget.Toast;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.activity.GameInfoActivity;
import com.jalromex.emulator.tv.model.GameInfo;
import com.jalromex.emulator.tv.model.PackageEntry;
import com.umeng.analytics.MobclickAgent;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class AppUtils {

	public static int sharedCounter = 0;
	public static int sharedState = 0;
	public static int sharedMode = 0;

	/**
	 * Looks up a fixed package name and returns its versionName. If that package is not found, it
	 * falls back to the bundled app_version string.
	 */
	public static String getAppVersion(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo("com.jalromex.android.tv", PackageManager.GET_ACTIVITIES);
			if (null != packInfo) {
				return packInfo.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return context.getResources().getString(R.string.app_version);
	}
	
	/**
	 * Opens the system uninstall screen only when the game's package has a launcher activity. A
	 * game without one, or one that is not installed, is silently skipped.
	 */
	public static void uninstallApp(Context context, GameInfo game){
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(mainIntent, 0);
        if (list != null) {
        	 final int count = list.size();
        	 for(int i=0; i<count; i++){
                 ResolveInfo item = list.get(i);
                 if(game.packName.equals(item.activityInfo.packageName)){
             		Uri uri = Uri.parse("package:"+ game.packName);
             		Intent it = new Intent(Intent.ACTION_DELETE, uri);
             		context.startActivity(it);
             		break;
                 }
        	 }
        }
	}

	/**
	 * The path is given without its extension, and ".apk" is appended here. For example,
	 * "/x/Android/foo" opens "/x/Android/foo.apk".
	 */
	public static void installApk(Context context, String path) {
		File apkFile = new File(path + ".apk");
		// When files are not on external storage, the APK is made world-readable (mode 644) before
		// its file URI is handed to the installer.
		if(!AppShareApplication.useExternalStorage){
			try {
				Runtime.getRuntime().exec("chmod 644 "+ apkFile.getAbsolutePath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(apkFile.getAbsolutePath())),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * Removes the game's APK from both places a download can land: the Android directory and the
	 * user storage path. A missing file is simply skipped.
	 */
	public static void deleteApkFiles(String name) {
		File rootApkFile = new File(StoragePaths.androidDir + name + ".apk");
		if (rootApkFile.exists()) {
			rootApkFile.delete();
		}
		String path = AppShareApplication.getInstance().getStoragePath();
		File userApkFile = new File(path + name + ".apk");
		if (userApkFile.exists()) {
			userApkFile.delete();
		}
	}

	/**
	 * Returns true only when external storage is mounted and more than 50 MiB (52,428,800 bytes)
	 * is free. As a side effect it sets StoragePaths.rootDir and creates that directory.
	 */
	public static boolean hasEnoughSpace() {
		String exDir = getExternalStoragePath();
		if (exDir != null) {
			StoragePaths.rootDir = exDir + "/JalroMex_Box_TV/";
			File file = new File(StoragePaths.rootDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			long free = getFreeSpace(StoragePaths.rootDir);
			if (free > 50 * 1024 * 1024) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Copies an asset to path + filename, so path must end with a separator. For example,
	 * "/sdcard/x/" plus "a.bin" gives "/sdcard/x/a.bin". Returns true after a full copy and false
	 * on any IOException.
	 */
	public static boolean copyAsset(Context context, String filename,
			String path) {
		InputStream stream = null;
		FileOutputStream fos = null;
		try {
			stream = context.getAssets().open(filename);
			File file = new File(path);
			if (!file.exists()) {
				file.getAbsolutePath();
				file.mkdirs();
			}
			file = new File(path + filename);
			if (!file.exists()) {
				file.createNewFile();
			}
			fos = new FileOutputStream(file);
			int count = 0;
			byte[] data = new byte[1024];
			while ((count = stream.read(data)) > 0) {
				fos.write(data, 0, count);
			}
			// Both streams are closed here on success and again in finally. closeQuietly makes the
			// second close harmless.
			fos.close();
			stream.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fos);
			closeQuietly(stream);
		}
		return false;
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Returns null when external storage is not in the mounted state.
	 */
	public static String getExternalStoragePath() {
		File path = null;
		boolean sDCardStatus = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sDCardStatus) {
			path = Environment.getExternalStorageDirectory();
		}
		if (path != null) {
			return path.toString();
		}
		return null;
	}

	/**
	 * Only the "android" platform maps to a directory. Any other value, including null or empty,
	 * yields "", which leaves a relative path when callers prepend it.
	 */
	public static String getDownloadDir(String platform) {
		if (platform != null && !platform.isEmpty()) {
			if ("android".equals(platform)) {
				return StoragePaths.androidDir;
			}
		}
		return "";
	}

	public static void showNetworkError(Context context) {
		Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Launches the game's launcher activity when it is installed. Otherwise it installs the first
	 * APK it finds among several candidate paths. Whatever the outcome, it then logs an analytics
	 * event and starts a CleanupThread for the game.
	 */
	public static void openGame(Context context, GameInfo game) {
		boolean launched = false;
		try {
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(mainIntent, 0);
			if (list != null) {
				final int count = list.size();
				for(int i=0; i<count; i++){
					ResolveInfo item = list.get(i);
					if(game.packName.equals(item.activityInfo.packageName)){
						launched = true;
						// The launch intent is aimed at the exact activity that matched. NEW_TASK
						// allows starting from a non-activity context.
						mainIntent.setClassName(item.activityInfo.packageName,item.activityInfo.name);
						mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(mainIntent);
						break;
					}
				}
			}
			// The APK fallback runs only when the launcher query returned a list and nothing was
			// launched. Candidates are tried in this order: androidDir + gameRomName, androidDir +
			// s, storage path "Android/" + gameRomName, androidDir + d, storage path "Android/" +
			// d.
			if (list != null && !launched) {
				if (new File(StoragePaths.androidDir + game.gameRomName + ".apk").exists()) {
					installApk(context, StoragePaths.androidDir + game.gameRomName);
					launched = true;
				} else {
					if (new File(StoragePaths.androidDir + game.s + ".apk").exists()) {
						installApk(context, StoragePaths.androidDir + game.s);
						launched = true;
					} else {
						if (new File(AppShareApplication.getInstance().getStoragePath() + "Android/" + game.gameRomName + ".apk").exists()) {
							installApk(context, AppShareApplication.getInstance().getStoragePath() + "Android/" + game.gameRomName);
							launched = true;
						} else {
							if (new File(StoragePaths.androidDir + game.d + ".apk").exists()) {
								installApk(context, StoragePaths.androidDir + game.d);
								launched = true;
							} else {
								if (new File(AppShareApplication.getInstance().getStoragePath() + "Android/" + game.d + ".apk").exists()) {
									installApk(context,AppShareApplication.getInstance().getStoragePath() + "Android/" + game.d);

									launched = true;
								}
							}
						}
					}
				}
				if (!launched) {
					Toast.makeText(context, "没有找到下载路径，请您重新下载！", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, R.string.app_start_error, Toast.LENGTH_LONG).show();
		}
		MobclickAgent.onEvent(context, "11");
		CleanupThread thread = new CleanupThread(game);
		thread.start();
	}

	/**
	 * Linear scan of all installed packages, stopping at the first one whose name matches exactly.
	 */
	public static boolean isPackageInstalled(Context context, String str) {
		boolean result = false;
		List<PackageInfo> packageInfos = context.getPackageManager()
				.getInstalledPackages(0);
		int index = 0;
		while (true) {
			if (index >= packageInfos.size()) {
				break;
			}
			PackageInfo packageInfo = packageInfos.get(index);
			if (packageInfo.applicationInfo.packageName.equals(str)) {
				result = true;
				break;
			}
			index++;
		}
		return result;
	}

	/**
	 * Reports the free bytes on the volume that holds the storage path, or 0 when external storage
	 * is not mounted.
	 */
	public static long getAvailableBytes() {
		long availableSpare = 0;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			String storagePath = AppShareApplication.getInstance().getStoragePath();
			// The app folder name is stripped from the path so StatFs measures the volume root.
			// For example, "/storage/emulated/0/JalroMex_Box_TV/" becomes "/storage/emulated/0/".
			File externalPath = new File(storagePath.replace("/JalroMex_Box_TV/", "/"));

			StatFs stat = new StatFs(externalPath.getPath());

			long blockSize = stat.getBlockSize();

			long totalBlocks = stat.getBlockCount();

			long availableBlocks = stat.getAvailableBlocks();

			// Free bytes are available blocks times block size. For example, 1000 blocks of 4096
			// bytes gives 4,096,000 bytes.
			availableSpare = (availableBlocks * blockSize);
		}
		return availableSpare;
	}

	public static List getInstalledPackageNames(Context context) {
		List<String> packageNames = new ArrayList<String>();
		List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);

		for (int i = 0; i < packageInfos.size(); i++) {
			PackageInfo packageInfo = packageInfos.get(i);
			packageNames.add(packageInfo.packageName);
		}
		return packageNames;
	}

	public static void launchApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(
				packageName);
		// an app that is not installed has no launch intent: nothing is launched
		if (intent != null) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * A game counts as available when its package has a launcher activity. Failing that, it counts
	 * when the storage path holds gameRomName.apk and FileUtils can read application info from
	 * that archive.
	 */
	public static boolean isGameAvailable(Context context, GameInfo game) {		
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(mainIntent, 0);
		if (list != null) {
			final int count = list.size();
			for(int i=0; i<count; i++){
				ResolveInfo item = list.get(i);
				if(game.packName.equals(item.activityInfo.packageName)){
					return true;
				}
			}
		}
		
		String dir = AppShareApplication.getInstance().getStoragePath();		
		String apkPath = dir + game.gameRomName + ".apk";
		File file = new File(apkPath);
		if (file.exists()) {
			ApplicationInfo info = FileUtils.getArchiveAppInfo(context, apkPath);
			if (info != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds one PackageEntry for each PackageInformation element, copying its six attributes.
	 * Every entry also receives the same file-wide values: the first CalvaNex element's
	 * calvanex_version attribute and the text of the first version element.
	 */
	public static List parseGameList(String fileName) {
		List list = new ArrayList();
		// DocumentBuilderFactory：获得DocumentBuilder的一个实例
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Entity references are kept as nodes instead of being replaced by their expansion.
		dbf.setExpandEntityReferences(false);

		Document doc;
		try {
			// DocumentBuilder：用于执行解析操作，返回一个Document对象
			DocumentBuilder db = dbf.newDocumentBuilder();
			doc = db.parse(new File(fileName));
			String calvanex_version = doc.getElementsByTagName("CalvaNex").item(0).getAttributes().getNamedItem("calvanex_version").getTextContent();
			String version = doc.getElementsByTagName("version").item(0).getFirstChild().getNodeValue();
			NodeList nodeList = doc.getElementsByTagName("PackageInformation");
			for (int i = 0; i < nodeList.getLength(); i++) {
				PackageEntry entry = new PackageEntry();
				Node node = doc.getElementsByTagName("PackageInformation").item(i);
				String showname_cn = node.getAttributes().getNamedItem("cn_name").getTextContent();
				String showname_en = node.getAttributes().getNamedItem("en_name").getTextContent();
				String package_version = node.getAttributes().getNamedItem("package_version").getTextContent();
				String package_name = node.getAttributes().getNamedItem("package_name").getTextContent();
				String control_type = node.getAttributes().getNamedItem("control_type").getTextContent();
				String data_package = node.getAttributes().getNamedItem("data_package").getTextContent();
				entry.chnName = showname_cn;
				entry.engName = showname_en;
				entry.packageName = package_name;
				entry.packageVersion = package_version;
				entry.controlType = control_type;
				entry.dataPackage = data_package;
				entry.versionCode = version;
				entry.calvanexVersion = calvanex_version;
				list.add(entry);
			}
		} catch (DOMException e) {
			e.printStackTrace();
			list = null;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			list = null;
		} catch (SAXException e) {
			e.printStackTrace();
			list = null;
		} catch (IOException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * Maps the active network's type name, compared in upper case, to a code. 0 means no manager
	 * or no available network, 1 WIFI, 2 GPRS, 3 ETH or ETHERNET, and 4 any other type. For
	 * example, "mobile" becomes "MOBILE" and yields 4.
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		int netType = 0;
		if (connMgr == null) {
			return netType;
		}
		NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
		if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
			return netType;
		}
		String typeName = activeNetInfo.getTypeName();
		if (typeName.toUpperCase().equals("WIFI")) {
			netType = 1;
		} else if (typeName.toUpperCase().equals("GPRS")) {
			netType = 2;
		} else if (typeName.toUpperCase().equals("ETH") || typeName.toUpperCase().equals("ETHERNET")) {
			netType = 3;
		} else {
			netType = 4;
		}
		return netType;
	}

	/**
	 * Maps eight fixed category labels, compared after trimming, to English names such as "RPG" or
	 * "Racing". Any other label becomes the empty string.
	 */
	public static String translateCategory(String category) {

		if ("动作射击".equals(category.trim())) {
			category = "Shooter";
		} else if ("角色扮演".equals(category.trim())) {
			category = "RPG";
		} else if ("闯关格斗".equals(category.trim())) {
			category = "Action";
		} else if ("模拟战略".equals(category.trim())) {
			category = "Tactical";
		} else if ("赛车竞速".equals(category.trim())) {
			category = "Racing";
		} else if ("体育竞技".equals(category.trim())) {
			category = "Sport";
		} else if ("休闲益智".equals(category.trim())) {
			category = "Casual";
		} else if ("模拟经营".equals(category.trim())) {
			category = "Simulation";
		} else {
			category = "";
		}

		return category;
	}

	/**
	 * Opens GameInfoActivity with the game's app id and package name, plus the application's
	 * default key under "flag".
	 */
	public static void openGameInfo(Context context, GameInfo game) {
		Intent intent = new Intent(context, GameInfoActivity.class);
		intent.putExtra("appid", game.appId);
		intent.putExtra("package", game.packName);
		intent.putExtra("flag", AppShareApplication.getInstance().getDefaultKey());
		context.startActivity(intent);
	}

	/**
	 * Free bytes at the path. Returns 0 when StatFs throws, for example for a path that does not
	 * exist.
	 */
	private static long getFreeSpace(String path) {
		try {
			StatFs stat = new StatFs(path);
			long availableBlocks = stat.getAvailableBlocks();
			long blockSize = stat.getBlockSize();
			return availableBlocks * blockSize;
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Calls StorageManager.getVolumePaths through reflection and keeps at most the first two
	 * entries. With three volumes, only the first two come back. The result is null when
	 * reflection fails or the call returns no paths.
	 */
	public static String[] getVolumePaths(Context context) {

		String[] storagePaths = null;
		String[] paths = null;
		StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
		try {
			Class<?> sm = Class.forName("android.os.storage.StorageManager");
			Method getVolumePaths = sm.getMethod("getVolumePaths", new Class[] {});
			storagePaths = (String[]) getVolumePaths.invoke(storageManager, new Object[] {});

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		if (storagePaths != null) {
			if (storagePaths.length >= 2) {
				paths = new String[] { storagePaths[0], storagePaths[1] };
			} else if (storagePaths.length == 1) {
				paths = new String[] { storagePaths[0] };
			}
		}
		return paths;
	}
	
	public static long getDownloadTraffic(Context context){
		PackageManager pm = context.getPackageManager();
		ApplicationInfo applicationInfo = null;
		try {
			applicationInfo = pm.getApplicationInfo("com.jalromex.android.tv", PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// If per-UID receive statistics are unsupported, the result is 0. Otherwise the
		// device-wide total of received bytes is returned, divided by 1024.
		long flow = TrafficStats.getUidRxBytes(applicationInfo.uid);
		if(flow == TrafficStats.UNSUPPORTED){
			flow = 0;
		}else{
			flow = TrafficStats.getTotalRxBytes() / 1024;			
		}
		return flow;
	}
	
	/**
	 * True when the current locale's language code ends with "zh". For example, "zh" gives true
	 * and "en" gives false.
	 */
	public static boolean isChineseLocale(Context context){
		Locale locale = context.getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		return language.endsWith("zh");
	}
}
