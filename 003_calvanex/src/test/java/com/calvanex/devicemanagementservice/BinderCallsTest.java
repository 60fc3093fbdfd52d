package com.calvanex.devicemanagementservice;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.calvanex.aidl.OPD_DeviceService;
import com.calvanex.aidl.OPD_DeviceServiceStub;
import com.calvanex.aidl.OPD_ServiceCallbackStub;
import com.calvanex.devicemanagementservice.global.utils.SharedPreferencesUtil;
import com.calvanex.devicemanagementservice.physicaldevice.devices.BluetoothPhysicalDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A client in another process: every call, both ways, goes through the proxies and parcels.
 */
@RunWith(RobolectricTestRunner.class)
public class BinderCallsTest {
	/** A binder with no local interface, as a binder from another process looks. */
	private static IBinder remote(IBinder binder) {
		return new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
				return binder.transact(code, data, reply, flags);
			}
		};
	}

	@Test
	public void callsCrossProcessBoundaries() throws Exception {
		OPD_DeviceService service = OPD_DeviceServiceStub.asInterface(remote(Pads.startService().asBinder()));
		Pads.Client client = new Pads.Client();
		service.registerCallback(11, OPD_ServiceCallbackStub.asInterface(remote(client)));

		service.reportSetting("setting_search", false);
		assertFalse(SharedPreferencesUtil.getBooleanSetting(Pads.app(), "setting_search"));
		BluetoothPhysicalDevice pad = new BluetoothPhysicalDevice();
		pad.mAddress = "00:11:22:33:44:55";
		pad.mFeatureCode = 0x40000000;
		pad.PhysicalID = new int[] { OPD_DeviceManager.getInstance().getPhysicalDeviceID() };
		OPD_DeviceManager.getInstance().addPhysicalDevice(pad, pad.PhysicalID[0]);
		assertTrue(service.matchDevices(11, 0, 0x40000000));
		service.requestDevices();
		OPD_DeviceManager.getInstance().onKeyCallback("pad", pad.PhysicalID[0], 4098, 0);
		OPD_DeviceManager.getInstance().onMotionCallback("pad", pad.PhysicalID[0], 12292, new float[] { 0.5f, -1f, 0f });
		Pads.waitFor(() -> client.saw("connected", pad.mAddress) && client.saw("discovered", pad.mAddress)
				&& client.saw("found [" + pad.PhysicalID[0] + "]") && client.saw("key 4098 0") && client.saw("motion 12292 0.5 -1.0"));
		service.operatePhysicalDeviceById(pad.PhysicalID[0], 11);
		assertFalse(service.matchDevices(11, 0, 0x40000000));
	}
}
