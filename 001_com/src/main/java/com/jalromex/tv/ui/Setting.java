package com.jalromex.tv.ui;

/**
 * Names of the shared file (under AppShareApplication.rootPath) and of the avatar (under appDir).
 */
public final class Setting {
	public static String fileName = "share.zip";
	public static String avatarFileName = "avatar.png";
}
