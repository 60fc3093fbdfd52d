package com.jalromex.emulator.tv.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** File copies, deletes, zip sizes and apk archive info. */
public final class FileUtils {
	public static void copyFile(File source, File target) throws IOException {
		InputStream in = new FileInputStream(source);
		try {
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	public static void copyDirectory(String source, String target) throws IOException {
		File[] children = new File(source).listFiles();
		new File(target).mkdirs();
		for (int i = 0; children != null && i < children.length; i++) {
			File to = new File(target, children[i].getName());
			if (children[i].isDirectory()) {
				copyDirectory(children[i].getPath(), to.getPath());
			} else {
				copyFile(children[i], to);
			}
		}
	}

	public static void deleteDirectory(String path) {
		File[] children = new File(path).listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			if (children[i].isDirectory()) {
				deleteDirectory(children[i].getPath());
			} else {
				children[i].delete();
			}
		}
		new File(path).delete();
	}

	public static long getZipUncompressedSize(String path) throws IOException {
		long size = 0;
		ZipFile zip = new ZipFile(path);
		for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();) {
			size += Math.max(0, entries.nextElement().getSize());
		}
		zip.close();
		return size;
	}

	public static ApplicationInfo getArchiveAppInfo(Context context, String apkPath) {
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
		return info == null ? null : info.applicationInfo;
	}
}
