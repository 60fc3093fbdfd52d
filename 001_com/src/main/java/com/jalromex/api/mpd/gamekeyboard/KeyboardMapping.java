package com.jalromex.api.mpd.gamekeyboard;

import com.global.AppConfig;
import com.global.AppShareApplication;

/**
 * The touch layout of the game in front: where each pad button touches the screen, {x, y}, and
 * where each stick drags, {x, y, radius}. Unmapped controls stay null.
 */
public final class KeyboardMapping {
	public static int[] dpadUpPos;
	public static int[] dpadDownPos;
	public static int[] dpadLeftPos;
	public static int[] dpadRightPos;
	public static int[] buttonAPos;
	public static int[] buttonBPos;
	public static int[] buttonXPos;
	public static int[] buttonYPos;
	public static int[] buttonL1Pos;
	public static int[] buttonR1Pos;
	public static int[] buttonL2Pos;
	public static int[] buttonR2Pos;
	public static int[] startPos;
	public static int[] selectPos;
	public static int[] leftStickPos;
	public static int[] rightStickPos;
	private static KeyboardMapping instance;
	private static String packageName;
	private static int type;
	private static String diyFile;

	public static KeyboardMapping getInstance() {
		if (instance == null) {
			instance = new KeyboardMapping();
		}
		return instance;
	}

	/**
	 * Reloads the layout last loaded, so an edited layout takes effect.
	 */
	public static void handleStart() {
		if (packageName != null) {
			loadProfile(packageName, type, diyFile);
		}
	}

	/**
	 * The user's layout (diy names its file, else the game's own one) wins over the shipped one.
	 */
	public static void loadProfile(String pkg, int inch, String diy) {
		packageName = pkg;
		type = inch;
		diyFile = diy;
		String path;
		if (diy != null && !diy.isEmpty()) {
			path = AppConfig.diyConfigDir + diy;
		} else if (!Util.getConfigFileName(pkg, inch, true).isEmpty()) {
			path = AppConfig.diyConfigDir + Util.getConfigFileName(pkg, inch, true);
		} else {
			path = AppConfig.xmlDir + Util.getConfigFileName(pkg, inch, false);
		}
		dpadUpPos = dpadDownPos = dpadLeftPos = dpadRightPos = null;
		buttonAPos = buttonBPos = buttonXPos = buttonYPos = null;
		buttonL1Pos = buttonR1Pos = buttonL2Pos = buttonR2Pos = null;
		startPos = selectPos = leftStickPos = rightStickPos = null;
		for (Object o : Util.loadTouchPoints(AppShareApplication.getInstance(), path)) {
			Util.TouchPoint p = (Util.TouchPoint) o;
			int[] pos = {p.x, p.y};
			switch (p.keyCode) {
			case 0:
				leftStickPos = new int[]{p.x, p.y, p.r};
				break;
			case 11:
				rightStickPos = new int[]{p.x, p.y, p.r};
				break;
			case 19:
				dpadUpPos = pos;
				break;
			case 20:
				dpadDownPos = pos;
				break;
			case 21:
				dpadLeftPos = pos;
				break;
			case 22:
				dpadRightPos = pos;
				break;
			case 96:
				buttonAPos = pos;
				break;
			case 97:
				buttonBPos = pos;
				break;
			case 99:
				buttonXPos = pos;
				break;
			case 100:
				buttonYPos = pos;
				break;
			case 102:
				buttonL1Pos = pos;
				break;
			case 103:
				buttonR1Pos = pos;
				break;
			case 104:
				buttonL2Pos = pos;
				break;
			case 105:
				buttonR2Pos = pos;
				break;
			case 108:
				startPos = pos;
				break;
			case 109:
				selectPos = pos;
				break;
			default:
				break;
			}
		}
	}
}
