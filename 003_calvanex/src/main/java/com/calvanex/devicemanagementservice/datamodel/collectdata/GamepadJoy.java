package com.calvanex.devicemanagementservice.datamodel.collectdata;

/**
 * A stick, AXIS_LJOY or AXIS_RJOY, with its two axes.
 */
public class GamepadJoy {
	public String keyName;
	public GamepadAxis xAxis;
	public GamepadAxis yAxis;
}
