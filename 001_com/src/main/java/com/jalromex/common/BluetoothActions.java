package com.jalromex.common;

public final class BluetoothActions {
	public static final String ACTION_AUTO_CONNECT_AUTHENTICATE = "com.jalromex.bluetooth.action.AUTO_CONNECT_AUTHENTICATE";
	public static final String ACTION_AUTO_CONNECT_SUCCESS = "com.jalromex.bluetooth.action.AUTO_CONNECT_SUCCESS";
}
