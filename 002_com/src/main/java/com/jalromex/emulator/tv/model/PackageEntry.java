package com.jalromex.emulator.tv.model;

/** One entry of supportgame.xml: a game the gamepad driver supports. */
public final class PackageEntry {
	public String chnName;
	public String engName;
	public String packageName;
	public String packageVersion;
	public String controlType;
	public String dataPackage;
	public String versionCode;
	public String calvanexVersion;
}
