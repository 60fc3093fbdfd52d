/*
 * Decodes a byte stream from an SPP gamepad into key and stick events. ParserData walks temp up to
 * len. A 0xFF byte opens a three-byte stick record holding a raw 0..255 value. Any other nonzero
 * byte that differs from the last byte stored for the same playerOrder is a key code, which
 * handleKeyCode4WamoSPP turns into broadcastKey calls and mKey flags. After each step,
 * recalculateAixsValue maps the raw values to -1..1 and broadcasts the six axes only when they
 * changed.
 */
package com.jalromex.thirdsdk.parser.spp;

import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.devicetype.JoystickDataHandler;

import java.util.Arrays;

/**
 * 基于SPP协议的手柄Parser
 */
public class BaseSppParser extends JoystickDataHandler {
	
	/**
	 * Runs two switches on newKey. The first sends a press (1) or release (0) for a button code
	 * and mirrors it in mKey. The second handles the stick codes 0xa1..0xa4 and 0xe1..0xe4, which
	 * no case of the first switch uses.
	 */
	private void handleKeyCode4WamoSPP(DeviceState deviceState) {
		switch (newKey) {
		case 0xfa:
			// 十字方向键：上
			broadcastKey(1, 19, 1, deviceState);
			mKey[0] = 1;
			break;
		case 0xfd:
			// 十字方向键：下
			broadcastKey(1, 20, 1, deviceState);
			mKey[1] = 1;
			break;
		case 0xfb:
			// 十字方向键：左
			broadcastKey(1, 21, 1, deviceState);
			mKey[2] = 1;
			break;
		case 0xfc:
			// 十字方向键：右
			broadcastKey(1, 22, 1, deviceState);
			mKey[3] = 1;
			break;
		case 0xfe:
			// B键
			broadcastKey(1, 96, 1, deviceState);
			mKey[4] = 1;
			break;
		case 0xf5:
			// A键
			broadcastKey(1, 97, 1, deviceState);
			mKey[5] = 1;
			break;
		case 0xf7:
			// Y键
			broadcastKey(1, 99, 1, deviceState);
			mKey[6] = 1;
			break;
		case 0xf6:
			// X键
			broadcastKey(1, 100, 1, deviceState);
			mKey[7] = 1;
			break;
		case 0xf8:
			// 左肩按键
			broadcastKey(1, 102, 1, deviceState);
			mKey[8] = 1;
			break;
		case 0xf9:
			// 右肩按键
			broadcastKey(1, 103, 1, deviceState);
			mKey[9] = 1;
			break;
		case 0xf2:
			// 左trigger按键
			broadcastKey(1, 104, 1, deviceState);
			mKey[10] = 1;
			// Pressing a trigger writes 0 to lt and deviceState.lt, and releasing it writes 1;
			// recalculateAixsValue copies lt and rt into mAxis[4] and mAxis[5].
			lt = 0.0f;
			deviceState.lt = lt;
			break;
		case 0xf1:
			// 右trigger按键
			broadcastKey(1, 105, 1, deviceState);
			mKey[11] = 1;
			rt = 0.0f;
			deviceState.rt = rt;
			break;
		case 0xf0:
			// 左posix1按键
			broadcastKey(1, 106, 1, deviceState);
			mKey[12] = 1;
			break;
		case 0xe5:
			// 右posix1按键
			broadcastKey(1, 107, 1, deviceState);
			mKey[13] = 1;
			break;
		case 0xf4:
			// 右posix按键
			broadcastKey(1, 108, 1, deviceState);
			mKey[14] = 1;
			break;
		case 0xf3:
			// 左posix按键
			broadcastKey(1, 109, 1, deviceState);
			mKey[15] = 1;
			break;
		case 0xba:
			// 十字方向键：上 松开
			broadcastKey(1, 19, 0, deviceState);
			mKey[0] = 0;
			break;
		case 0xbd:
			// 十字方向键：下 松开
			broadcastKey(1, 20, 0, deviceState);
			mKey[1] = 0;
			break;
		case 0xbb:
			// 十字方向键：左 松开
			broadcastKey(1, 21, 0, deviceState);
			mKey[2] = 0;
			break;
		case 0xbc:
			// 十字方向键：右 松开
			broadcastKey(1, 22, 0, deviceState);
			mKey[3] = 0;
			break;
		case 0xbe:
			// B键 松开
			broadcastKey(1, 96, 0, deviceState);
			mKey[4] = 0;
			break;
		case 0xb5:
			// A键 松开
			broadcastKey(1, 97, 0, deviceState);
			mKey[5] = 0;
			break;
		case 0xb7:
			// Y键 松开
			broadcastKey(1, 99, 0, deviceState);
			mKey[6] = 0;
			break;
		case 0xb6:
			// X键 松开
			broadcastKey(1, 100, 0, deviceState);
			mKey[7] = 0;
			break;
		case 0xb8:
			// 左肩按键 松开
			broadcastKey(1, 102, 0, deviceState);
			mKey[8] = 0;
			break;
		case 0xb9:
			// 右肩按键 松开
			broadcastKey(1, 103, 0, deviceState);
			mKey[9] = 0;
			break;
		case 0xb2:
			// 左trigger按键 松开
			broadcastKey(1, 104, 0, deviceState);
			mKey[10] = 0;
			lt = 1f;
			deviceState.lt = lt;
			break;
		case 0xb1:
			// 右trigger按键 松开
			broadcastKey(1, 105, 0, deviceState);
			mKey[11] = 0;
			rt = 1f;
			deviceState.rt = rt;
			break;
		case 0xb0:
			// 左posix1按键 松开
			broadcastKey(1, 106, 0, deviceState);
			mKey[12] = 0;
			break;
		case 0xa5:
			// 右posix1按键 松开
			broadcastKey(1, 107, 0, deviceState);
			mKey[13] = 0;
			break;
		case 0xb4:
			// 右posix按键 松开
			broadcastKey(1, 108, 0, deviceState);
			mKey[14] = 0;
			
			//单独处理事件
			lx0 = -255;
			ly0 = -255;
			rx0 = -255;
			ry0 = -255;
			lt0 = -255;
			rt0 = -255;
			// With all raw stick values at -255, the recalculation that follows this byte maps
			// every stick axis to 0, and resetAxisValue zeroes lt and rt as well.
			resetAxisValue();
			break;
		case 0xb3:
			// 左posix按键 松开
			broadcastKey(1, 109, 0, deviceState);
			mKey[15] = 0;
			break;
		default:
			break;
		}
		switch (newKey) {
		case 0xa1:
			// 左摇杆Y轴：上 -1.0f
			ly = -1.0f;
			break;
		case 0xa2:
			// 左摇杆Y轴：下 1.0f
			ly = 1.0f;
			break;
		case 0xa3:
			// 左摇杆X轴：左 -1.0f
			lx = -1.0f;
			break;
		case 0xa4:
			// 左摇杆X轴：右 1.0f
			lx = 1.0f;
			break;
		case 0xe1:
		case 0xe2:
			// 左摇杆Y轴归位
			ly = 0;
			break;
		case 0xe3:
		case 0xe4:
			// 左摇杆X轴归位
			lx = 0;
			break;
		default:
			break;
		}
	}


	/**
	 * 重新计算 x y 值
	 */
	private void recalculateAixsValue(DeviceState deviceState) {
		// -255 marks a stick with no reading and gives 0; otherwise, for example, lx0 = 200 gives
		// 200/255*2-1 ≈ 0.57.
		lx = lx0 == -255 ? 0f : returnX4WOMAHID_GAMEPAD(lx0);
		ly = ly0 == -255 ? 0f : returnX4WOMAHID_GAMEPAD(ly0);
		rx = rx0 == -255 ? 0f : returnX4WOMAHID_GAMEPAD(rx0);
		ry = ry0 == -255 ? 0f : returnX4WOMAHID_GAMEPAD(ry0);
		mAxis[0] = lx;
		mAxis[1] = ly;
		mAxis[2] = rx;
		mAxis[3] = ry;
		mAxis[4] = lt;
		mAxis[5] = rt;

		// Broadcasts only when an axis differs from the last broadcast, then copies all six values
		// into mOldAxis so that an unchanged next step sends nothing.
		if (!Arrays.equals(mAxis, mOldAxis)) {
			broadcastMotion(1, AXIS, mAxis,
					PRECISION, mPrecision, deviceState);
			System.arraycopy(mAxis, 0, mOldAxis, 0,
					6);
		}

		resetOriginalValue();
	}

	/**
	 * 将0-255区间的Axis值,映射到-1---1浮点数
	 */
	private float returnX4WOMAHID_GAMEPAD(int x) {
		float x1;
		// Raw 119..137 is a dead zone around the centre and reads as 0; the formula gives -1 at 0
		// and 1 at 255.
		if (x >= 119 && x <= 137) {
			x1 = 0.0f;
		} else if (x == -255) {
			x1 = 0f;
		} else {
			x1 = ((float) x / 255f * 2.0f - 1f);
		}
		// Values above 0.9 snap to full deflection, so 250 gives 0.96 and returns 1; only the
		// positive side is snapped.
		if (x1 > 0.9) {
			x1 = 1;
		}
		return x1;
	}

	@Override
	public void ParserData(DeviceState deviceState) {
		super.ParserData(deviceState);

		for (int i = 0; i < len; i++) {
			newKey = temp[i] & 0xff;
			oldKey = (Integer) oldKeyMap.get(playerOrder);
			// An 0xFF byte with two bytes after it forms a record [0xFF, axis index, value].
			// Indexes 17..20 set lx0, ly0, rx0 and ry0, and any other index consumes the three
			// bytes with no effect. For example, FF 11 80 sets lx0 to 128, which falls in the dead
			// zone.
			if (newKey == 255 && (i + 1) < len && (i + 2) < len) {
				int index = temp[i + 1] & 0xff;
				int v = temp[i + 2] & 0xff;
				switch (index) {
				case 17:
					lx0 = v;
					break;
				case 18:
					ly0 = v;
					break;
				case 19:
					rx0 = v;
					break;
				case 20:
					ry0 = v;
					break;
				}
				i += 2;
				if(deviceState != null) {
					deviceState.lxBase = lx0;
					deviceState.rxBase = rx0;
					deviceState.lyBase = ly0;
					deviceState.ryBase = ry0;
				}
			} else if (newKey != 0
					&& (temp[i] & 0xff) != 255
					&& newKey != oldKey) {
				// The i++ also skips the byte after each handled code, and a code equal to the
				// stored oldKey is ignored, so a repeated code sends nothing.
				handleKeyCode4WamoSPP(deviceState);
				i++;
			}

			// oldKey is saved per playerOrder after every byte, including 0x00 and 0xFF, so the
			// next call continues the comparison for that player.
			oldKey = newKey;
			oldKeyMap.put(playerOrder, oldKey);

			recalculateAixsValue(deviceState);
		}
	}

	@Override
	public void resetAxisValue() {
		lx = 0f;
		ly = 0f;
		rx = 0f;
		ry = 0f;
		lt = 0f;
		rt = 0f;
	}


}
