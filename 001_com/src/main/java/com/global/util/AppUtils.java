package com.global.util;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class AppUtils {

	/**
	 * Packages of the home screens.
	 */
	public static List getHomePackages(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		return packagesOf(context.getPackageManager().queryIntentActivities(intent, 0));
	}

	/**
	 * Packages of the system apps that have a launcher entry.
	 */
	public static List getSystemLauncherPackages(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> system = new ArrayList<ResolveInfo>();
		for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
			if ((info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				system.add(info);
			}
		}
		return packagesOf(system);
	}

	private static List packagesOf(List<ResolveInfo> infos) {
		List<String> packages = new ArrayList<String>();
		for (ResolveInfo info : infos) {
			packages.add(info.activityInfo.packageName);
		}
		return packages;
	}

	/**
	 * The label of the default input method, "" if none is set.
	 */
	public static String getCurrentInputMethodName(Context context, ContentResolver resolver, InputMethodManager imm, List<InputMethodInfo> methods, PackageManager pm) {
		String id = Settings.Secure.getString(resolver, Settings.Secure.DEFAULT_INPUT_METHOD);
		for (InputMethodInfo info : methods) {
			if (info.getId().equals(id)) {
				return info.loadLabel(pm).toString();
			}
		}
		return "";
	}

	/**
	 * 0 none, 1 Wi-Fi, 2 mobile, 3 Ethernet, 4 other.
	 */
	public static int getNetworkType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		switch (info.getType()) {
		case ConnectivityManager.TYPE_WIFI:
			return 1;
		case ConnectivityManager.TYPE_MOBILE:
			return 2;
		case ConnectivityManager.TYPE_ETHERNET:
			return 3;
		default:
			return 4;
		}
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * True when the package is missing or its dotted version is below minVersion.
	 */
	public static boolean needsUpdate(Context context, String packageName, String minVersion) {
		try {
			String[] have = context.getPackageManager().getPackageInfo(packageName, 0).versionName.split("\\.");
			String[] need = minVersion.split("\\.");
			for (int i = 0; i < need.length; i++) {
				int h = i < have.length ? Integer.parseInt(have[i]) : 0;
				int n = Integer.parseInt(need[i]);
				if (h != n) {
					return h < n;
				}
			}
			return false;
		} catch (Exception e) {
			return true;
		}
	}

	public static String getBluetoothConnVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Installed apps that declare the gamepad feature.
	 */
	public static List getGamepadApps(Context context) {
		List<PackageInfo> apps = new ArrayList<PackageInfo>();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(PackageManager.GET_CONFIGURATIONS)) {
			if (info.reqFeatures != null) {
				for (FeatureInfo feature : info.reqFeatures) {
					if (PackageManager.FEATURE_GAMEPAD.equals(feature.name)) {
						apps.add(info);
						break;
					}
				}
			}
		}
		return apps;
	}

	public static void launchApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * Opens the game's page in the TV market app.
	 */
	public static void sendGameInfo(Context context, String packageName) {
		Intent intent = new Intent();
		intent.setClassName("com.jalromex.android.tv", "com.jalromex.emulator.tv.activity.GameInfoActivity");
		intent.putExtra("flag", "a");
		intent.putExtra("package", packageName);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void openMarketPage(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			showToast(context, e.getMessage());
		}
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Copies the asset to dir + its name; dir ends with a separator.
	 */
	public static boolean copyAssetToDir(Context context, String asset, String dir) {
		InputStream in = null;
		FileOutputStream out = null;
		try {
			new File(dir).mkdirs();
			in = context.getAssets().open(asset);
			out = new FileOutputStream(dir + asset);
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			out.close();
			in.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			closeQuietly(out);
			closeQuietly(in);
		}
	}

	private static void closeQuietly(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				// ignored
			}
		}
	}

	/**
	 * The package of an APK file, null if it is not one.
	 */
	public static PackageInfo getArchiveAppInfo(Context context, String apkPath) {
		return context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
	}

	public static void installApk(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
