package com.calvanex.devicemanagementservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.usb.UsbManager;

import com.calvanex.aidl.OPD_DeviceServiceStub;
import com.calvanex.devicemanagementservice.global.Application;
import com.calvanex.devicemanagementservice.receivers.UsbPlugReceiver;
import com.calvanex.devicemanagementservice.xmlparser.UsbHandleXmlParser2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

/**
 * Start: the service the manifest declares for its action starts with the app's Application,
 * registers its USB receiver, loads the supported pads and serves its binder.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceLaunchTest {
	@SuppressWarnings("unchecked")
	@Test
	public void serviceStartsFromTheManifest() throws Exception {
		Intent intent = new Intent(OPD_DeviceManagerService.ACTION).setPackage(Pads.app().getPackageName());
		ResolveInfo info = Pads.app().getPackageManager().resolveService(intent, 0);
		Service service = Robolectric.buildService((Class<? extends Service>) Class.forName(info.serviceInfo.name), intent).create().get();
		assertNotNull(OPD_DeviceServiceStub.asInterface(service.onBind(intent)));
		Pads.waitFor(() -> UsbHandleXmlParser2.getSupportUsb().size() >= 2);

		System.out.println("003 service " + info.serviceInfo.name + " (" + service.getApplication().getClass().getName()
				+ ") supports pads " + UsbHandleXmlParser2.getSupportUsb().keySet());
		assertTrue(service.getApplication() instanceof Application);
		boolean registered = false;
		for (ShadowApplication.Wrapper wrapper : shadowOf(service.getApplication()).getRegisteredReceivers()) {
			registered |= wrapper.broadcastReceiver instanceof UsbPlugReceiver
					&& wrapper.intentFilter.hasAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
		}
		assertTrue(registered);
		assertEquals(2, UsbHandleXmlParser2.getSupportUsb().get("121_6").getUsbModeItems().size());
	}
}
