package com.calvanex.api;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.hardware.input.IInputManager;
import android.hardware.input.InputManagerGlobal;
import android.os.Looper;

import com.calvanex.devicemanagementservice.OPD_DeviceManager;
import com.calvanex.devicemanagementservice.OPD_DeviceManagerService;
import com.calvanex.devicemanagementservice.physicaldevice.devices.BluetoothPhysicalDevice;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Test helper, the host around the device client: 003's real service as the other app (the bind
 * routed to its binder the way Robolectric offers), Bluetooth pads connected in it, and the input
 * events the host is asked to inject. Service and client state is static, so each test starts both
 * afresh.
 */
public class ClientHost {
	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A fresh client, not yet started; pads of earlier tests are dropped from the service. */
	public static CalvanexManager newClient() {
		CalvanexManager.getInstance().release();
		ReflectionHelpers.setStaticField(CalvanexManager.class, "instance", null);
		for (Integer id : new ArrayList<Integer>(OPD_DeviceManager.getInstance().getTempAllPhysicalDeviceList().keySet())) {
			OPD_DeviceManager.getInstance().operatePhysicalDeviceById(id, 11);
		}
		CalvanexManager.getInstance().init(app());
		CalvanexManager.getInstance().prepare();
		return CalvanexManager.getInstance();
	}

	/** 003's service installed and running; the client started on it, as MainActivity starts it. */
	public static CalvanexManager startClient() {
		CalvanexManager manager = newClient();
		if (com.calvanex.devicemanagementservice.global.Application.getInstance() == null) {
			// The service app's own Application, over this app's context.
			com.calvanex.devicemanagementservice.global.Application serviceApp = new com.calvanex.devicemanagementservice.global.Application();
			ReflectionHelpers.callInstanceMethod(ContextWrapper.class, serviceApp, "attachBaseContext", ClassParameter.from(Context.class, app()));
			serviceApp.onCreate();
		}
		OPD_DeviceManagerService service = Robolectric.buildService(OPD_DeviceManagerService.class).create().get();
		Intent intent = new Intent(CalvanexManager.SERVICE_ACTION).setPackage(CalvanexManager.SERVICE_PACKAGE);
		shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(CalvanexManager.SERVICE_PACKAGE, OPD_DeviceManagerService.class.getName()), service.onBind(intent));
		manager.start();
		manager.startListening();
		idle();
		return manager;
	}

	/** A Bluetooth pad (keys and sticks) that 003 connects; returns its id. */
	public static int connectPad(String address) {
		BluetoothPhysicalDevice pad = new BluetoothPhysicalDevice();
		pad.mAddress = address;
		pad.mName = "pad " + address;
		pad.mFeatureCode = 0x3;
		pad.PhysicalID = new int[] { OPD_DeviceManager.getInstance().getPhysicalDeviceID() };
		OPD_DeviceManager.getInstance().addPhysicalDevice(pad, pad.PhysicalID[0]);
		idle();
		return pad.PhysicalID[0];
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds; fails after five seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	/** From now on the host's input manager records the events it is asked to inject (and injects none). */
	public static List<Object> recordInjectedInput() {
		final List<Object> injected = Collections.synchronizedList(new ArrayList<Object>());
		final Object host = ReflectionHelpers.getField(InputManagerGlobal.getInstance(), "mIm");
		Object inputManager = Proxy.newProxyInstance(ClientHost.class.getClassLoader(), new Class[] { IInputManager.class },
				(proxy, method, args) -> {
					if (!method.getName().startsWith("inject")) {
						return method.invoke(host, args);
					}
					injected.add(args[0]);
					return Boolean.TRUE;
				});
		ReflectionHelpers.setField(InputManagerGlobal.getInstance(), "mIm", inputManager);
		return injected;
	}
}
