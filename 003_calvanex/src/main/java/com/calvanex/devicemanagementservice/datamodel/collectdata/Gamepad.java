package com.calvanex.devicemanagementservice.datamodel.collectdata;

import java.util.ArrayList;

/**
 * A pad's report layout as read from its parser XML by GamepadKeyXmlParser. directionKeyMode 1
 * reads each direction key like any key, 8 compares a whole byte (a hat); directionKeyOnOneByte 1
 * compares only that byte's low hex digit.
 */
public class Gamepad {
	public int directionKeyMode;
	public int directionKeyOnOneByte;
	public ArrayList<GamepadKey> mKeys = new ArrayList<GamepadKey>();
	public ArrayList<GamepadJoy> mJoys = new ArrayList<GamepadJoy>();
}
