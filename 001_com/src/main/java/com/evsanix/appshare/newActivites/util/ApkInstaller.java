/*
 * Installs an APK by running pm install -r through ShellUtil and turns the shell text into an
 * integer code. Standard output containing Success or success gives 1; otherwise the first
 * INSTALL_FAILED name found in standard error, checked in a fixed order, maps to a code from -1 to
 * -24, and anything else gives -1000000. The shell runs as su unless isSystemApp finds the system
 * flag on this app.
 */
package com.evsanix.appshare.newActivites.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;

public final class ApkInstaller {
	public static int installApk(Context context, String apkPath) {
		// A null or empty path, or a file that is missing, not a regular file or empty, returns
		// -3, the same code as INSTALL_FAILED_INVALID_URI.
		if (apkPath != null && apkPath.length() != 0) {
			File file = new File(apkPath);
			if (file.length() > 0L && file.exists() && file.isFile()) {
				// The path is wrapped in single quotes and each quote inside becomes '\'' so
				// /sdcard/a'b.apk is passed as '/sdcard/a'\''b.apk'.
				StringBuilder command = (new StringBuilder("pm install -r ")).append("'").append(apkPath.replace("'", "'\\''")).append("'");
				ShellResult result = ShellUtil.execCommand(command.toString(), !isSystemApp(context), true);
				// Success is judged on standard output alone, before any error text is looked at.
				if (result.output != null && (result.output.contains("Success") || result.output.contains("success"))) {
					return 1;
				} else {
					if (result.error != null) {
						if (result.error.contains("INSTALL_FAILED_ALREADY_EXISTS")) {
							// Only the first matching name counts, so error text holding two names
							// returns the code of the earlier check.
							return -1;
						}

						if (result.error.contains("INSTALL_FAILED_INVALID_APK")) {
							return -2;
						}

						if (result.error.contains("INSTALL_FAILED_INVALID_URI")) {
							return -3;
						}

						if (result.error.contains("INSTALL_FAILED_INSUFFICIENT_STORAGE")) {
							return -4;
						}

						if (result.error.contains("INSTALL_FAILED_DUPLICATE_PACKAGE")) {
							return -5;
						}

						if (result.error.contains("INSTALL_FAILED_NO_SHARED_USER")) {
							return -6;
						}

						if (result.error.contains("INSTALL_FAILED_UPDATE_INCOMPATIBLE")) {
							return -7;
						}

						if (result.error.contains("INSTALL_FAILED_SHARED_USER_INCOMPATIBLE")) {
							return -8;
						}

						if (result.error.contains("INSTALL_FAILED_MISSING_SHARED_LIBRARY")) {
							return -9;
						}

						if (result.error.contains("INSTALL_FAILED_REPLACE_COULDNT_DELETE")) {
							return -10;
						}

						if (result.error.contains("INSTALL_FAILED_DEXOPT")) {
							return -11;
						}

						if (result.error.contains("INSTALL_FAILED_OLDER_SDK")) {
							return -12;
						}

						if (result.error.contains("INSTALL_FAILED_CONFLICTING_PROVIDER")) {
							return -13;
						}

						if (result.error.contains("INSTALL_FAILED_NEWER_SDK")) {
							return -14;
						}

						if (result.error.contains("INSTALL_FAILED_TEST_ONLY")) {
							return -15;
						}

						if (result.error.contains("INSTALL_FAILED_CPU_ABI_INCOMPATIBLE")) {
							return -16;
						}

						if (result.error.contains("INSTALL_FAILED_MISSING_FEATURE")) {
							return -17;
						}

						if (result.error.contains("INSTALL_FAILED_CONTAINER_ERROR")) {
							return -18;
						}

						if (result.error.contains("INSTALL_FAILED_INVALID_INSTALL_LOCATION")) {
							return -19;
						}

						if (result.error.contains("INSTALL_FAILED_MEDIA_UNAVAILABLE")) {
							return -20;
						}

						if (result.error.contains("INSTALL_FAILED_VERIFICATION_TIMEOUT")) {
							return -21;
						}

						if (result.error.contains("INSTALL_FAILED_VERIFICATION_FAILURE")) {
							return -22;
						}

						if (result.error.contains("INSTALL_FAILED_PACKAGE_CHANGED")) {
							return -23;
						}

						if (result.error.contains("INSTALL_FAILED_UID_CHANGED")) {
							return -24;
						}
					}

					// Reached for a null error string or one holding none of the names above.
					return -1000000;
				}
			} else {
				return -3;
			}
		} else {
			return -3;
		}
	}

	/**
	 * False for a null context; otherwise asks isSystemPackage about this app's own package name.
	 */
	public static boolean isSystemApp(Context context) {
		boolean isSystem = false;
		if (context != null) {
			String packageName = context.getPackageName();
			if (context != null) {
				isSystem = isSystemPackage(context.getPackageManager(), packageName);
			}
		}

		return isSystem;
	}

	/**
	 * False for a null manager, a null or empty name, or a package the manager cannot find.
	 */
	private static boolean isSystemPackage(PackageManager packageManager, String packageName) {
		boolean isSystem = true;
		if (packageManager != null && packageName != null && packageName.length() != 0) {
			try {
				ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
				StringBuilder logBuilder = (new StringBuilder("boolean---------------")).append(info != null && (info.flags & 1) > 0);
				// Bit 1 of flags is ApplicationInfo.FLAG_SYSTEM; a clear bit or a null info gives
				// false.
				if (info == null || (info.flags & 1) <= 0) {
					isSystem = false;
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				return false;
			}
		} else {
			isSystem = false;
		}

		return isSystem;
	}
}
