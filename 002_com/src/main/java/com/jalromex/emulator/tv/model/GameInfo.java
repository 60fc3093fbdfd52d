package com.jalromex.emulator.tv.model;

import java.io.Serializable;

/**
 * One game, as the market server sends it and the local tables keep it. Two games are the same
 * when appId and packName are.
 */
public final class GameInfo implements Serializable {

	/** A game's data package: where to get it, its size, and the folder it unpacks to. */
	public static final class DataPackage implements Serializable {
		public String downloadUrl;
		public long size;
		public String targetDir;
	}

	public int appId;
	public int appOriginalId;
	public String appName;
	public String appEnName;
	public String packName;
	/** Base name of the game's apk. */
	public String gameRomName;
	/** Base name of the game's zip. */
	public String s;
	/** Another base name the apk may have. */
	public String d;
	public String post;
	public String iconBUrl;
	public String iconSUrl;
	public String iconHUrl;
	public String downloadUrl;
	public String videoUrl1;
	public String videoUrl2;
	public String videoImage1Url;
	public String videoImage2Url;
	public String details;
	public String enDetails;
	/** Platform, "android" for apk games. */
	public String emulator;
	public String appCategory;
	public long appSize;
	public String gameType = "a";
	/** 0 queued, 1 paused. */
	public int downloadState;
	/** Bytes downloaded so far. */
	public long downloadSize;
	/** Percent downloaded. */
	public long progress;
	public int buttonCount;
	public String xmlUrl;
	public int gameXw;
	public int gameYh;
	public int orientation;
	public int categoryType;
	public int rankType;
	public boolean installable;
	public boolean marked;
	public String packageUrl;
	public DataPackage dataPackage;

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof GameInfo)) {
			return false;
		}
		GameInfo other = (GameInfo) o;
		return appId == other.appId && String.valueOf(packName).equals(String.valueOf(other.packName));
	}

	@Override
	public int hashCode() {
		return appId * 31 + String.valueOf(packName).hashCode();
	}
}
