package com.calvanex.devicemanagementservice.global;

/**
 * The service app's Application; the device classes reach the app context through getInstance.
 */
public class Application extends android.app.Application {
	private static Application instance;

	/**
	 * Whether the touch gamepad and mouse may be driven; nothing in this app grants root, so it
	 * stays false.
	 */
	public boolean isRoot;

	public static Application getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
