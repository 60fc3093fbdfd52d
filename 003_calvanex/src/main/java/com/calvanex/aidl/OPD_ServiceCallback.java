package com.calvanex.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Called by the device-management service into each registered client; OPD_ServiceCallbackStub
 * fixes the transaction codes in this order.
 */
public interface OPD_ServiceCallback extends IInterface {
	public void deviceKeyUpdate(int physicalDeviceId, int keyCode, int keyValue, long eventTime) throws RemoteException;

	public void deviceMotionUpdate(int physicalDeviceId, int keyCode, float xValue, float yValue, float zValue, long eventTime) throws RemoteException;

	public void deviceFound(int keyCount, int[] matchedPhysicalDevicesIDs) throws RemoteException;

	public void deviceStateUpdate(int physicalDeviceId, String deviceInfo, int stateCode, long eventTime) throws RemoteException;

	public void onSystemCombokeyEvent(String combokeyname, long eventTime) throws RemoteException;

	public void showServiceLog(String infos, long eventTime) throws RemoteException;

	public void showServiceBufferLog(String deviceName, String data, long time, long time2) throws RemoteException;

	public void setAgentID(int agentID) throws RemoteException;

	public void onConnectedDeviceInfoUpdate(int[] physicalDeviceIds, String[] physicalDeviceNames, String[] physicalDeviceAddress,
			int[] deviceType, int[] connectType, int[] features, long eventTime) throws RemoteException;

	public void onDiscoveredDevicesUpdated(int[] physicalDeviceIds, String[] physicalDeviceNames, String[] physicalDeviceAddress,
			int[] deviceType, int[] connectType, int[] features, long eventTime) throws RemoteException;
}
