package com.global;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

import com.evsanix.appshare.newActivites.util.ScreenSize;
import com.global.util.AppUtils;
import com.jalromex.tv.model.ChatMessage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AppShareApplication extends Application {

	public static AppShareApplication instance;
	public static double screenScale = 1.0;
	public static int screenWidth;
	public static int screenHeight;
	public static String deviceBrand = "";
	public static boolean installed;
	public static boolean serviceReady;
	public static boolean menuReady;
	public static String rootPath = "";
	public static String appDir = "";
	public static List users = new ArrayList();
	public static List sharedUsers = new ArrayList();
	private boolean sixaxisRunning;

	private List devices = new LinkedList();	
	@Override
	public void onCreate() {
		// Set first: ControllerBroadcaster's static init calls getInstance().
		instance = this;
		super.onCreate();
		// Installed at application start, before any activity or service runs, so their uncaught
		// exceptions get logged.
		CrashHandler handler=CrashHandler.getInstance();
		handler.init(this);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		ScreenSize.width = screenWidth = metrics.widthPixels;
		ScreenSize.height = screenHeight = metrics.heightPixels;
		String model = Build.MODEL;
		if ("MiTV".equalsIgnoreCase(model) || "LeaderSMARTTV".equalsIgnoreCase(model)) {
			deviceBrand = model;
		} else if (model != null && model.contains("haier")) {
			deviceBrand = "haier";
		} else if (model != null && model.contains("Skyworth")) {
			deviceBrand = "Skyworth";
		} else if (model != null && (model.contains("hisense") || model.contains("K681"))) {
			deviceBrand = "hisense";
		}
		rootPath = (hasSdCard() ? Environment.getExternalStorageDirectory() : getFilesDir()).getPath() + "/";
		appDir = getFilesDir().getPath() + "/";
		AppConfig.configDir = appDir + "config_keycodes";
		AppConfig.diyConfigDir = appDir + "diy/";
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).build());
	}

	public static AppShareApplication getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return getInstance();
	}

	public static Context getContext() {
		return getInstance();
	}

	public static Context a() {
		return getInstance();
	}

	public static boolean hasSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean hasExternalStorage() {
		return hasSdCard();
	}

	public final void setSixaxisRunning(boolean running) {
		sixaxisRunning = running;
	}

	public final boolean isSixaxisRunning() {
		return sixaxisRunning;
	}

	public final boolean isPs3ServiceRunning() {
		return isSixaxisRunning();
	}

	public final boolean isPs3Connected() {
		return isSixaxisRunning();
	}

	public final String getCurrentImeName() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		return AppUtils.getCurrentInputMethodName(this, getContentResolver(), imm, imm.getInputMethodList(), getPackageManager());
	}

	/**
	 * AppConfig.localIp when a setting gives it, else the Wi-Fi address.
	 */
	public final String getLocalIp() {
		if (AppConfig.localIp != null) {
			return AppConfig.localIp;
		}
		int ip = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
		return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
	}

	public final String getLocalIpAddress() {
		return getLocalIp();
	}

	public final String getIp() {
		return getLocalIp();
	}

	public final String getUserName() {
		return Build.MODEL;
	}

	public final String getMyName() {
		return getUserName();
	}

	public final String getDeviceCode() {
		return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + "";
	}

	public final String getSenderInfo() {
		return getUserName() + "(" + getLocalIp() + ")";
	}

	/**
	 * A chat message from this device with every field set: the wire format drops a null one.
	 */
	public final ChatMessage createMessage(String msg, int type) {
		ChatMessage message = new ChatMessage();
		message.setSenderName(getUserName());
		message.setMsg(msg);
		message.setType(type);
		message.setDeviceCode(getDeviceCode());
		message.setUserIp(AppConfig.targetIp);
		message.setLocalIp(getLocalIp());
		message.setMyName(getMyName());
		return message;
	}

	public final ChatMessage buildMessage(String msg, int type) {
		return createMessage(msg, type);
	}
}
