/*
 * Turns each raw USB report in the inherited temp buffer into key and motion broadcasts for a
 * gamepad. ParserData lets the base class run first. For reports of at least eight bytes it then
 * runs parseKeyCode before parsAxisValue; for a len of -1 it calls resetOldKeyEvents instead.
 * Buttons are read from bytes 4 and 5 with UsbKeyConfigLOGITECHZF masks, and the sticks from bytes
 * 0 to 3. mKey holds the last value sent for each key and mOldAxis the last axes sent, so each is
 * broadcast only when it changes.
 */
package com.jalromex.thirdsdk.parser.usb.logitech;

import android.content.Context;
import android.view.KeyEvent;

import com.jalromex.btcontroller.devicetype.JoystickDataHandler;
import com.jalromex.btcontroller.DeviceState;
import com.global.AppShareApplication;

import java.util.Arrays;

public class LogitechZFUsbParser extends JoystickDataHandler {
	
	public LogitechZFUsbParser() {
		super();
	}
	
	/**
	 * Maps a centred axis value in -128..127 to a float with its sign inverted. 127 gives -1, -128
	 * gives 1 and 0 gives 0. Other negatives are divided by 128 and other positives by 127, so -64
	 * gives 0.5 and 64 gives -0.504. Inputs outside -128..127 give 0.
	 */
	private  float getNewAxisValue(int oldValue) {
		float newValue = 0;
		if (oldValue != 0) {
			if (oldValue == 0x7F) {
				newValue = -1;
			} else if (oldValue == -128) {
				newValue = 1;
			} else {
				if (oldValue < 0 && oldValue > -128) {
					newValue = -oldValue/128.0f;
				}
				if (oldValue > 0 && oldValue <= 127) {
					newValue = -oldValue/127.0f;
				}
			}
		}
		return newValue;
	}
	
	@Override
	public void ParserData(DeviceState deviceState) {
		super.ParserData(deviceState);

		// len/8>0 holds only when len is 8 or more, so shorter or negative lengths skip parsing.
		if(len/8>0){
			parseKeyCode(AppShareApplication.getAppContext(),deviceState);
			parsAxisValue(deviceState);
		}
		if(len == -1)
		{
			resetOldKeyEvents();
		}
	}
	
	
	public void parsAxisValue(DeviceState state) {
		// Masking with 0xff reads each byte unsigned, and subtracting 128 then centres it: 0x80
		// gives 0, 0x00 gives -128 and 0xFF gives 127.
		lx0 =((temp[0] & 0xff) - 128);
		ly0 =((temp[1] & 0xff) - 128);
		rx0 =((temp[2] & 0xff) - 128);
		ry0 =((temp[3] & 0xff) - 128);
		
		// Negating again undoes the sign flip in getNewAxisValue, so byte 0xFF ends as 1 and byte
		// 0x40 (-64) ends as -0.5.
		lx = -getNewAxisValue(lx0);
		ly = -getNewAxisValue(ly0);
		rx = -getNewAxisValue(rx0);
		ry = -getNewAxisValue(ry0);
		
		mAxis[0] = lx;
		mAxis[1] = ly;
		mAxis[2] = rx;
		mAxis[3] = ry;
		// Motion is sent only when the axes differ from the last ones sent. Copying six entries
		// keeps mOldAxis equal to mAxis for the next comparison.
		if(!Arrays.equals(mAxis, mOldAxis)){
			broadcastMotion(1, AXIS, mAxis, PRECISION, this.mPrecision, state);
			System.arraycopy(mAxis, 0, mOldAxis, 0, 6);
		}
		
		resetOriginalValue();
	}
	
	public void parseKeyCode(Context context, DeviceState state) {
		// button pad
		// up
		if(mKey[0] == 0 && mKey[3] == 0){
			if( (temp[4] & 0x0f) != 0x01 ){
				broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, state);
				mKey[0] =1;
				broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, state);
				mKey[3] =1;
			}
		}
		if(mKey[0] == 0 && mKey[2] == 0){
			if( (temp[4] & 0x0f) != 0x07 ){
				broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, state);
				mKey[0] =1;
				broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, state);
				mKey[2] =1;
			}
		}
		// down
		if(mKey[1] == 0 && mKey[3] == 0){
			if( (temp[4] & 0x0f) != 0x03 ){
				broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, state);
				mKey[1] =1;
				broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, state);
				mKey[3] =1;
			}
		}
		if(mKey[1] == 0 && mKey[2] == 0){
			if( (temp[4] & 0x0f) != 0x05){
				broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, state);
				mKey[1] =1;
				broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, state);
				mKey[2] =1;
			}
		}
		// Up goes to 0 for nibble 0, 0x01 or 0x07, and back to 1 for nibble 8; nibble 8 sends 1
		// for all four directions.
		if(( (temp[4] & 0x0f) == 0 || (temp[4] & 0x0f) == 0x07 || (temp[4] & 0x0f) == 0x01) && mKey[0] != 0){
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 0, state);
			mKey[0] = 0;
		} else if( (temp[4] & 0x0f) == 8 && mKey[0] != 1){
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, state);
			mKey[0] = 1;
		}
		
		// && binds tighter than ||, so this reads: (byte is not 8, down bit 0x04 is set and bits
		// 0x06 are not both set) or nibble is 5 or nibble is 3, all gated by mKey[1]. For example
		// 0x04 and 0x24 match, but 0x06 does not.
		if(( (temp[4] ^ 0x08) != 0 && (temp[4] & UsbKeyConfigLOGITECHZF.BTN_DOWN_PRESS) != 0 && (temp[4] & UsbKeyConfigLOGITECHZF.BTN_LEFT_PRESS) != UsbKeyConfigLOGITECHZF.BTN_LEFT_PRESS || (temp[4] & 0x0f) == 0x5  || (temp[4] & 0x0f) == 0x3) && mKey[1] != 0){
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 0, state);
			mKey[1] = 0;
		} else if( (temp[4] & 0x0f) == 0x08 && mKey[1] != 1){
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, state);
			mKey[1] = 1;
		}
		
		// Left matches when both 0x06 bits are set and the nibble is not 15, or when the nibble is
		// 5 or 7. For example 0x06 and 0x07 match, but 0x0F does not.
		if(( (temp[4] ^ 0x08) != 0 && (temp[4] & 0x0f) != 15 && (temp[4] & UsbKeyConfigLOGITECHZF.BTN_LEFT_PRESS) != 0 &&  (temp[4] & UsbKeyConfigLOGITECHZF.BTN_LEFT_PRESS) == UsbKeyConfigLOGITECHZF.BTN_LEFT_PRESS || (temp[4] & 0x0f) == 0x5  || (temp[4] & 0x0f) == 0x7) && mKey[2] != 0){
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 0, state);
			mKey[2] = 0;
		}else if( (temp[4] & 0x0f) == 0x08 && mKey[2] != 1){
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, state);
			mKey[2] = 1;
		}
		
		// Right matches when bit 0x02 is set without both 0x06 bits, or when the nibble is 1 or 3.
		// For example 0x02 matches, while 0x06 goes to left instead.
		if(( (temp[4] ^ 0x08) != 0 && (temp[4] & UsbKeyConfigLOGITECHZF.BTN_RIGHT_PRESS) != 0 &&  (temp[4] & UsbKeyConfigLOGITECHZF.BTN_LEFT_PRESS) != UsbKeyConfigLOGITECHZF.BTN_LEFT_PRESS || (temp[4] & 0x0f) == 0x1  || (temp[4] & 0x0f) == 0x3) && mKey[3] != 0){
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 0, state);
			mKey[3] = 0;
		}else if( (temp[4] & 0x0f) == 0x08 && mKey[3] != 1){
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, state);
			mKey[3] = 1;
		}
		// bottom
		if( (temp[5] & UsbKeyConfigLOGITECHZF.BTN_L3_PRESS) != 0 && mKey[12] != 0){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, 0, state);
			mKey[12] = 0;
		} else if( (temp[5] & UsbKeyConfigLOGITECHZF.BTN_L3_PRESS) == 0 && mKey[12] != 1){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, 1, state);
			mKey[12] = 1;
		}
		
		if( (temp[5] & UsbKeyConfigLOGITECHZF.BTN_R3_PRESS) != 0 && mKey[13] != 0){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, 0, state);
			mKey[13] = 0;
		} else if( (temp[5] & UsbKeyConfigLOGITECHZF.BTN_R3_PRESS) == 0 && mKey[13] != 1){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, 1, state);
			mKey[13] = 1;
		}
		
		// middle
		if( (temp[5] & UsbKeyConfigLOGITECHZF.BTN_START_PRESS) != 0 && mKey[14] != 0){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 0, state);
			mKey[14] = 0;
			// Clearing the axes here only lasts for lt and rt in this pass, because parsAxisValue
			// runs next and recomputes lx to ry from the report.
			resetAxisValue();
		} else if( (temp[5] & UsbKeyConfigLOGITECHZF.BTN_START_PRESS) == 0 && mKey[14] != 1){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 1, state);
			mKey[14] = 1;
		}
		
		if( (temp[5] & UsbKeyConfigLOGITECHZF.BTN_BACK_PRESS) != 0 && mKey[15] != 0){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 0, state);
			mKey[15] = 0;
		} else if( (temp[5] & UsbKeyConfigLOGITECHZF.BTN_BACK_PRESS) == 0 && mKey[15] != 1){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 1, state);
			mKey[15] = 1;
		}
		
		// A Button
		if( (temp[4] & 0xf0) != 0 && (temp[4] & UsbKeyConfigLOGITECHZF.BTN_A_PRESS) != 0&& mKey[4] != 0){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 0, state);
			mKey[4] = 0;
		} else if( (temp[4] & 0x40) == 0 && mKey[4] != 1){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 1, state);
			mKey[4] = 1;
		}
		
		// B Button
		if( (temp[4] & 0xf0) != 0 && (temp[4] & UsbKeyConfigLOGITECHZF.BTN_B_PRESS) != 0 && mKey[5] != 0){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 0, state);
			mKey[5] = 0;
		} else if( (temp[4] & 0x20) == 0 && mKey[5] != 1){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 1, state);
			mKey[5] = 1;
		}
		
		// X Button
		if( (temp[4] & 0xf0) != 0 && (temp[4] & UsbKeyConfigLOGITECHZF.BTN_X_PRESS) != 0  && mKey[6] != 0){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 0, state);
			mKey[6] = 0;
		}else if( (temp[4] & 0x80) == 0 && mKey[6] != 1){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 1, state);
			mKey[6] = 1;
		}
		
		// Y Button
		if( (temp[4] & 0xf0) != 0 && (temp[4] & UsbKeyConfigLOGITECHZF.BTN_Y_PRESS) != 0 && mKey[7] != 0){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 0, state);
			mKey[7] = 0;
		} else if( (temp[4] & 0x10) == 0 && mKey[7] != 1){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 1, state);
			mKey[7] = 1;
		}
		
		// L1 Button
		if( (temp[5] & UsbKeyConfigLOGITECHZF.BTN_L1_PRESS) != 0 && mKey[8] != 0){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 0, state);
			mKey[8] = 0;
		} else if( (temp[5] & UsbKeyConfigLOGITECHZF.BTN_L1_PRESS) == 0 && mKey[8] != 1){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 1, state);
			mKey[8] = 1;
		}
		
		// R1 Button
		if( (temp[5] & UsbKeyConfigLOGITECHZF.BTN_R1_PRESS) != 0 && mKey[9] != 0){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 0, state);
			mKey[9] = 0;
		} else if( (temp[5] & UsbKeyConfigLOGITECHZF.BTN_R1_PRESS) == 0 && mKey[9] != 1){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 1, state);
			mKey[9] = 1;
		}
		
		// L2 Button
		if( (temp[5] & UsbKeyConfigLOGITECHZF.BTN_L2_PRESS) != 0 && mKey[10] != 0){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 0, state);
			mKey[10] = 0;
		} else if( (temp[5] & UsbKeyConfigLOGITECHZF.BTN_L2_PRESS) == 0 && mKey[10] != 1){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 1, state);
			mKey[10] = 1;
		}
		
		// R2 Button
		if( (temp[5] & UsbKeyConfigLOGITECHZF.BTN_R2_PRESS) != 0 && mKey[11] != 0){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 0, state);
			mKey[11] = 0;
		} else if( (temp[5] & UsbKeyConfigLOGITECHZF.BTN_R2_PRESS) == 0 && mKey[11] != 1){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 1, state);
			mKey[11] = 1;
		}
		
	}
	
	/**
	 * Zeroes the six float axes, including lt and rt, which this class assigns only here, then
	 * calls resetOriginalValue. The START block calls it whenever it sends 0.
	 */
	@Override
	public void resetAxisValue() {
		lx = 0;
		ly = 0;
		rx = 0;
		ry = 0;
		lt = 0;
		rt = 0;
		resetOriginalValue();
	}
}
