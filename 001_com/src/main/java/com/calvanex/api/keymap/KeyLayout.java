/*
 * Names a key layout and holds its raw list of key entries; KeyPageController reads that list as
 * KeyBinding objects and writes a delay back when a page completes.
 */
package com.calvanex.api.keymap;

import java.util.ArrayList;

public final class KeyLayout {
	/**
	 * @Fields keyDetails 配置keyDetails详细属性
	 */
	private ArrayList keyDetails;

	private long delay;

	/**
	 * @Fields name 配置name详细属性
	 */
	private String name;

	public KeyLayout(String name, ArrayList keyDetails) {
		this.name = name;
		this.keyDetails = keyDetails;
	}

	/**
	 * 获取配置名称
	 * @return 返回(name)配置name详细属性
	 */
	public final String getName() {
		return name;
	}


	public final void setDelay(long delay) {
		this.delay = delay;
	}


	public final ArrayList getKeyDetails() {
		return keyDetails;
	}
}
