package com.calvanex.devicemanagementservice.xmlparser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The key codes the service sends its clients, by the key names of the parser XMLs: buttons from
 * 4097 (0x1001) in Android's KEYCODE_BUTTON order, so 4103 is L1 and 4108 THUMBR; direction keys
 * from 20481 (0x5001); sticks 12288 (left), 12292 (right) and 12296 (triggers), whose axes are the
 * next three codes.
 */
public class OPD_KeyCodeMapping {
	private static final Map<String, Integer> keyCodes = new LinkedHashMap<String, Integer>();
	static {
		String[] buttons = { "A", "B", "C", "X", "Y", "Z", "L1", "R1", "L2", "R2", "THUMBL", "THUMBR", "START", "SELECT", "MODE" };
		for (int i = 0; i < buttons.length; i++) {
			keyCodes.put("KEYCODE_BUTTON_" + buttons[i], 4097 + i);
		}
		String[] directions = { "UP", "DOWN", "LEFT", "RIGHT", "CENTER" };
		for (int i = 0; i < directions.length; i++) {
			keyCodes.put("KEYCODE_DPAD_" + directions[i], 20481 + i);
		}
		keyCodes.put("AXIS_LJOY", 12288);
		keyCodes.put("AXIS_RJOY", 12292);
		keyCodes.put("AXIS_TRIGGER", 12296);
	}

	public String getKeyNameByKeyCode(int keyCode) {
		for (Map.Entry<String, Integer> entry : keyCodes.entrySet()) {
			if (entry.getValue() == keyCode) {
				return entry.getKey();
			}
		}
		return String.valueOf(keyCode);
	}

	/**
	 * @return 0 for a name without a code
	 */
	public int getKeyCodeByKeyName(String keyName) {
		Integer keyCode = keyCodes.get(keyName);
		return keyCode == null ? 0 : keyCode;
	}
}
