package com.calvanex.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service side of a client's OPD_ServiceCallback in another process; writes each call in the order
 * OPD_ServiceCallbackStub reads it.
 */
final class OPD_ServiceCallbackProxy implements OPD_ServiceCallback {
	private IBinder remote;

	OPD_ServiceCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	private Parcel obtain() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(OPD_ServiceCallbackStub.DESCRIPTOR);
		return data;
	}

	/**
	 * Sends the call, rethrows an exception the client reported and recycles both parcels.
	 */
	private void transact(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(code, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	private void writeDeviceInfo(Parcel data, int[] physicalDeviceIds, String[] physicalDeviceNames, String[] physicalDeviceAddress,
			int[] deviceType, int[] connectType, int[] features, long eventTime) {
		data.writeIntArray(physicalDeviceIds);
		data.writeStringArray(physicalDeviceNames);
		data.writeStringArray(physicalDeviceAddress);
		data.writeIntArray(deviceType);
		data.writeIntArray(connectType);
		data.writeIntArray(features);
		data.writeLong(eventTime);
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void deviceKeyUpdate(int physicalDeviceId, int keyCode, int keyValue, long eventTime) throws RemoteException {
		Parcel data = obtain();
		data.writeInt(physicalDeviceId);
		data.writeInt(keyCode);
		data.writeInt(keyValue);
		data.writeLong(eventTime);
		transact(OPD_ServiceCallbackStub.TRANSACTION_deviceKeyUpdate, data);
	}

	@Override
	public void deviceMotionUpdate(int physicalDeviceId, int keyCode, float xValue, float yValue, float zValue, long eventTime)
			throws RemoteException {
		Parcel data = obtain();
		data.writeInt(physicalDeviceId);
		data.writeInt(keyCode);
		data.writeFloat(xValue);
		data.writeFloat(yValue);
		data.writeFloat(zValue);
		data.writeLong(eventTime);
		transact(OPD_ServiceCallbackStub.TRANSACTION_deviceMotionUpdate, data);
	}

	@Override
	public void deviceFound(int keyCount, int[] matchedPhysicalDevicesIDs) throws RemoteException {
		Parcel data = obtain();
		data.writeInt(keyCount);
		data.writeIntArray(matchedPhysicalDevicesIDs);
		transact(OPD_ServiceCallbackStub.TRANSACTION_deviceFound, data);
	}

	@Override
	public void deviceStateUpdate(int physicalDeviceId, String deviceInfo, int stateCode, long eventTime) throws RemoteException {
		Parcel data = obtain();
		data.writeInt(physicalDeviceId);
		data.writeString(deviceInfo);
		data.writeInt(stateCode);
		data.writeLong(eventTime);
		transact(OPD_ServiceCallbackStub.TRANSACTION_deviceStateUpdate, data);
	}

	@Override
	public void onSystemCombokeyEvent(String combokeyname, long eventTime) throws RemoteException {
		Parcel data = obtain();
		data.writeString(combokeyname);
		data.writeLong(eventTime);
		transact(OPD_ServiceCallbackStub.TRANSACTION_onSystemCombokeyEvent, data);
	}

	@Override
	public void showServiceLog(String infos, long eventTime) throws RemoteException {
		Parcel data = obtain();
		data.writeString(infos);
		data.writeLong(eventTime);
		transact(OPD_ServiceCallbackStub.TRANSACTION_showServiceLog, data);
	}

	@Override
	public void showServiceBufferLog(String deviceName, String bufferData, long time, long time2) throws RemoteException {
		Parcel data = obtain();
		data.writeString(deviceName);
		data.writeString(bufferData);
		data.writeLong(time);
		data.writeLong(time2);
		transact(OPD_ServiceCallbackStub.TRANSACTION_showServiceBufferLog, data);
	}

	@Override
	public void setAgentID(int agentID) throws RemoteException {
		Parcel data = obtain();
		data.writeInt(agentID);
		transact(OPD_ServiceCallbackStub.TRANSACTION_setAgentID, data);
	}

	@Override
	public void onConnectedDeviceInfoUpdate(int[] physicalDeviceIds, String[] physicalDeviceNames, String[] physicalDeviceAddress,
			int[] deviceType, int[] connectType, int[] features, long eventTime) throws RemoteException {
		Parcel data = obtain();
		writeDeviceInfo(data, physicalDeviceIds, physicalDeviceNames, physicalDeviceAddress, deviceType, connectType, features, eventTime);
		transact(OPD_ServiceCallbackStub.TRANSACTION_onConnectedDeviceInfoUpdate, data);
	}

	@Override
	public void onDiscoveredDevicesUpdated(int[] physicalDeviceIds, String[] physicalDeviceNames, String[] physicalDeviceAddress,
			int[] deviceType, int[] connectType, int[] features, long eventTime) throws RemoteException {
		Parcel data = obtain();
		writeDeviceInfo(data, physicalDeviceIds, physicalDeviceNames, physicalDeviceAddress, deviceType, connectType, features, eventTime);
		transact(OPD_ServiceCallbackStub.TRANSACTION_onDiscoveredDevicesUpdated, data);
	}
}
