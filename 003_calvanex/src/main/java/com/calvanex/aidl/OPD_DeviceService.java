package com.calvanex.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The binder interface of the device-management service, bound with the action
 * "com.calvanex.devicemanagementservice.OPD_DeviceManagerService"; OPD_DeviceServiceStub fixes the
 * transaction codes in this order.
 */
public interface OPD_DeviceService extends IInterface {
	/**
	 * The agent ID is the client's own number; matchDevices and setAgentID refer to it.
	 */
	public void registerCallback(int agentID, OPD_ServiceCallback callback) throws RemoteException;

	public void removeCallback(OPD_ServiceCallback callback) throws RemoteException;

	/**
	 * Sends the connected and the discovered devices to every registered callback.
	 */
	public void requestDevices() throws RemoteException;

	public boolean matchDevices(int agentID, int optionalFeatureCode, int neededFeatureCode) throws RemoteException;

	/**
	 * operate 10 connects, 11 disconnects.
	 */
	public void operatePhysicalDeviceById(int physicalDeviceId, int operate) throws RemoteException;

	/**
	 * Keys setting_search, setting_connect, setting_reconnect, setting_usbconnect,
	 * setting_bluetoothconnect.
	 */
	public void reportSetting(String key, boolean value) throws RemoteException;
}
