package com.jalromex.emulator.tv.common;

import android.content.Context;
import android.content.SharedPreferences;

public final class SystemSettings {
	
	/**
	 * 设置查询
	 * @param context 
	 * @param name key 键值
	 * @return String 
	 */
	public static String getSetting(Context context,String name){
		SharedPreferences preferences = context.getSharedPreferences("system_setting",Context.MODE_PRIVATE);
		return preferences.getString(name, "");
	}
	
	/**
	 * 设置保存
	 * @param context
	 * @param name key 键值
	 * @param value key 对应的值
	 */
	public static final void putSetting(Context context,String name, String value){
		SharedPreferences preferences = context.getSharedPreferences("system_setting",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(name, value);
		editor.commit();
	}
}
