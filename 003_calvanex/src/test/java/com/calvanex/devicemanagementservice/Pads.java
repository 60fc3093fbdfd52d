package com.calvanex.devicemanagementservice;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.Parcelable;

import com.calvanex.aidl.OPD_DeviceService;
import com.calvanex.aidl.OPD_DeviceServiceStub;
import com.calvanex.aidl.OPD_ServiceCallbackStub;
import com.calvanex.devicemanagementservice.absinterface.PhysicalDeviceAbstract;
import com.calvanex.devicemanagementservice.receivers.UsbPlugReceiver;
import com.calvanex.devicemanagementservice.xmlparser.UsbHandleXmlParser2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helper: the service under Robolectric, USB pads in the USB manager shadow and a client that
 * records what the service sends it. OPD_DeviceManager is static, so each test uses pads of its own.
 */
class Pads {
	static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static UsbManager usbManager() {
		return (UsbManager) app().getSystemService(Context.USB_SERVICE);
	}

	/** Creates the service, waits for the supported-pad list and returns its binder interface. */
	static OPD_DeviceService startService() {
		OPD_DeviceManagerService service = Robolectric.buildService(OPD_DeviceManagerService.class).create().get();
		waitFor(() -> UsbHandleXmlParser2.getSupportUsb().size() >= 2);
		return OPD_DeviceServiceStub.asInterface(service.onBind(new Intent(OPD_DeviceManagerService.ACTION)));
	}

	/** A pad with one interface whose IN endpoint sends 8-byte reports. */
	static UsbDevice pad(String deviceName, int vid, int pid) {
		UsbInterface usbInterface = new UsbInterface(0, 0, null, UsbConstants.USB_CLASS_HID, 0, 0);
		usbInterface.setEndpoints(new Parcelable[] { new UsbEndpoint(UsbConstants.USB_DIR_IN | 1, UsbConstants.USB_ENDPOINT_XFER_INT, 8, 10) });
		UsbConfiguration configuration = new UsbConfiguration(1, null, 0, 0);
		configuration.setInterfaces(new Parcelable[] { usbInterface });
		return new UsbDevice.Builder(deviceName, vid, pid, 0, 0, 0, null, "pad", "1.0", new UsbConfiguration[] { configuration }, null,
				false, false, false, false, false).build(new IUsbSerialReader.Stub() {
					public String getSerial(String packageName) {
						return "1";
					}
				});
	}

	/** Plugs the pad in as the system does: attach, then the user allows it. */
	static void plug(UsbDevice device) {
		shadowOf(usbManager()).addOrUpdateUsbDevice(device, false);
		app().sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
		idle();
		shadowOf(usbManager()).addOrUpdateUsbDevice(device, true);
		app().sendBroadcast(new Intent(UsbPlugReceiver.ACTION_USB_PERMISSION).putExtra(UsbManager.EXTRA_DEVICE, device)
				.putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
		idle();
	}

	static void unplug(UsbDevice device) {
		shadowOf(usbManager()).removeUsbDevice(device);
		app().sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
		idle();
	}

	/** The manager's entry for the pad with this address and connect status, or null. */
	static PhysicalDeviceAbstract find(UsbDevice device, int connectStatus) {
		synchronized (OPD_DeviceManager.getInstance()) {
			for (PhysicalDeviceAbstract pDevice : OPD_DeviceManager.getInstance().getTempAllPhysicalDeviceList().values()) {
				if (device.getDeviceName().equals(pDevice.mAddress) && pDevice.connectStatus == connectStatus) {
					return pDevice;
				}
			}
		}
		return null;
	}

	static PhysicalDeviceAbstract connected(UsbDevice device) {
		waitFor(() -> find(device, 22) != null);
		return find(device, 22);
	}

	/** The pad sends one report. */
	static void report(PhysicalDeviceAbstract pad, int... values) {
		byte[] bytes = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			bytes[i] = (byte) values[i];
		}
		shadowOf((UsbDeviceConnection) ReflectionHelpers.getField(pad, "mConnection")).writeIncomingData(bytes);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 1000; i++) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out");
	}

	/** Records each call as a line such as "key 4097 0" or "connected [/dev/bus/usb/001/002]". */
	static class Client extends OPD_ServiceCallbackStub {
		final List<String> events = Collections.synchronizedList(new ArrayList<String>());

		boolean saw(String event) {
			synchronized (events) {
				for (String e : events) {
					if (e.startsWith(event)) {
						return true;
					}
				}
			}
			return false;
		}

		boolean saw(String prefix, String part) {
			synchronized (events) {
				for (String e : events) {
					if (e.startsWith(prefix) && e.contains(part)) {
						return true;
					}
				}
			}
			return false;
		}

		public void deviceKeyUpdate(int physicalDeviceId, int keyCode, int keyValue, long eventTime) {
			events.add("key " + keyCode + " " + keyValue);
		}

		public void deviceMotionUpdate(int physicalDeviceId, int keyCode, float xValue, float yValue, float zValue, long eventTime) {
			events.add("motion " + keyCode + " " + xValue + " " + yValue);
		}

		public void deviceFound(int keyCount, int[] matchedPhysicalDevicesIDs) {
			events.add("found " + Arrays.toString(matchedPhysicalDevicesIDs));
		}

		public void deviceStateUpdate(int physicalDeviceId, String deviceInfo, int stateCode, long eventTime) {
			events.add("state " + physicalDeviceId + " " + stateCode);
		}

		public void onSystemCombokeyEvent(String combokeyname, long eventTime) {
			events.add("combo " + combokeyname);
		}

		public void showServiceLog(String infos, long eventTime) {
		}

		public void showServiceBufferLog(String deviceName, String data, long time, long time2) {
		}

		public void setAgentID(int agentID) {
		}

		public void onConnectedDeviceInfoUpdate(int[] physicalDeviceIds, String[] physicalDeviceNames, String[] physicalDeviceAddress,
				int[] deviceType, int[] connectType, int[] features, long eventTime) {
			events.add("connected " + Arrays.toString(physicalDeviceAddress));
		}

		public void onDiscoveredDevicesUpdated(int[] physicalDeviceIds, String[] physicalDeviceNames, String[] physicalDeviceAddress,
				int[] deviceType, int[] connectType, int[] features, long eventTime) {
			events.add("discovered " + Arrays.toString(physicalDeviceAddress));
		}
	}
}
