/*
 * Mutable holder for one received packet: its raw bytes, their valid length, and the key, motion
 * or state payload built from them.
 */
package com.jalromex.btcontroller;

public final class DataPacket {
	public int type;
	public boolean completed;
	public int length;
	public byte[] rawData;
	public MotionData motionData;
	public KeyData keyData;
	public StateData stateData;
	public String label;
	public String connectionName;
	public String joystickType;
}
