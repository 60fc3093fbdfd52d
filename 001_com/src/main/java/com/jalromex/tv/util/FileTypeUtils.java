package com.jalromex.tv.util;

import java.io.File;
import java.util.Locale;

/**
 * File kinds by name extension (ChatUtils gives each its icon and MIME type), and recursive delete
 * and size.
 */
public final class FileTypeUtils
{
	public static final int TYPE_OTHER = 0;
	public static final int TYPE_IMAGE = 1;
	public static final int TYPE_AUDIO = 2;
	public static final int TYPE_VIDEO = 3;
	public static final int TYPE_APK = 4;
	private static final String[][] EXTENSIONS = {
		{}, {"jpg", "jpeg", "png", "gif", "bmp"}, {"mp3", "wav", "amr", "ogg", "aac"}, {"mp4", "3gp", "avi", "mkv", "rmvb"}, {"apk"}};

	public static int getFileType(String name)
	{
		String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
		for (int type = 1; type < EXTENSIONS.length; type++)
		{
			for (String known : EXTENSIONS[type])
			{
				if (known.equals(extension))
				{
					return type;
				}
			}
		}
		return TYPE_OTHER;
	}

	public static int getFileTypeIcon(String name)
	{
		return getFileType(name);
	}

	/**
	 * Deletes a file, or a folder with all it holds.
	 */
	public static void deleteFile(File file)
	{
		File[] children = file.listFiles();
		if (children != null)
		{
			for (File child : children)
			{
				deleteFile(child);
			}
		}
		file.delete();
	}

	/**
	 * Bytes in a file, or in all files under a folder.
	 */
	public static long getSize(File file)
	{
		File[] children = file.listFiles();
		if (children == null)
		{
			return file.length();
		}
		long size = 0;
		for (File child : children)
		{
			size += getSize(child);
		}
		return size;
	}
}
