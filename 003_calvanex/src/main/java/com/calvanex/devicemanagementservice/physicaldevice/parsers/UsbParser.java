/*
 * Turns raw USB gamepad reports into key states and stick offsets and hands them to a listener.
 * When a device is attached, setViAndPid looks up its vid_pid entry in the supported-USB table.
 * Several candidate parsers open a selection activity, whose callback loads the chosen layout. A
 * single candidate loads its layout directly, or marks the device special when it names no parser
 * but lists sample reports; no entry shows a toast. Once the layout parser's end callback has set
 * currentGamepad, each report is decoded into a fresh ParserResultKeyModel by a key pass and then
 * a joystick pass, and sent to the listener with the direction-key mode.
 */
package com.calvanex.devicemanagementservice.physicaldevice.parsers;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.calvanex.devicemanagementservice.UbsPaserSelectActivity;
import com.calvanex.devicemanagementservice.absinterface.ParserAbs;
import com.calvanex.devicemanagementservice.datamodel.ParserResultKeyModel;
import com.calvanex.devicemanagementservice.datamodel.UsbItemMode;
import com.calvanex.devicemanagementservice.datamodel.UsbMode;
import com.calvanex.devicemanagementservice.datamodel.UsbModeItem;
import com.calvanex.devicemanagementservice.datamodel.collectdata.Gamepad;
import com.calvanex.devicemanagementservice.datamodel.collectdata.GamepadAxis;
import com.calvanex.devicemanagementservice.datamodel.collectdata.GamepadJoy;
import com.calvanex.devicemanagementservice.datamodel.collectdata.GamepadKey;
import com.calvanex.devicemanagementservice.global.Application;
import com.calvanex.devicemanagementservice.global.common.Util;
import com.calvanex.devicemanagementservice.global.utils.GamePadSendMessageUtil;
import com.calvanex.devicemanagementservice.physicaldevice.DeviceConnParam;
import com.calvanex.devicemanagementservice.xmlparser.GamepadKeyXmlParser;
import com.calvanex.devicemanagementservice.xmlparser.UsbHandleXmlParser2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;

public class UsbParser extends ParserAbs {

	/**
	 * Each candidate pairs a sample report with a parser name; filled only by judgeGameHandlerType
	 * and read only while isSpecialUsb is true.
	 */
	private List<UsbItemMode> usbItemModes;//特殊usb的候选解析项

	//方向键名集合
	private static HashMap<String, String>  directionMap = new HashMap<String, String>();
	static {
		// Only the keys matter: paseKey uses containsKey to route direction keys to the
		// direction-key mode, and the empty values are never read.
		directionMap.put("KEYCODE_DPAD_UP", "");
		directionMap.put("KEYCODE_DPAD_DOWN", "");
		directionMap.put("KEYCODE_DPAD_LEFT", "");
		directionMap.put("KEYCODE_DPAD_RIGHT", "");
		directionMap.put("KEYCODE_DPAD_LEFT_UP", "");
		directionMap.put("KEYCODE_DPAD_LEFT_DOWN", "");
		directionMap.put("KEYCODE_DPAD_RIGHT_UP", "");
		directionMap.put("KEYCODE_DPAD_RIGHT_DOWN", "");
	}

	private final String KEYCODE_BUTTON_THUMBL = "KEYCODE_BUTTON_THUMBL";//左地摇
	private final String KEYCODE_BUTTON_THUMBR = "KEYCODE_BUTTON_THUMBR";//右地摇
	private final String KEYCODE_BUTTON_L2 = "KEYCODE_BUTTON_L2";//左扳机
	private final String KEYCODE_BUTTON_R2 = "KEYCODE_BUTTON_R2";//右扳机
	private final String KEYCODE_BUTTON_L3 = "KEYCODE_BUTTON_L3";//左地摇
	private final String KEYCODE_BUTTON_R3 = "KEYCODE_BUTTON_R3";//右摇
	private final String AXIS_TRIGGER = "AXIS_TRIGGER";//左扳机
	private final String AXIS_RTRIGGER = "AXIS_RTRIGGER";//右扳机
	/**
	 * These joystick names pick the output keys: AXIS_LJOY writes AXIS_X/AXIS_Y and AXIS_RJOY
	 * writes AXIS_RX/AXIS_RY; any other joystick name writes nothing.
	 */
	private final String AXIS_LJOY = "AXIS_LJOY";//左摇
	private final String AXIS_RJOY = "AXIS_RJOY";//右摇
	/**
	 * Compared with axis.name, so axis names must be the lowercase letters exactly.
	 */
	private final String AXIS_X = "x";
	private final String AXIS_Y = "y";
	
	
	//当前配适的游戏手柄；
	private Gamepad currentGamepad = null;
	/**
	 * Latest raw report, read by the key and joystick passes through byte index bitSetFrom / 8.
	 */
	private byte[] currentDatas = null;
	/**
	 * Replaced for every decoded report, so a key or axis that a pass skips is simply absent from
	 * that result, not carried over.
	 */
	private ParserResultKeyModel parserResultKeyModel;//解析结果
	/**
	 * While true, ParserData only looks for a matching candidate and decodes nothing; a match
	 * clears it.
	 */
	private boolean isSpecialUsb = false;
	private String usbPaserName;
	
	private ParserResultListener parserResultListener;
	
	@Override
	public void ParserData(byte[] datas) { }

	@Override
	public void ParserData(DeviceConnParam dcpparam) {
		super.ParserData(dcpparam);
		byte[] datas = dcpparam.controller.data;
		// Null or empty reports are ignored before any state changes.
		if(null == datas || datas.length <= 0)
			return;
		
		//如果是特殊的usb，则当前的数据和原始数据对比，找出相对应的解析项
		if(isSpecialUsb && null != usbItemModes && usbItemModes.size() > 0) {
			for(UsbItemMode usbItemMode : usbItemModes) {
				byte[] orginalData = usbItemMode.getOrginalData();
				if(null == orginalData || orginalData.length <= 0)
					continue;
				
				// If the report is shorter than the sample, copyOfRange pads the copy with zero
				// bytes, so a 3-byte report against a 5-byte sample is compared with its last two
				// bytes as 0.
				byte[] tempArray = Arrays.copyOfRange(datas, 0, orginalData.length);
				if(Arrays.equals(orginalData, tempArray)) {
					// The first matching candidate in list order wins.
					isSpecialUsb = false;
					usbPaserName = usbItemMode.getUsbPaserName();
					break;
				}
			}
			
			// With no match, isSpecialUsb stays true and the next report is tried again.
			if(!isSpecialUsb && !TextUtils.isEmpty(usbPaserName)) {
				// The parent path is the parser name up to its last underscore, e.g. "1234_5678_b"
				// gives "1234_5678".
				int lastIndex = usbPaserName.lastIndexOf("_");
				String parentFilePath = usbPaserName.substring(0, lastIndex);
				getAppointGamepadByVidPid(parentFilePath, usbPaserName);
			}
			
			// The report that picked the parser is not decoded; decoding starts with later reports
			// once the layout has loaded.
			return;
		}
		
		currentDatas = datas;
		// Reports arriving before a layout is loaded are stored but produce no result.
		if(null != currentGamepad && null != currentDatas) {
			parserResultKeyModel = new ParserResultKeyModel();
			paseKey();
			paseJoy();
			broadcastParserResulModel(currentGamepad.directionKeyMode);
		}
	}

	
	/**
	 * 根据vid与pid初始化手柄解析
	 * @param vid
	 * @param pid
	 */
	public void setViAndPid(int vid, int pid) {//当有新的usb设备加入时
		// The selection callback is registered on every attach, after initGamePad may already have
		// started the selection activity.
		initGamePad(vid, pid);
		setSelectUsbPaserListener();
	}
	
	//根据有无paser，来决定新建，还是显示选择框
	private void initGamePad(int vid, int pid) {
		// The ints are joined in decimal, so vid 1118 and pid 654 look up "1118_654".
		String parentFilePath = vid + "_" + pid;
		
		//要判断该手柄是否可使用
		UsbMode usbMode = (UsbMode) UsbHandleXmlParser2.getSupportUsb().get(parentFilePath);
		if(null != usbMode) {//表示有该vid_pid
			int usbDeviceStatus = usbMode.getDeviceStatus();
			ArrayList<UsbModeItem> usbModeItems = (ArrayList<UsbModeItem>) usbMode.getUsbModeItems();
			int childCount = usbModeItems.size();
			// With several parser items the user chooses; nothing is loaded until the selection
			// callback runs.
			if(childCount > 1) {
				startSelectUsbPaserActivity(vid, pid, usbDeviceStatus, usbModeItems);
			}else if(childCount == 1) {//当只有一个key时
				UsbModeItem usbModeItem = usbModeItems.get(0);
				String usbName = usbModeItem.getUsbName();
				String usbPaserName = usbModeItem.getUsbPaserName();
				int usbFeatureCode = usbModeItem.getUsbFeature();//usb功能编码
				List<UsbItemMode> usbItemModes = usbModeItem.getUsbItemModes();
				// Device info reaches the listener before the layout is loaded.
				broadcastUsbInfo(usbName, usbFeatureCode, usbDeviceStatus);
				judgeGameHandlerType(parentFilePath, usbPaserName, usbItemModes);
			}else {
				noPaser(parentFilePath);
			}
		}else {
			noPaser(parentFilePath);
		}
	}
	
   private void judgeGameHandlerType(String parentFilePath, String usbPaserName, List<UsbItemMode> usbItemModes) {
	// An item with no parser name but with candidates defers the choice to the incoming reports;
	// an empty name with no candidates still goes to the layout loader.
	if(TextUtils.isEmpty(usbPaserName) && usbItemModes.size() > 0) {
		isSpecialUsb = true;
		this.usbItemModes = usbItemModes;
	}else {
		getAppointGamepadByVidPid(parentFilePath, usbPaserName);
	}
   }
   
	private void getAppointGamepadByVidPid(String parentFilePath,String currrentFileName) {
		// The chosen parser name is passed to GamePadSendMessageUtil before the layout load
		// starts.
		GamePadSendMessageUtil.setUsbPaserName(currrentFileName);
		GamepadKeyXmlParser gamepadKeyXmlParser = new GamepadKeyXmlParser(Application.getInstance(), parentFilePath, currrentFileName);
		gamepadKeyXmlParser.setIpaseListener(new GamepadKeyXmlParser.IpaseListener() {
			@Override
			public void end(Gamepad gamepad) {
				// Each finished load replaces the layout in use, then renames keys in place so
				// trigger axes report as KEYCODE_BUTTON_L2/R2 and L3/R3 as THUMBL/THUMBR.
				currentGamepad = gamepad;
				ArrayList<GamepadKey> keys = currentGamepad.mKeys;
				for(GamepadKey key : keys) {
					if(key.keyName.equals("AXIS_TRIGGER")) {
						key.keyName = "KEYCODE_BUTTON_L2";
					} else if(key.keyName.equals("AXIS_RTRIGGER")) {
						key.keyName = "KEYCODE_BUTTON_R2";
					} else if(key.keyName.equals("KEYCODE_BUTTON_L3")) {
						key.keyName = "KEYCODE_BUTTON_THUMBL";
					} else if(key.keyName.equals("KEYCODE_BUTTON_R3")) {
						key.keyName = "KEYCODE_BUTTON_THUMBR";
					}
				}
				
			}
		});
		gamepadKeyXmlParser.start();
	}
	
	private void startSelectUsbPaserActivity(int vid, int pid, int usbDeviceStatus, ArrayList<UsbModeItem> usbModeItems) {
		Intent intent = new Intent(Application.getInstance(), UbsPaserSelectActivity.class);
		// Required because the activity is started from the Application context, not from an
		// Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		intent.putExtra("parentFilePath", vid+"_"+pid);
		intent.putExtra("usbDeviceStatus", usbDeviceStatus);
		intent.putExtra("usbModeItems", usbModeItems);
		
		Application.getInstance().startActivity(intent);
	}
	
	private void setSelectUsbPaserListener() {
		UbsPaserSelectActivity.setISelectUsbListener(new UbsPaserSelectActivity.ISelectUsbListener() {
			@Override
			public void selectUsb(String parentFilePath, String usbName, String currentFileName, int usbFeatureCode, int usbDeviceStatus) {
				broadcastUsbInfo(usbName, usbFeatureCode, usbDeviceStatus);
				getAppointGamepadByVidPid(parentFilePath, currentFileName);
			}
		});	
	}
	
	private void paseKey() {
		// Mode 8 reads direction keys as a value in one byte; mode 1 reads them as bit ranges like
		// other keys; in any other mode direction keys are skipped and get no entry.
		int mode = currentGamepad.directionKeyMode;
		int dirctionKeyOnOneByte = currentGamepad.directionKeyOnOneByte;
		List<GamepadKey> mKeys = currentGamepad.mKeys;
		for(GamepadKey key : mKeys) {
			if(directionMap.containsKey(key.keyName)) {//方向键按方向键模式解析
				if(8 == mode) {
					paseKeyMode8(key, dirctionKeyOnOneByte);
				}
				else if(1 == mode) {
					paseKeyModeDefault(key);
				}
			}else {//非方向键
				paseKeyModeDefault(key);
			}
		}
	}
	
	/**
	 * 解析key
	 * @param key
	 */
	private void paseKeyModeDefault(GamepadKey key) {
		String keyName = key.keyName;
		int keyFrom = key.bitSetFrom;
		int keyTo = key.bitSetTo;
		long downValue = key.actionDownValue;
		long upValue = key.actionUpValue;
		// A range of -1 to -1 marks a key with no position in the report; it gets no entry.
		if(keyFrom == -1 && keyTo == -1) {
			return;
		}else {
			// The BitSet is rebuilt from the whole report for each key.
			BitSet currentBitSet = Util.byteArray2BitSet(currentDatas);
			// bitSetTo is inclusive, hence the +1 for BitSet.get's exclusive end; bits 8 to 11
			// yield a 4-bit value.
			long curentValue = Util.bitset2Long(currentBitSet.get(keyFrom, keyTo + 1));
			// 0 means pressed; every value other than the down value, including the up value, is
			// stored as 1.
			if(curentValue == downValue){
				parserResultKeyModel.saveAllKey.put(keyName, 0);
			}else if(curentValue == upValue) {
				parserResultKeyModel.saveAllKey.put(keyName, 1);
			}else if(curentValue != downValue && curentValue != upValue){
			    parserResultKeyModel.saveAllKey.put(keyName, 1);
			}
		}
	}
	
	/**
	 * 按方向键模式8解析key
	 * @param key
	 */
	private void paseKeyMode8(GamepadKey key, int dirctionKeyOnOneByte) {
		String keyName = key.keyName;
		int keyFrom = key.bitSetFrom;
		int keyTo = key.bitSetTo;
		long downValue = key.actionDownValue;
		long actionUpValue = key.actionUpValue;
		if(keyFrom == -1 && keyTo == -1) {
			return;
		}else {
			// Bit offset to byte index, e.g. bit 20 reads byte 2.
			int index = getIndexByFrom(keyFrom);//表示从多少字节开始判断
			byte curentValue = currentDatas[index];
			
			// Keeps only the second hex digit of the byte's string form, so a byte of 0x27 becomes
			// 7.
			if(1 == dirctionKeyOnOneByte) {//取该字节十六进制的低位
				String temp = Util.bytesToHexString(curentValue);
				char[] tempChars = temp.toCharArray();
				curentValue = Byte.parseByte(tempChars[1]+"", 16);
			}
			
			// The byte is signed, so bytes 0x80 to 0xFF compare as -128 to -1 against the
			// configured down value.
			if(curentValue == downValue){
				parserResultKeyModel.saveAllKey.put(keyName, 0);
			}else {
				parserResultKeyModel.saveAllKey.put(keyName, 1);
			}
		}
		
	}
	
	
	private void paseJoy() {
		List<GamepadJoy> mJoys = currentGamepad.mJoys;
		// Each joystick is read as its x axis and then its y axis.
		for(GamepadJoy joy : mJoys) {
			String joyName = joy.keyName;
			GamepadAxis xAxis = joy.xAxis;
			GamepadAxis yAxis = joy.yAxis;
			ergodicAxis(joyName, xAxis);
			ergodicAxis(joyName, yAxis);
		}
	}
	
	/**
	 *  解析单个摇杆轴
	 * @param joyName
	 * @param axis
	 */
	private void ergodicAxis(String joyName, GamepadAxis axis) {
		String name = axis.name;
		int from = axis.bitSetFrom;
		GamepadAxis.GamepadNeg neg = axis.gamepadNeg;
		GamepadAxis.GamepadPos pos = axis.gamepadPos; 
		int index = getIndexByFrom(from);//表示从多少字节开始判断
		// The resting value is cut to a byte so it compares like the signed report byte.
		byte orginaleByte = (byte) axis.axis0Value;//原始值
		byte currentByte = currentDatas[index];
		if(currentByte != orginaleByte) {//表示有变化
			// The negative range is tried first; a byte inside neither range leaves the axis with
			// no entry for this report.
			if(currentByte <= neg.maxValue && currentByte >= neg.minValue) {//负类
				float range = returnStick(currentByte, orginaleByte, neg.maxValue, neg.minValue, neg.minPoint, false);
				saveMotionRange(joyName, name, range);
				
			}else if(currentByte <= pos.maxValue && currentByte >= pos.minValue) {
				float range = returnStick(currentByte, orginaleByte, pos.maxValue, pos.minValue, pos.minPoint, true);
				saveMotionRange(joyName, name, range);
			}
		}
		else { 
			// A byte equal to its resting value centres that axis at 0.
			resetMotion(joyName, name);
		}
	}
	
	private void saveMotionRange(String joyName, String name, float range) {
		if(joyName.equals(AXIS_LJOY)) {
			if(name.equals(AXIS_X))
				parserResultKeyModel.saveAllMotion.put("AXIS_X", range);
			else if(name.equals(AXIS_Y))
				parserResultKeyModel.saveAllMotion.put("AXIS_Y", range);
		}else if(joyName.equals(AXIS_RJOY)) {
			if(name.equals(AXIS_X))
				parserResultKeyModel.saveAllMotion.put("AXIS_RX", range);
			else if(name.equals(AXIS_Y))
				parserResultKeyModel.saveAllMotion.put("AXIS_RY", range);
		}
	}
	
	private void resetMotion(String joyName,String name) {
		System.out.println("============= reset joyName: " + joyName +"  name: " + name);
		if(joyName.equals(AXIS_LJOY)) {
			if(name.equals(AXIS_X)) 
				parserResultKeyModel.saveAllMotion.put("AXIS_X", 0.0f);
			else if(name.equals(AXIS_Y))
				parserResultKeyModel.saveAllMotion.put("AXIS_Y", 0.0f);
		}else if(joyName.equals(AXIS_RJOY)) {
			if(name.equals(AXIS_X))
				parserResultKeyModel.saveAllMotion.put("AXIS_RX", 0.0f);
			else if(name.equals(AXIS_Y))
				parserResultKeyModel.saveAllMotion.put("AXIS_RY", 0.0f);
		}
	}
	
	/**
	 * 计算摇杆偏移比例
	 * @param currentValue
	 * @param orginalValue
	 * @param maxValue
	 * @param minValue
	 * @param minPoint
	 * @param dirction 方向  正true  负false
	 * @return
	 */
	private float returnStick(int currentValue, int orginalValue, int maxValue, int minValue, String minPoint, boolean dirction){
		// Normalises the byte within its range. With minPoint "max", the offset is counted from
		// maxValue toward minValue; with "min" or no minPoint, from minValue. Example: negative
		// side, min 0, max 127, minPoint "max", current 27 gives (27-127)/(0-127) ≈ 0.79, returned
		// as -0.79.
		float range = 0.0f;
		// Equal values return 0; ergodicAxis already calls this only when the byte has changed.
		if(currentValue != orginalValue) {//表示有变化
			// An unrecognised minPoint string leaves range at 0.
			if(!TextUtils.isEmpty(minPoint)){
				if(dirction) {
					if(minPoint.equals("max"))
						range = (float)(currentValue-maxValue)/(minValue - maxValue);
					else if(minPoint.equals("min"))
						range = (float)(currentValue-minValue)/(maxValue - minValue);
				}else {
					if(minPoint.equals("max"))
						range = (float)(currentValue-maxValue)/(minValue - maxValue);
					else if(minPoint.equals("min"))
						range = (float)(currentValue-minValue)/(maxValue - minValue);
				}
			}
			else
				range = (float)(currentValue-minValue)/(maxValue - minValue);
			
			// Anything above 0.9 snaps to full deflection, e.g. 0.95 becomes 1.0.
			if(range > 0.9)//校验最大数
				range = 1.0f;
			
			if(!dirction)
				range = -range;
			
			return range;
		}
		return range;
	}
	
	private void noPaser(final String parentFilePath) {
		// Posting to the main looper lets the toast be shown whatever thread initGamePad runs on.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(Application.getInstance(), "没有 " + parentFilePath + " 这样的paser", Toast.LENGTH_LONG).show();
			}
		});
	}
	
	/**
	 * 实时广播手柄key与joy
	 * @param mode
	 */
	private void broadcastParserResulModel(int mode) {
		// Without a listener the decoded result is dropped.
		if (parserResultListener != null) {
			parserResultListener.getParserResult(parserResultKeyModel, mode);
		}
	}
	
	private void broadcastUsbInfo(String usbName, int usbFeatureCode, int usbParserStatus) {
		if(null != parserResultListener && !TextUtils.isEmpty(usbName)) {
			// The name is cut at its first "|", so "Pad|extra" is sent as "Pad"; a "|" at index 0
			// leaves the name whole.
			int firstIndex = usbName.indexOf("|");
			if(firstIndex > 0) {
				usbName = usbName.substring(0, firstIndex);
			}
			parserResultListener.getUsbInfo(usbName, usbFeatureCode, usbParserStatus);
		}
	}
	
	/**
	 * 比特位置换算为字节下标
	 * @return
	 */
	private  int getIndexByFrom(int from) {
		// Integer division floors, so bits 8 to 15 all map to byte 1.
		return from/8;
	}
	
	public void setParserResultListener(ParserResultListener parserResultListener) {
		this.parserResultListener = parserResultListener;
	}
}
