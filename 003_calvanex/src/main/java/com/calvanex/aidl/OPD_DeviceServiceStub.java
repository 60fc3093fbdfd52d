package com.calvanex.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service side of OPD_DeviceService; the service returns a subclass from onBind.
 */
public abstract class OPD_DeviceServiceStub extends Binder implements OPD_DeviceService {
	static final String DESCRIPTOR = "com.calvanex.aidl.OPD_DeviceService";

	public OPD_DeviceServiceStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	public static OPD_DeviceService asInterface(IBinder obj) {
		IInterface iin;
		if (obj == null) {
			return null;
		}
		iin = obj.queryLocalInterface(DESCRIPTOR);
		if ((iin != null) && (iin instanceof OPD_DeviceService)) {
			return (OPD_DeviceService) iin;
		} else {
			return new OPD_DeviceServiceProxy(obj);
		}
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;
		case TRANSACTION_registerCallback:
			data.enforceInterface(DESCRIPTOR);
			this.registerCallback(data.readInt(), OPD_ServiceCallbackStub.asInterface(data.readStrongBinder()));
			reply.writeNoException();
			return true;
		case TRANSACTION_removeCallback:
			data.enforceInterface(DESCRIPTOR);
			this.removeCallback(OPD_ServiceCallbackStub.asInterface(data.readStrongBinder()));
			reply.writeNoException();
			return true;
		case TRANSACTION_requestDevices:
			data.enforceInterface(DESCRIPTOR);
			this.requestDevices();
			reply.writeNoException();
			return true;
		case TRANSACTION_matchDevices:
			data.enforceInterface(DESCRIPTOR);
			boolean matched = this.matchDevices(data.readInt(), data.readInt(), data.readInt());
			reply.writeNoException();
			reply.writeInt(matched ? 1 : 0);
			return true;
		case TRANSACTION_operatePhysicalDeviceById:
			data.enforceInterface(DESCRIPTOR);
			this.operatePhysicalDeviceById(data.readInt(), data.readInt());
			reply.writeNoException();
			return true;
		case TRANSACTION_reportSetting:
			data.enforceInterface(DESCRIPTOR);
			this.reportSetting(data.readString(), data.readInt() != 0);
			reply.writeNoException();
			return true;
		}
		return super.onTransact(code, data, reply, flags);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_removeCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_requestDevices = (IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_matchDevices = (IBinder.FIRST_CALL_TRANSACTION + 3);
	static final int TRANSACTION_operatePhysicalDeviceById = (IBinder.FIRST_CALL_TRANSACTION + 4);
	static final int TRANSACTION_reportSetting = (IBinder.FIRST_CALL_TRANSACTION + 5);
}
