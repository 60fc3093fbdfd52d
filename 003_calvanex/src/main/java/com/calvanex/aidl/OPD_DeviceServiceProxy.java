package com.calvanex.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of OPD_DeviceService in another process; writes each call in the order
 * OPD_DeviceServiceStub reads it.
 */
final class OPD_DeviceServiceProxy implements OPD_DeviceService {
	private IBinder remote;

	OPD_DeviceServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	private Parcel obtain() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(OPD_DeviceServiceStub.DESCRIPTOR);
		return data;
	}

	/**
	 * Sends the call and rethrows an exception the service reported; returns the int the reply
	 * carries after it, or 0.
	 */
	private int transact(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(code, data, reply, 0);
			reply.readException();
			return reply.dataAvail() > 0 ? reply.readInt() : 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void registerCallback(int agentID, OPD_ServiceCallback callback) throws RemoteException {
		Parcel data = obtain();
		data.writeInt(agentID);
		data.writeStrongBinder(callback != null ? callback.asBinder() : null);
		transact(OPD_DeviceServiceStub.TRANSACTION_registerCallback, data);
	}

	@Override
	public void removeCallback(OPD_ServiceCallback callback) throws RemoteException {
		Parcel data = obtain();
		data.writeStrongBinder(callback != null ? callback.asBinder() : null);
		transact(OPD_DeviceServiceStub.TRANSACTION_removeCallback, data);
	}

	@Override
	public void requestDevices() throws RemoteException {
		transact(OPD_DeviceServiceStub.TRANSACTION_requestDevices, obtain());
	}

	@Override
	public boolean matchDevices(int agentID, int optionalFeatureCode, int neededFeatureCode) throws RemoteException {
		Parcel data = obtain();
		data.writeInt(agentID);
		data.writeInt(optionalFeatureCode);
		data.writeInt(neededFeatureCode);
		return transact(OPD_DeviceServiceStub.TRANSACTION_matchDevices, data) != 0;
	}

	@Override
	public void operatePhysicalDeviceById(int physicalDeviceId, int operate) throws RemoteException {
		Parcel data = obtain();
		data.writeInt(physicalDeviceId);
		data.writeInt(operate);
		transact(OPD_DeviceServiceStub.TRANSACTION_operatePhysicalDeviceById, data);
	}

	@Override
	public void reportSetting(String key, boolean value) throws RemoteException {
		Parcel data = obtain();
		data.writeString(key);
		data.writeInt(value ? 1 : 0);
		transact(OPD_DeviceServiceStub.TRANSACTION_reportSetting, data);
	}
}
