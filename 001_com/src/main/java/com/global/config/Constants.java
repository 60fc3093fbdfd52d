package com.global.config;

import android.os.Environment;

public final class Constants {
	/**
	 * Where CrashHandler appends opdlog.txt.
	 */
	public static String logDir = Environment.getExternalStorageDirectory().getPath() + "/JalroMex_Box_TV/LOG/";
}
