package com.calvanex.devicemanagementservice.physicaldevice.devices;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;

import com.calvanex.devicemanagementservice.OPD_DeviceManager;
import com.calvanex.devicemanagementservice.absinterface.PhysicalDeviceAbstract;
import com.calvanex.devicemanagementservice.datamodel.ParserResultKeyModel;
import com.calvanex.devicemanagementservice.global.Application;
import com.calvanex.devicemanagementservice.physicaldevice.DeviceConnParam;
import com.calvanex.devicemanagementservice.physicaldevice.parsers.ParserResultListener;
import com.calvanex.devicemanagementservice.physicaldevice.parsers.UsbParser;
import com.calvanex.devicemanagementservice.xmlparser.OPD_KeyCodeMapping;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * A USB pad: reads the reports of its first interface's IN endpoint, has UsbParser parse them by
 * the pad's XML and sends the key and stick changes to OPD_DeviceManager.
 */
public class UsbPhysicalDevice extends PhysicalDeviceAbstract implements ParserResultListener, Runnable {
	private UsbDevice usbDevice;
	private UsbDeviceConnection mConnection;
	private UsbRequest mRequest;
	private OPD_KeyCodeMapping keyCodeMapping = new OPD_KeyCodeMapping();
	/**
	 * The last action sent per key code; a key never sent counts as up.
	 */
	private HashMap<Integer, Integer> keyActions = new HashMap<Integer, Integer>();
	private float[] leftJoy = new float[3];
	private float[] rightJoy = new float[3];

	public UsbPhysicalDevice(UsbDevice usbDevice) {
		this.usbDevice = usbDevice;
		// Until its parser gives the pad's name, the pad goes by its device name.
		this.mAddress = usbDevice.getDeviceName();
		this.mName = usbDevice.getDeviceName();
	}

	public void setmAddress(String mAddress) {
		this.mAddress = mAddress;
	}

	/**
	 * Opens the pad and reads it on a thread of its own until it is disconnected or unplugged.
	 */
	public void connect() {
		setConnectStatus(21);
		new Thread(this).start();
	}

	@Override
	public void run() {
		UsbManager usbManager = (UsbManager) Application.getInstance().getSystemService(Context.USB_SERVICE);
		UsbInterface usbInterface = usbDevice.getInterface(0);
		UsbEndpoint endpoint = null;
		for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
			if (usbInterface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_IN) {
				endpoint = usbInterface.getEndpoint(i);
			}
		}
		mConnection = usbManager.openDevice(usbDevice);
		if (endpoint == null || mConnection == null || !mConnection.claimInterface(usbInterface, true)) {
			if (mConnection != null) {
				mConnection.close();
			}
			OPD_DeviceManager.getInstance().updatePhysicalDeviceConnectionFailure(PhysicalID[0]);
			return;
		}
		mRequest = new UsbRequest();
		mRequest.initialize(mConnection, endpoint);
		UsbParser parser = new UsbParser();
		parser.setParserResultListener(this);
		parser.setViAndPid(usbDevice.getVendorId(), usbDevice.getProductId());
		OPD_DeviceManager.getInstance().addPhysicalDevice(this, PhysicalID[0]);

		ByteBuffer buffer = ByteBuffer.allocate(endpoint.getMaxPacketSize());
		DeviceConnParam param = new DeviceConnParam();
		while (mRequest.queue(buffer, buffer.capacity()) && mConnection.requestWait() == mRequest) {
			param.controller.data = buffer.array().clone();
			parser.ParserData(param);
			buffer.clear();
		}
		// Unplugged or disconnected: the pad leaves the connected devices and its clients hear of it.
		disconnect();
		OPD_DeviceManager.getInstance().removePhysicalDevice(PhysicalID[0], mAddress);
	}

	/**
	 * Closes the link, which ends the read loop.
	 */
	@Override
	public void disconnect() {
		if (mConnection != null) {
			mConnection.close();
		}
		if (mRequest != null) {
			mRequest.close();
		}
	}

	@Override
	public void getParserResult(ParserResultKeyModel parserResultKeyModel, int mode) {
		for (String keyName : parserResultKeyModel.saveAllKey.keySet()) {
			int keyCode = keyCodeMapping.getKeyCodeByKeyName(keyName);
			Integer keyAction = parserResultKeyModel.saveAllKey.get(keyName);
			Integer lastAction = keyActions.put(keyCode, keyAction);
			if (keyCode != 0 && keyAction != (lastAction == null ? 1 : lastAction)) {
				OPD_DeviceManager.getInstance().onKeyCallback(mName, PhysicalID[0], keyCode, keyAction);
			}
		}
		float[] left = { getAxis(parserResultKeyModel, "AXIS_X", leftJoy[0]), getAxis(parserResultKeyModel, "AXIS_Y", leftJoy[1]), 0 };
		float[] right = { getAxis(parserResultKeyModel, "AXIS_RX", rightJoy[0]), getAxis(parserResultKeyModel, "AXIS_RY", rightJoy[1]), 0 };
		if (left[0] != leftJoy[0] || left[1] != leftJoy[1]) {
			leftJoy = left;
			OPD_DeviceManager.getInstance().onMotionCallback(mName, PhysicalID[0], 12288, left, rightJoy);
		}
		if (right[0] != rightJoy[0] || right[1] != rightJoy[1]) {
			rightJoy = right;
			OPD_DeviceManager.getInstance().onMotionCallback(mName, PhysicalID[0], 12292, right, leftJoy);
		}
	}

	/**
	 * An axis a report leaves out keeps its last value.
	 */
	private float getAxis(ParserResultKeyModel parserResultKeyModel, String axisName, float lastValue) {
		Float value = parserResultKeyModel.saveAllMotion.get(axisName);
		return value == null ? lastValue : value;
	}

	@Override
	public void getUsbInfo(String usbName, int usbFeatureCode, int usbParserStatus) {
		this.mName = usbName;
		this.mFeatureCode = usbFeatureCode;
	}
}
