package com.jalromex.emulator.tv.model;

/** An update of the local tables: its version and the SQL that makes it. */
public final class TableUpdate {
	public String versionCode;
	public String sqlScript;
	public String description;
}
