/*
 * Fixed resource ids for the dialogs' alert icon and their loading animation.
 */
package com.evsanix.netprovider;

public final class AlertResIds {
	/**
	 * 警告图标
	 */
	public static final int alertIconRes = 2130837850;
	
	/**
	 * 加载动画的图片
	 */
	public static final int loadingAnimationRes = 2130837775;
}
