/*
 * Pairs a name with a raw HashMap. setKeyMap keeps the caller's map itself, so later changes to
 * that map show through getKeyMap; both fields start null.
 */
package com.jalromex.controller.data;

import java.util.HashMap;

/**
 * Named key mapping.
 */
public final class KeyMapProfile {
	private String name;
	private HashMap keyMap;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setKeyMap(HashMap map) {
		this.keyMap = map;
	}

	public HashMap getKeyMap() {
		return this.keyMap;
	}
}
