/*
 * Turns raw USB pad reports into key and motion broadcasts, using the inherited report buffer
 * temp, its length len and the key-state array mKey. ParserData runs key parsing and then axis
 * parsing for reports of at least 8 bytes, and clears remembered key events when len is -1. Bytes
 * 0 to 3 feed the sticks, byte 4 holds the d-pad nibble and face buttons, byte 5 shoulders, stick
 * clicks, start and back, and byte 6 home. A key is broadcast only when its bit disagrees with
 * mKey, where 0 means pressed and 1 released.
 */
package com.jalromex.thirdsdk.parser.usb.ique;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.devicetype.JoystickDataHandler;
import com.global.AppShareApplication;

import java.util.Arrays;

public class IqueUsbParser extends JoystickDataHandler {

	/**
	 * Shared by every instance; set by the report that opens the home screen and cleared by the
	 * first report with the home bit clear, so holding the button launches it once.
	 */
	private static boolean mHomePressed = false;

	public IqueUsbParser() {
	}

	@Override
	public void ParserData(DeviceState deviceState) {
		super.ParserData(deviceState);

		// len / 8 truncates toward zero: 7 gives 0, 8 gives 1, and -1 gives 0, so only reports of
		// 8 or more bytes are parsed.
		if ((len / 8) > 0) {
			parseKeyCode(AppShareApplication.getAppContext(),deviceState);
			parsAxisValue(deviceState);
		}

		if (len == -1){
			resetOldKeyEvents();
		}
	}

	
	public void parsAxisValue(DeviceState mDeviceState) {
		// 数字转化 -128 - 127
		lx0 = (temp[0] & 0x00FF) - 128;
		// X axes subtract 128 but Y axes subtract 127, so X rests at raw 0x80 and Y at raw 0x7F,
		// and both map to 0.
		ly0 = (temp[1] & 0x00FF) - 127;
		rx0 = (temp[2] & 0x00FF) - 128 ;
		ry0= (temp[3] & 0x00FF) - 127;
		// 左摇杆
		lx = -getNewAxisValue(lx0);
		// getNewAxisValue flips the sign and this minus flips it back: raw X 0xFF gives 127, then
		// -1, then 1; raw X 0x00 gives -128, then 1, then -1.
		ly = -getNewAxisValue(ly0);
		// 右摇杆
		rx = -getNewAxisValue(rx0);
		ry = -getNewAxisValue(ry0);
		//保存摇杆数据
		mAxis[0]=lx;
		mAxis[1]=ly;
		mAxis[2]=rx;
		mAxis[3]=ry;
		
		//摇杆变化时广播摇杆数据
		if(!Arrays.equals(mAxis, mOldAxis)){
			// Sends only when some entry differs from the last sent set; six entries are copied,
			// so both arrays need six slots, and entries 4 and 5 are compared but not written
			// here.
			broadcastMotion(1, AXIS, mAxis,PRECISION, mPrecision,mDeviceState);
 			System.arraycopy(mAxis, 0, mOldAxis, 0, 6);
		}
		//重置输入的控制数据
		resetOriginalValue();
	}

	/**
	 * 获取与另外手柄统一的数据 -1 - 1
	 * 
	 * @param oldValue
	 * @return
	 */
	private float getNewAxisValue(int oldValue) {
		// This local float shadows the inherited mAxis array, which this method never touches.
		float mAxis = 0;
		if (oldValue != 0) {
			if (oldValue == 0x80 || oldValue == 0x7F) {
				mAxis = -1;
			} else if (oldValue == -0x7F || oldValue == -0x80) {
				mAxis = 1;
			} else {
				// Values of 127 or 128 snap to -1 and -127 or -128 to 1. Between them negatives
				// divide by 127 and positives by 128 with the sign inverted, so 64 gives -0.5 and
				// -64 gives about 0.504.
				if (oldValue < 0 && oldValue >= -0x7f) {
					mAxis = (float) -oldValue / 127.0f;
				}
				if (oldValue > 0 && oldValue <= 0x80) {
					mAxis = (float) -oldValue / 128.0f;
				}
			}
		}
		return mAxis;
	}

	/**
	 * 解析手柄键值，按下是0，松开是1
	 */
	public void parseKeyCode(Context context,DeviceState mDeviceState){
		// 十字键斜方向
		if(mKey[0]==0&&mKey[3]==0&&(temp[4]&0x0F)!=0x01){
			// Releases a held diagonal pair once the nibble leaves that diagonal: up and right
			// both held and a nibble other than 0x01 sends two releases. Going from 0x01 to 0x00
			// releases both here, then the up check below presses up again.
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1,mDeviceState);
			mKey[0]=1;
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1,mDeviceState);
			mKey[3]=1;
		}
		if(mKey[0]==0&&mKey[2]==0&&(temp[4]&0x0F)!=0x07){
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1,mDeviceState);
			mKey[0]=1;
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1,mDeviceState);
			mKey[2]=1;
		}
		
		if(mKey[1]==0&&mKey[3]==0&&(temp[4]&0x0F)!=0x03){
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1,mDeviceState);
			mKey[1]=1;
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1,mDeviceState);
			mKey[3]=1;
		}
		if(mKey[1]==0&&mKey[2]==0&&(temp[4]&0x0F)!=0x05){
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1,mDeviceState);
			mKey[1]=1;
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1,mDeviceState);
			mKey[2]=1;
		}
		
		
		//上下左右
		// 上
		if ((((temp[4] & 0x0F) == 0x00) || (temp[4] & 0x0F) == 0x07||(temp[4] & 0x0F) == 0x01) && mKey[0]!=0) {
			// Up reads as pressed for nibbles 0x00, 0x01 and 0x07; apart from the diagonal checks
			// above, only nibble 0x0F sends a release.
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 0,mDeviceState);
			mKey[0]=0;
		} else if((temp[4] & 0x0F) == 0x0F&&mKey[0]!=1){
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1,mDeviceState);
			mKey[0]=1;
		}
		// 下
		if (((((temp[4] ^ 0x0F) != 0x00) && (temp[4] & UsbKeyConfigIQUE.BTN_DOWN_PRESS) != 0 && (temp[4] & UsbKeyConfigIQUE.BTN_LEFT_PRESS) != UsbKeyConfigIQUE.BTN_LEFT_PRESS) || (temp[4] & 0x0F) == 0x05||(temp[4] & 0x0F) == 0x03) && mKey[1]!=0) {
			// Down reads as pressed for nibbles 0x04, 0x05 and 0x03: bit 0x04 set without both
			// 0x06 bits, or an explicit 0x05 or 0x03.
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 0,mDeviceState);
			mKey[1]=0;
		} else if((temp[4] & 0x0F) == 0x0F&&mKey[1]!=1){
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1,mDeviceState);
			mKey[1]=1;
		}
		// 左
		if ((((((temp[4] ^ 0x0F) != 0x00) && (temp[4] & 0x0F) != 0x0F && (temp[4] & UsbKeyConfigIQUE.BTN_LEFT_PRESS) != 0 && (temp[4] & UsbKeyConfigIQUE.BTN_LEFT_PRESS) == UsbKeyConfigIQUE.BTN_LEFT_PRESS))|| (temp[4] & 0x0F) == 0x05 || (temp[4] & 0x0F) == 0x07) && mKey[2]!=0) {
			// Left needs both 0x06 bits set and a nibble other than 0x0F, which gives 0x06, 0x07
			// or 0x0E, plus 0x05.
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 0,mDeviceState);
			mKey[2]=0;
		} else if((temp[4] & 0x0F) == 0x0F&&mKey[2]!=1){
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1,mDeviceState);
			mKey[2]=1;
		}
		// 右
		if ((((temp[4] ^ 0x0F) != 0x00) && (temp[4] & UsbKeyConfigIQUE.BTN_RIGHT_PRESS) != 0 && (temp[4] & UsbKeyConfigIQUE.BTN_LEFT_PRESS) != UsbKeyConfigIQUE.BTN_LEFT_PRESS|| (temp[4] & 0x0F) == 0x01|| (temp[4] & 0x0F) == 0x03) && mKey[3]!=0) {
			// Right is bit 0x02 with bit 0x04 clear, or 0x01 or 0x03; the mKey check applies to all.
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 0,mDeviceState);
			mKey[3]=0;
		} else if((temp[4] & 0x0F) == 0x0F&&mKey[3]!=1){
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1,mDeviceState);
			mKey[3]=1;
		}
		// L3
		if ((temp[5] & UsbKeyConfigIQUE.BTN_L3_PRESS) != 0&&mKey[12]!=0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, 0,mDeviceState);
			mKey[12]=0;
		} else if((temp[5] & UsbKeyConfigIQUE.BTN_L3_PRESS) == 0&&mKey[12]!=1){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, 1,mDeviceState);
			mKey[12]=1;
		}
		// R3
		if ((temp[5] & UsbKeyConfigIQUE.BTN_R3_PRESS) != 0&&mKey[13]!=0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, 0,mDeviceState);
			mKey[13]=0;
		} else if((temp[5] & UsbKeyConfigIQUE.BTN_R3_PRESS) == 0&&mKey[13]!=1){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, 1,mDeviceState);
			mKey[13]=1;
		}
		// START
		if ((temp[5] & UsbKeyConfigIQUE.BTN_START_PRESS) != 0&&mKey[14]!=0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 0,mDeviceState);
			mKey[14]=0;
			// Also zeroes the stick and trigger fields, though parsAxisValue runs after this
			// method and recomputes the sticks from the same report.
			resetAxisValue();
		} else if((temp[5] & UsbKeyConfigIQUE.BTN_START_PRESS) == 0&&mKey[14]!=1){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 1,mDeviceState);
			mKey[14]=1;
		}
		// BACK
		if ((temp[5] & UsbKeyConfigIQUE.BTN_BACK_PRESS) != 0&&mKey[15]!=0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 0,mDeviceState);
			mKey[15]=0;
		} else if((temp[5] & UsbKeyConfigIQUE.BTN_BACK_PRESS) == 0&&mKey[15]!=1){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 1,mDeviceState);
			mKey[15]=1;
		}
		// A
		if ((temp[4] & 0xF0) != 0 && (temp[4] & UsbKeyConfigIQUE.BTN_A_PRESS) != 0&&mKey[4]!=0) {
			// The 0xF0 test holds whenever the button bit is set; the release tests use literal
			// masks 0x40, 0x20, 0x80 and 0x10, which equal the A, B, X and Y entries of
			// UsbKeyConfigIQUE and must change along with them.
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 0,mDeviceState);
			mKey[4]=0;
		} else if((temp[4] & 0x40) == 0&&mKey[4]!=1){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 1,mDeviceState);
			mKey[4]=1;
		}
		// B
		if ((temp[4] & 0xF0) != 0 && (temp[4] & UsbKeyConfigIQUE.BTN_B_PRESS) != 0&&mKey[5]!=0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 0,mDeviceState);
			mKey[5]=0;
		} else if((temp[4] & 0x20) == 0&&mKey[5]!=1){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 1,mDeviceState);
			mKey[5]=1;
		}
		// X
		if ((temp[4] & 0xF0) != 0 && (temp[4] & UsbKeyConfigIQUE.BTN_X_PRESS) != 0&&mKey[6]!=0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 0,mDeviceState);
			mKey[6]=0;
		} else if((temp[4] & 0x80) == 0&&mKey[6]!=1){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 1,mDeviceState);
			mKey[6]=1;
		}
		// Y
		if ((temp[4] & 0xF0) != 0 && (temp[4] & UsbKeyConfigIQUE.BTN_Y_PRESS) != 0&&mKey[7]!=0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 0,mDeviceState);
			mKey[7]=0;
		} else if((temp[4] & 0x10) == 0&&mKey[7]!=1){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 1,mDeviceState);
			mKey[7]=1;
		}
		// L1
		if ((temp[5] & UsbKeyConfigIQUE.BTN_L1_PRESS) != 0&&mKey[8]!=0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 0,mDeviceState);
			mKey[8]=0;
		} else if((temp[5] & UsbKeyConfigIQUE.BTN_L1_PRESS) == 0&&mKey[8]!=1){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 1,mDeviceState);
			mKey[8]=1;
		}
		// R1
		if ((temp[5] & UsbKeyConfigIQUE.BTN_R1_PRESS) != 0&&mKey[9]!=0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 0,mDeviceState);
			mKey[9]=0;
		} else if((temp[5] & UsbKeyConfigIQUE.BTN_R1_PRESS) == 0&&mKey[9]!=1){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 1,mDeviceState);
			mKey[9]=1;
		}
		// L2
		if ((temp[5] & UsbKeyConfigIQUE.BTN_L2_PRESS) != 0&&mKey[10]!=0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 0,mDeviceState);
			mKey[10]=0;
		} else if((temp[5] & UsbKeyConfigIQUE.BTN_L2_PRESS) == 0&&mKey[10]!=1){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 1,mDeviceState);
			mKey[10]=1;
		}
		// R2
		if ((temp[5] & UsbKeyConfigIQUE.BTN_R2_PRESS) != 0&&mKey[11]!=0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 0,mDeviceState);
			mKey[11]=0;
		} else if((temp[5] & UsbKeyConfigIQUE.BTN_R2_PRESS) == 0&&mKey[11]!=1){
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 1,mDeviceState);
			mKey[11]=1;
		}
		
		// HOME
		if ((temp[6] & UsbKeyConfigIQUE.BTN_HOME_PRESS) == 0x01 && !mHomePressed){
			// The home bit is compared with 0x01 rather than with the mask, which works only while
			// BTN_HOME_PRESS is 0x01.
			mHomePressed = true;
			// mHomePressed is static, as each report gets a new parser, so the home screen starts
			// once per press. FLAG_ACTIVITY_NEW_TASK is needed because the context is the
			// application context, not an Activity.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_HOME);
			context.startActivity(intent);
		} else if ((temp[6] & UsbKeyConfigIQUE.BTN_HOME_PRESS) != 0x01) {
			mHomePressed = false;
		}
		
	}

	@Override
	public void resetAxisValue() {
		// Clears only the stick and trigger values; mAxis and mOldAxis keep their contents, so the
		// next comparison is still against the last set that was broadcast.
		lx=0;
		ly=0;
		rx=0;
		ry=0;
		lt=0;
		rt=0;
		resetOriginalValue();
	}
}
