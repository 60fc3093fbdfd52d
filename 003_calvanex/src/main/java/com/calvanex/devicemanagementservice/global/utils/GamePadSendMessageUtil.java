package com.calvanex.devicemanagementservice.global.utils;

/**
 * Keeps the latest service state line and the parser in use.
 */
public class GamePadSendMessageUtil {
	private static String message;
	private static String usbPaserName;

	public static void setMessage(String msg) {
		message = msg;
	}

	public static void setUsbPaserName(String name) {
		usbPaserName = name;
	}
}
