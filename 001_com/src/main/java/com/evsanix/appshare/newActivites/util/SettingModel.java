/*
 * Serializable data holder for one setting entry: name, info text, preference key, selectValue and
 * multyCheckValue, check type, on state and icon resource id.
 */
package com.evsanix.appshare.newActivites.util;

import java.io.Serializable;

public class SettingModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public String name;
	public String info;
	public String key;
	public String selectValue;
	public String multyCheckValue;
	public int checkType;
	public boolean isOn;
	public int iconResId;
}
