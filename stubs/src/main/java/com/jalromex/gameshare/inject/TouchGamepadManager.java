package com.jalromex.gameshare.inject;

import android.content.Context;

/**
 * Stand-in for the root touch-injection library outside this project (on-screen touch gamepad,
 * mouse pointer, uinput server). It needs root and the system's input injection, so it does nothing.
 */
public class TouchGamepadManager {
	private static TouchGamepadManager instance;

	public static TouchGamepadManager getInstance(Context context) {
		if (instance == null) {
			instance = new TouchGamepadManager();
		}
		return instance;
	}

	public void handleMouse(float axisRX, float axisRY) {
	}

	public void handleGameKeyboardKeyEvent(int keyCode, int keyAction) {
	}

	public void handleMouseClick(int keyCode, int keyAction) {
	}

	public void initTouchGamepad() {
	}

	public void showGamePad() {
	}

	public void showMouse(boolean show) {
	}

	public void runUinputServer() {
	}

	public void setCurrentGamePackage(String packageName, String configFilePath) {
	}

	public void setCurrentPackageName(String packageName) {
	}
}
