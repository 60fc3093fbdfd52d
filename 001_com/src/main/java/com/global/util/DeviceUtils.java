package com.global.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class DeviceUtils {

	/**
	 * An su binary in the system's paths.
	 */
	public static boolean isRooted() {
		return new File("/system/xbin/su").exists() || new File("/system/bin/su").exists();
	}

	/**
	 * MediaTek chips name their hardware "mt....".
	 */
	public static boolean isMtkChip(String hardware) {
		return hardware != null && hardware.toLowerCase().startsWith("mt");
	}

	/**
	 * A field of android.os.Build by name, "" if there is none.
	 */
	public static String getProperty(String name) {
		try {
			return String.valueOf(Build.class.getField(name).get(null));
		} catch (Exception e) {
			return "";
		}
	}

	public static String toHexString(byte[] data, int length) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < length && i < data.length; i++) {
			builder.append(String.format("%02x", data[i] & 0xff));
		}
		return builder.toString();
	}

	/**
	 * Copies an asset into the app's data directory under the given name, executable if asked.
	 */
	public static boolean copyAssetExecutable(Context context, String asset, String name, boolean executable) {
		String dir = context.getApplicationInfo().dataDir + "/";
		File file = new File(dir + name);
		return AppUtils.copyAssetToDir(context, asset, dir) && new File(dir + asset).renameTo(file)
				&& (!executable || file.setExecutable(true, false));
	}

	/**
	 * Starts the copied inject jar (the device's root helper that serves PointerSender) under
	 * app_process.
	 */
	public static void runInjectServer(Context context) {
		if (isRooted()) {
			String dir = context.getApplicationInfo().dataDir;
			String jar = Build.VERSION.SDK_INT < 16 ? "injectEvent.jar" : "injectEvent16.jar";
			try {
				Runtime.getRuntime().exec(new String[]{"su", "-c", "CLASSPATH=" + dir + "/" + jar + " app_process " + dir + " InjectEvent &"});
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The D-pad keys a stick position stands for: a direction past half travel is down, the
	 * others up.
	 */
	public static List getJoystickKeyEvents(float x, float y) {
		List<KeyEvent> events = new ArrayList<KeyEvent>();
		events.add(new KeyEvent(x < -0.5F ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
		events.add(new KeyEvent(x > 0.5F ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
		events.add(new KeyEvent(y < -0.5F ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
		events.add(new KeyEvent(y > 0.5F ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
		return events;
	}

	/**
	 * This app's input method is in the enabled list.
	 */
	public static boolean isVirtualImeEnabled(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
			if (info.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * This app's input method is the current one.
	 */
	public static boolean isVirtualImeActive(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
		return id != null && id.startsWith(context.getPackageName() + "/");
	}
}
