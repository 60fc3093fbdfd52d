package com.bda.controller;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the vendor SDK's key event (see BaseEvent): key codes are Android's, action 0 is
 * down and 1 is up.
 */
public final class KeyEvent extends BaseEvent implements Parcelable {
	public static final int KEYCODE_BUTTON_A = 96;
	public static final int KEYCODE_BUTTON_B = 97;
	public static final int KEYCODE_BUTTON_X = 99;
	public static final int KEYCODE_BUTTON_Y = 100;
	public static final int KEYCODE_BUTTON_L1 = 102;
	public static final int KEYCODE_BUTTON_R1 = 103;
	public static final int KEYCODE_BUTTON_START = 108;

	final int keyCode;
	final int action;

	public KeyEvent(long eventTime, int controllerId, int keyCode, int action) {
		super(eventTime, controllerId);
		this.keyCode = keyCode;
		this.action = action;
	}

	KeyEvent(Parcel in) {
		super(in);
		this.keyCode = in.readInt();
		this.action = in.readInt();
	}

	public final int getKeyCode() {
		return keyCode;
	}

	public final int getAction() {
		return action;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(keyCode);
		dest.writeInt(action);
	}

	public static final Parcelable.Creator<KeyEvent> CREATOR = new Parcelable.Creator<KeyEvent>() {
		public KeyEvent createFromParcel(Parcel in) {
			return new KeyEvent(in);
		}

		public KeyEvent[] newArray(int size) {
			return new KeyEvent[size];
		}
	};
}
