package com.calvanex.devicemanagementservice.datamodel;

import java.util.HashMap;

/**
 * One parsed report: key name to 0 (down) or 1 (up), and axis name to its value in -1..1.
 */
public class ParserResultKeyModel {
	public HashMap<String, Integer> saveAllKey = new HashMap<String, Integer>();
	public HashMap<String, Float> saveAllMotion = new HashMap<String, Float>();
}
