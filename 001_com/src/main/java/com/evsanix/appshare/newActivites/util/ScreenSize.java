package com.evsanix.appshare.newActivites.util;

/**
 * The screen's width and height in pixels, without synchronization. Both start at 0.
 */
public final class ScreenSize {
	public static int width = 0;
	public static int height = 0;
}
