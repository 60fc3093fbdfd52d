package com.calvanex.devicemanagementservice.datamodel.collectdata;

/**
 * One stick axis ("x" or "y") in the byte holding bit bitSetFrom; axis0Value is its rest value.
 * Byte values are compared as signed bytes.
 */
public class GamepadAxis {
	public String name;
	public int bitSetFrom;
	public int axis0Value;
	public GamepadNeg gamepadNeg;
	public GamepadPos gamepadPos;

	/**
	 * The byte values of one direction; minPoint "min" or "max" is the end nearest the rest value.
	 */
	public static class GamepadNeg {
		public int maxValue;
		public int minValue;
		public String minPoint;
	}

	public static class GamepadPos extends GamepadNeg {
	}
}
