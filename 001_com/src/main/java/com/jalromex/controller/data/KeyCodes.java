/*
 * Builds three lookup tables in a static initializer that runs once, when the class is first used.
 * keyCodeByName is a short name-to-code table for the d-pad, face, shoulder, thumb, start and
 * select keys. gamepadButtonToKeyCode turns button indexes 0 to 15 into those same codes, and
 * keyCodeNames is a fuller name-to-code table covering codes 0 to 206. The maps are raw HashMaps
 * holding autoboxed Integer values, so readers must cast what get returns. The eight stick strings
 * are names only and have no entry in any table.
 */
package com.jalromex.controller.data;

import java.util.HashMap;

/**
 * Key code tables keyed by key name or gamepad button index.
 */
public final class KeyCodes {
	/**
	 * Every entry here also appears in keyCodeNames with the same code, so this map is a subset of
	 * it: 17 names, including KEYCODE_UNKNOWN. A name missing from it, such as KEYCODE_BUTTON_C,
	 * returns null. Casting that to Integer works, but unboxing it into an int throws
	 * NullPointerException.
	 */
	public static HashMap keyCodeByName = new HashMap();
	/**
	 * Keys are Integer objects, so get(6) finds 99 through autoboxing, but a Long key such as 6L
	 * finds nothing because a Long never equals an Integer. Indexes outside 0 to 15 return null.
	 * The values are the 16 non-zero codes of keyCodeByName in listing order, so index n matches
	 * the (n+1)th non-zero entry there; index 6 gives 99, KEYCODE_BUTTON_X.
	 */
	public static HashMap gamepadButtonToKeyCode = new HashMap();
	/**
	 * Despite its name, this map also goes from names to codes, the same direction as
	 * keyCodeByName. Each code from 0 to 206 appears exactly once, 207 entries in all. A
	 * code-to-name lookup therefore means scanning entrySet for the matching value, and that
	 * search finds at most one name.
	 */
	public static HashMap keyCodeNames = new HashMap();

	/**
	 * None of these names is a key in any of the three maps, so keyCodeByName.get(leftStickLeft)
	 * returns null. Reassigning one changes only this string, not any table entry.
	 */
	public static String leftStickLeft = "KEYCODE_LSTICK_LEFT";
	public static String leftStickRight = "KEYCODE_LSTICK_RIGHT";
	public static String leftStickUp = "KEYCODE_LSTICK_UP";
	public static String leftStickDown = "KEYCODE_LSTICK_DOWN";
	public static String rightStickLeft = "KEYCODE_RSTICK_LEFT";
	public static String rightStickRight = "KEYCODE_RSTICK_RIGHT";
	public static String rightStickUp = "KEYCODE_RSTICK_UP";
	public static String rightStickDown = "KEYCODE_RSTICK_DOWN";

	static {
		// Entries are put in a fixed sequence, but HashMap iteration order is unrelated to it, so
		// code that walks these maps must not rely on listing order.
		keyCodeByName.put("KEYCODE_UNKNOWN", 0);
		keyCodeByName.put("KEYCODE_DPAD_UP", 19);
		keyCodeByName.put("KEYCODE_DPAD_DOWN", 20);
		keyCodeByName.put("KEYCODE_DPAD_LEFT", 21);
		keyCodeByName.put("KEYCODE_DPAD_RIGHT", 22);
		// Code 98 is skipped between B and X, and 101 between Y and L1, so C and Z have no entry
		// here or in the gamepad table.
		keyCodeByName.put("KEYCODE_BUTTON_A", 96);
		keyCodeByName.put("KEYCODE_BUTTON_B", 97);
		keyCodeByName.put("KEYCODE_BUTTON_X", 99);
		keyCodeByName.put("KEYCODE_BUTTON_Y", 100);
		keyCodeByName.put("KEYCODE_BUTTON_L1", 102);
		keyCodeByName.put("KEYCODE_BUTTON_R1", 103);
		keyCodeByName.put("KEYCODE_BUTTON_L2", 104);
		keyCodeByName.put("KEYCODE_BUTTON_R2", 105);
		keyCodeByName.put("KEYCODE_BUTTON_THUMBL", 106);
		keyCodeByName.put("KEYCODE_BUTTON_THUMBR", 107);
		// START (108) and SELECT (109) are the last entries; they correspond to gamepad indexes 14
		// and 15.
		keyCodeByName.put("KEYCODE_BUTTON_START", 108);
		keyCodeByName.put("KEYCODE_BUTTON_SELECT", 109);

		// maps a gamepad button index to a key code
		gamepadButtonToKeyCode.put(0, 19); // Dpad up
		gamepadButtonToKeyCode.put(1, 20); // Dpad down
		gamepadButtonToKeyCode.put(2, 21); // Dpad left
		gamepadButtonToKeyCode.put(3, 22); // Dpad right
		gamepadButtonToKeyCode.put(4, 96); // KEYCODE_BUTTON_A
		// From here on the indexes follow keyCodeByName order through B, X, Y, L1, R1, L2, R2,
		// THUMBL, THUMBR, START and SELECT, skipping codes 98 and 101.
		gamepadButtonToKeyCode.put(5, 97);
		gamepadButtonToKeyCode.put(6, 99);
		gamepadButtonToKeyCode.put(7, 100);
		gamepadButtonToKeyCode.put(8, 102);
		gamepadButtonToKeyCode.put(9, 103);
		gamepadButtonToKeyCode.put(10, 104);
		gamepadButtonToKeyCode.put(11, 105);
		gamepadButtonToKeyCode.put(12, 106);
		gamepadButtonToKeyCode.put(13, 107);
		gamepadButtonToKeyCode.put(14, 108);
		gamepadButtonToKeyCode.put(15, 109); // KEYCODE_BUTTON_SELECT

		// Listed in ascending code order with no gaps, so each entry's code equals its position in
		// this sequence, starting from KEYCODE_UNKNOWN at 0.
		keyCodeNames.put("KEYCODE_UNKNOWN", 0);
		keyCodeNames.put("KEYCODE_SOFT_LEFT", 1);
		keyCodeNames.put("KEYCODE_SOFT_RIGHT", 2);
		keyCodeNames.put("KEYCODE_HOME", 3);
		keyCodeNames.put("KEYCODE_BACK", 4);
		keyCodeNames.put("KEYCODE_CALL", 5);
		keyCodeNames.put("KEYCODE_ENDCALL", 6);
		keyCodeNames.put("KEYCODE_0", 7);
		keyCodeNames.put("KEYCODE_1", 8);
		keyCodeNames.put("KEYCODE_2", 9);
		keyCodeNames.put("KEYCODE_3", 10);
		keyCodeNames.put("KEYCODE_4", 11);
		keyCodeNames.put("KEYCODE_5", 12);
		keyCodeNames.put("KEYCODE_6", 13);
		keyCodeNames.put("KEYCODE_7", 14);
		keyCodeNames.put("KEYCODE_8", 15);
		keyCodeNames.put("KEYCODE_9", 16);
		keyCodeNames.put("KEYCODE_STAR", 17);
		keyCodeNames.put("KEYCODE_POUND", 18);
		keyCodeNames.put("KEYCODE_DPAD_UP", 19);
		keyCodeNames.put("KEYCODE_DPAD_DOWN", 20);
		keyCodeNames.put("KEYCODE_DPAD_LEFT", 21);
		keyCodeNames.put("KEYCODE_DPAD_RIGHT", 22);
		keyCodeNames.put("KEYCODE_DPAD_CENTER", 23);
		keyCodeNames.put("KEYCODE_VOLUME_UP", 24);
		keyCodeNames.put("KEYCODE_VOLUME_DOWN", 25);
		keyCodeNames.put("KEYCODE_POWER", 26);
		keyCodeNames.put("KEYCODE_CAMERA", 27);
		keyCodeNames.put("KEYCODE_CLEAR", 28);
		// Letters A to Z run from 29 to 54, so a letter's code is 29 plus its alphabet position
		// counted from 0; KEYCODE_B is 30.
		keyCodeNames.put("KEYCODE_A", 29);
		keyCodeNames.put("KEYCODE_B", 30);
		keyCodeNames.put("KEYCODE_C", 31);
		keyCodeNames.put("KEYCODE_D", 32);
		keyCodeNames.put("KEYCODE_E", 33);
		keyCodeNames.put("KEYCODE_F", 34);
		keyCodeNames.put("KEYCODE_G", 35);
		keyCodeNames.put("KEYCODE_H", 36);
		keyCodeNames.put("KEYCODE_I", 37);
		keyCodeNames.put("KEYCODE_J", 38);
		keyCodeNames.put("KEYCODE_K", 39);
		keyCodeNames.put("KEYCODE_L", 40);
		keyCodeNames.put("KEYCODE_M", 41);
		keyCodeNames.put("KEYCODE_N", 42);
		keyCodeNames.put("KEYCODE_O", 43);
		keyCodeNames.put("KEYCODE_P", 44);
		keyCodeNames.put("KEYCODE_Q", 45);
		keyCodeNames.put("KEYCODE_R", 46);
		keyCodeNames.put("KEYCODE_S", 47);
		keyCodeNames.put("KEYCODE_T", 48);
		keyCodeNames.put("KEYCODE_U", 49);
		keyCodeNames.put("KEYCODE_V", 50);
		keyCodeNames.put("KEYCODE_W", 51);
		keyCodeNames.put("KEYCODE_X", 52);
		keyCodeNames.put("KEYCODE_Y", 53);
		keyCodeNames.put("KEYCODE_Z", 54);
		keyCodeNames.put("KEYCODE_COMMA", 55);
		keyCodeNames.put("KEYCODE_PERIOD", 56);
		keyCodeNames.put("KEYCODE_ALT_LEFT", 57);
		keyCodeNames.put("KEYCODE_ALT_RIGHT", 58);
		keyCodeNames.put("KEYCODE_SHIFT_LEFT", 59);
		keyCodeNames.put("KEYCODE_SHIFT_RIGHT", 60);
		keyCodeNames.put("KEYCODE_TAB", 61);
		keyCodeNames.put("KEYCODE_SPACE", 62);
		keyCodeNames.put("KEYCODE_SYM", 63);
		keyCodeNames.put("KEYCODE_EXPLORER", 64);
		keyCodeNames.put("KEYCODE_ENVELOPE", 65);
		keyCodeNames.put("KEYCODE_ENTER", 66);
		keyCodeNames.put("KEYCODE_DEL", 67);
		keyCodeNames.put("KEYCODE_GRAVE", 68);
		keyCodeNames.put("KEYCODE_MINUS", 69);
		keyCodeNames.put("KEYCODE_EQUALS", 70);
		keyCodeNames.put("KEYCODE_LEFT_BRACKET", 71);
		keyCodeNames.put("KEYCODE_RIGHT_BRACKET", 72);
		keyCodeNames.put("KEYCODE_BACKSLASH", 73);
		keyCodeNames.put("KEYCODE_SEMICOLON", 74);
		keyCodeNames.put("KEYCODE_APOSTROPHE", 75);
		keyCodeNames.put("KEYCODE_SLASH", 76);
		keyCodeNames.put("KEYCODE_AT", 77);
		keyCodeNames.put("KEYCODE_NUM", 78);
		keyCodeNames.put("KEYCODE_HEADSETHOOK", 79);
		keyCodeNames.put("KEYCODE_FOCUS", 80);
		keyCodeNames.put("KEYCODE_PLUS", 81);
		keyCodeNames.put("KEYCODE_MENU", 82);
		keyCodeNames.put("KEYCODE_NOTIFICATION", 83);
		keyCodeNames.put("KEYCODE_SEARCH", 84);
		keyCodeNames.put("KEYCODE_MEDIA_PLAY_PAUSE", 85);
		keyCodeNames.put("KEYCODE_MEDIA_STOP", 86);
		keyCodeNames.put("KEYCODE_MEDIA_NEXT", 87);
		keyCodeNames.put("KEYCODE_MEDIA_PREVIOUS", 88);
		keyCodeNames.put("KEYCODE_MEDIA_REWIND", 89);
		keyCodeNames.put("KEYCODE_MEDIA_FAST_FORWARD", 90);
		keyCodeNames.put("KEYCODE_MUTE", 91);
		keyCodeNames.put("KEYCODE_PAGE_UP", 92);
		keyCodeNames.put("KEYCODE_PAGE_DOWN", 93);
		keyCodeNames.put("KEYCODE_PICTSYMBOLS", 94);
		keyCodeNames.put("KEYCODE_SWITCH_CHARSET", 95);
		keyCodeNames.put("KEYCODE_BUTTON_A", 96);
		keyCodeNames.put("KEYCODE_BUTTON_B", 97);
		// Codes 98 and 101 (BUTTON_C and BUTTON_Z) exist only in this table, and no gamepad index
		// produces them.
		keyCodeNames.put("KEYCODE_BUTTON_C", 98);
		keyCodeNames.put("KEYCODE_BUTTON_X", 99);
		keyCodeNames.put("KEYCODE_BUTTON_Y", 100);
		keyCodeNames.put("KEYCODE_BUTTON_Z", 101);
		keyCodeNames.put("KEYCODE_BUTTON_L1", 102);
		keyCodeNames.put("KEYCODE_BUTTON_R1", 103);
		keyCodeNames.put("KEYCODE_BUTTON_L2", 104);
		keyCodeNames.put("KEYCODE_BUTTON_R2", 105);
		keyCodeNames.put("KEYCODE_BUTTON_THUMBL", 106);
		keyCodeNames.put("KEYCODE_BUTTON_THUMBR", 107);
		keyCodeNames.put("KEYCODE_BUTTON_START", 108);
		keyCodeNames.put("KEYCODE_BUTTON_SELECT", 109);
		keyCodeNames.put("KEYCODE_BUTTON_MODE", 110);
		keyCodeNames.put("KEYCODE_ESCAPE", 111);
		keyCodeNames.put("KEYCODE_FORWARD_DEL", 112);
		keyCodeNames.put("KEYCODE_CTRL_LEFT", 113);
		keyCodeNames.put("KEYCODE_CTRL_RIGHT", 114);
		keyCodeNames.put("KEYCODE_CAPS_LOCK", 115);
		keyCodeNames.put("KEYCODE_SCROLL_LOCK", 116);
		keyCodeNames.put("KEYCODE_META_LEFT", 117);
		keyCodeNames.put("KEYCODE_META_RIGHT", 118);
		keyCodeNames.put("KEYCODE_FUNCTION", 119);
		keyCodeNames.put("KEYCODE_SYSRQ", 120);
		keyCodeNames.put("KEYCODE_BREAK", 121);
		keyCodeNames.put("KEYCODE_MOVE_HOME", 122);
		keyCodeNames.put("KEYCODE_MOVE_END", 123);
		keyCodeNames.put("KEYCODE_INSERT", 124);
		keyCodeNames.put("KEYCODE_FORWARD", 125);
		keyCodeNames.put("KEYCODE_MEDIA_PLAY", 126);
		keyCodeNames.put("KEYCODE_MEDIA_PAUSE", 127);
		keyCodeNames.put("KEYCODE_MEDIA_CLOSE", 128);
		keyCodeNames.put("KEYCODE_MEDIA_EJECT", 129);
		keyCodeNames.put("KEYCODE_MEDIA_RECORD", 130);
		// F1 to F12 take codes 131 to 142 in order, so Fn is 130 + n.
		keyCodeNames.put("KEYCODE_F1", 131);
		keyCodeNames.put("KEYCODE_F2", 132);
		keyCodeNames.put("KEYCODE_F3", 133);
		keyCodeNames.put("KEYCODE_F4", 134);
		keyCodeNames.put("KEYCODE_F5", 135);
		keyCodeNames.put("KEYCODE_F6", 136);
		keyCodeNames.put("KEYCODE_F7", 137);
		keyCodeNames.put("KEYCODE_F8", 138);
		keyCodeNames.put("KEYCODE_F9", 139);
		keyCodeNames.put("KEYCODE_F10", 140);
		keyCodeNames.put("KEYCODE_F11", 141);
		keyCodeNames.put("KEYCODE_F12", 142);
		keyCodeNames.put("KEYCODE_NUM_LOCK", 143);
		// NUMPAD_0 to NUMPAD_9 are 144 to 153, so digit d maps to 144 + d. The top-row KEYCODE_0
		// to KEYCODE_9 are 7 to 16.
		keyCodeNames.put("KEYCODE_NUMPAD_0", 144);
		keyCodeNames.put("KEYCODE_NUMPAD_1", 145);
		keyCodeNames.put("KEYCODE_NUMPAD_2", 146);
		keyCodeNames.put("KEYCODE_NUMPAD_3", 147);
		keyCodeNames.put("KEYCODE_NUMPAD_4", 148);
		keyCodeNames.put("KEYCODE_NUMPAD_5", 149);
		keyCodeNames.put("KEYCODE_NUMPAD_6", 150);
		keyCodeNames.put("KEYCODE_NUMPAD_7", 151);
		keyCodeNames.put("KEYCODE_NUMPAD_8", 152);
		keyCodeNames.put("KEYCODE_NUMPAD_9", 153);
		keyCodeNames.put("KEYCODE_NUMPAD_DIVIDE", 154);
		keyCodeNames.put("KEYCODE_NUMPAD_MULTIPLY", 155);
		keyCodeNames.put("KEYCODE_NUMPAD_SUBTRACT", 156);
		keyCodeNames.put("KEYCODE_NUMPAD_ADD", 157);
		keyCodeNames.put("KEYCODE_NUMPAD_DOT", 158);
		keyCodeNames.put("KEYCODE_NUMPAD_COMMA", 159);
		keyCodeNames.put("KEYCODE_NUMPAD_ENTER", 160);
		keyCodeNames.put("KEYCODE_NUMPAD_EQUALS", 161);
		keyCodeNames.put("KEYCODE_NUMPAD_LEFT_PAREN", 162);
		keyCodeNames.put("KEYCODE_NUMPAD_RIGHT_PAREN", 163);
		keyCodeNames.put("KEYCODE_VOLUME_MUTE", 164);
		keyCodeNames.put("KEYCODE_INFO", 165);
		keyCodeNames.put("KEYCODE_CHANNEL_UP", 166);
		keyCodeNames.put("KEYCODE_CHANNEL_DOWN", 167);
		keyCodeNames.put("KEYCODE_ZOOM_IN", 168);
		keyCodeNames.put("KEYCODE_ZOOM_OUT", 169);
		keyCodeNames.put("KEYCODE_TV", 170);
		keyCodeNames.put("KEYCODE_WINDOW", 171);
		keyCodeNames.put("KEYCODE_GUIDE", 172);
		keyCodeNames.put("KEYCODE_DVR", 173);
		keyCodeNames.put("KEYCODE_BOOKMARK", 174);
		keyCodeNames.put("KEYCODE_CAPTIONS", 175);
		keyCodeNames.put("KEYCODE_SETTINGS", 176);
		keyCodeNames.put("KEYCODE_TV_POWER", 177);
		keyCodeNames.put("KEYCODE_TV_INPUT", 178);
		keyCodeNames.put("KEYCODE_STB_POWER", 179);
		keyCodeNames.put("KEYCODE_STB_INPUT", 180);
		keyCodeNames.put("KEYCODE_AVR_POWER", 181);
		keyCodeNames.put("KEYCODE_AVR_INPUT", 182);
		keyCodeNames.put("KEYCODE_PROG_RED", 183);
		keyCodeNames.put("KEYCODE_PROG_GREEN", 184);
		keyCodeNames.put("KEYCODE_PROG_YELLOW", 185);
		keyCodeNames.put("KEYCODE_PROG_BLUE", 186);
		keyCodeNames.put("KEYCODE_APP_SWITCH", 187);
		// KEYCODE_BUTTON_1 to KEYCODE_BUTTON_16 are numbered 188 to 203, separate from the
		// lettered buttons at 96 to 110, and no gamepad index reaches any of them.
		keyCodeNames.put("KEYCODE_BUTTON_1", 188);
		keyCodeNames.put("KEYCODE_BUTTON_2", 189);
		keyCodeNames.put("KEYCODE_BUTTON_3", 190);
		keyCodeNames.put("KEYCODE_BUTTON_4", 191);
		keyCodeNames.put("KEYCODE_BUTTON_5", 192);
		keyCodeNames.put("KEYCODE_BUTTON_6", 193);
		keyCodeNames.put("KEYCODE_BUTTON_7", 194);
		keyCodeNames.put("KEYCODE_BUTTON_8", 195);
		keyCodeNames.put("KEYCODE_BUTTON_9", 196);
		keyCodeNames.put("KEYCODE_BUTTON_10", 197);
		keyCodeNames.put("KEYCODE_BUTTON_11", 198);
		keyCodeNames.put("KEYCODE_BUTTON_12", 199);
		keyCodeNames.put("KEYCODE_BUTTON_13", 200);
		keyCodeNames.put("KEYCODE_BUTTON_14", 201);
		keyCodeNames.put("KEYCODE_BUTTON_15", 202);
		keyCodeNames.put("KEYCODE_BUTTON_16", 203);
		keyCodeNames.put("KEYCODE_LANGUAGE_SWITCH", 204);
		keyCodeNames.put("KEYCODE_MANNER_MODE", 205);
		// 206 is the highest code in any table here, so a code above it has no name in
		// keyCodeNames.
		keyCodeNames.put("KEYCODE_3D_MODE", 206);
	}
}
