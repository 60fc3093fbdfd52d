package com.calvanex.devicemanagementservice.datamodel.collectdata;

/**
 * A key read from report bits bitSetFrom..bitSetTo (inclusive, bit 0 is the low bit of byte 0);
 * -1..-1 means the pad has no such key.
 */
public class GamepadKey {
	public String keyName;
	public int bitSetFrom;
	public int bitSetTo;
	public long actionDownValue;
	public long actionUpValue;
}
