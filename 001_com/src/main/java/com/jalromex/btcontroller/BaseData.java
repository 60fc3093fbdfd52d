/*
 * Common snapshot carried by key and motion payloads: an event type, six float axis values (lx,
 * ly, rx, ry, lt, rt), a player slot, a key-state array, a joystick type label and a sent flag.
 * Subclasses write these to a Parcel in a fixed order, and their creators read them back in that
 * order.
 */
package com.jalromex.btcontroller;

public class BaseData {
	protected int type;
	protected float lx;
	protected float ly;
	protected float rx;
	protected float ry;
	protected float lt;
	protected float rt;
	protected int playerOrder;
	/**
	 * Stored by reference, not copied; both parcel creators rebuild it as a 16-entry array, so the
	 * array that is written must also hold 16 entries.
	 */
	protected int[] keys;
	protected String joystickType;
	/**
	 * Stays 0 until markSent sets it to 1; nothing in this class sets it back to 0.
	 */
	protected int sent;

	public final int getType() {
		return type;
	}

	public final void setLx(float lx) {
		this.lx = lx;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setJoystickType(String joystickType) {
		this.joystickType = joystickType;
	}

	public final void setKeys(int[] keys) {
		this.keys = keys;
	}

	public final float getLx() {
		return this.lx;
	}

	public final void setLy(float ly) {
		this.ly = ly;
	}

	public final void setPlayerOrder(int playerOrder) {
		this.playerOrder = playerOrder;
	}

	public final float getLy() {
		return this.ly;
	}

	public final void setRx(float rx) {
		this.rx = rx;
	}
	
	public final float getRx() {
		return this.rx;
	}

	public final void setRy(float ry) {
		this.ry = ry;
	}

	public final float getRy() {
		return this.ry;
	}

	public final void setLt(float lt) {
		this.lt = lt;
	}

	public final float getLt() {
		return this.lt;
	}

	public final void setRt(float rt) {
		this.rt = rt;
	}

	public final float getRt() {
		return this.rt;
	}

	public final int getPlayerOrder() {
		return this.playerOrder;
	}

	public final int[] getKeys() {
		return this.keys;
	}

	public final String getJoystickType() {
		return this.joystickType;
	}

	public final int getSent() {
		return this.sent;
	}

	public final void markSent() {
		this.sent = 1;
	}
}
