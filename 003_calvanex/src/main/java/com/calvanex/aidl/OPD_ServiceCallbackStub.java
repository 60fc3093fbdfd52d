package com.calvanex.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of OPD_ServiceCallback: a client extends this and registers it with the service.
 */
public abstract class OPD_ServiceCallbackStub extends Binder implements OPD_ServiceCallback {
	static final String DESCRIPTOR = "com.calvanex.aidl.OPD_ServiceCallback";

	public OPD_ServiceCallbackStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	public static OPD_ServiceCallback asInterface(IBinder obj) {
		IInterface iin;
		if (obj == null) {
			return null;
		}
		iin = obj.queryLocalInterface(DESCRIPTOR);
		if ((iin != null) && (iin instanceof OPD_ServiceCallback)) {
			return (OPD_ServiceCallback) iin;
		} else {
			return new OPD_ServiceCallbackProxy(obj);
		}
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		if (code == INTERFACE_TRANSACTION) {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		if (code < TRANSACTION_deviceKeyUpdate || code > TRANSACTION_onDiscoveredDevicesUpdated) {
			return super.onTransact(code, data, reply, flags);
		}
		data.enforceInterface(DESCRIPTOR);
		// Arguments are read in the proxy's write order; Java evaluates them left to right.
		switch (code) {
		case TRANSACTION_deviceKeyUpdate:
			this.deviceKeyUpdate(data.readInt(), data.readInt(), data.readInt(), data.readLong());
			break;
		case TRANSACTION_deviceMotionUpdate:
			this.deviceMotionUpdate(data.readInt(), data.readInt(), data.readFloat(), data.readFloat(), data.readFloat(), data.readLong());
			break;
		case TRANSACTION_deviceFound:
			this.deviceFound(data.readInt(), data.createIntArray());
			break;
		case TRANSACTION_deviceStateUpdate:
			this.deviceStateUpdate(data.readInt(), data.readString(), data.readInt(), data.readLong());
			break;
		case TRANSACTION_onSystemCombokeyEvent:
			this.onSystemCombokeyEvent(data.readString(), data.readLong());
			break;
		case TRANSACTION_showServiceLog:
			this.showServiceLog(data.readString(), data.readLong());
			break;
		case TRANSACTION_showServiceBufferLog:
			this.showServiceBufferLog(data.readString(), data.readString(), data.readLong(), data.readLong());
			break;
		case TRANSACTION_setAgentID:
			this.setAgentID(data.readInt());
			break;
		case TRANSACTION_onConnectedDeviceInfoUpdate:
			this.onConnectedDeviceInfoUpdate(data.createIntArray(), data.createStringArray(), data.createStringArray(),
					data.createIntArray(), data.createIntArray(), data.createIntArray(), data.readLong());
			break;
		default:
			this.onDiscoveredDevicesUpdated(data.createIntArray(), data.createStringArray(), data.createStringArray(),
					data.createIntArray(), data.createIntArray(), data.createIntArray(), data.readLong());
			break;
		}
		reply.writeNoException();
		return true;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	/**
	 * Each code is FIRST_CALL_TRANSACTION plus the method's index in OPD_ServiceCallback.
	 */
	static final int TRANSACTION_deviceKeyUpdate = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_deviceMotionUpdate = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_deviceFound = (IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_deviceStateUpdate = (IBinder.FIRST_CALL_TRANSACTION + 3);
	static final int TRANSACTION_onSystemCombokeyEvent = (IBinder.FIRST_CALL_TRANSACTION + 4);
	static final int TRANSACTION_showServiceLog = (IBinder.FIRST_CALL_TRANSACTION + 5);
	static final int TRANSACTION_showServiceBufferLog = (IBinder.FIRST_CALL_TRANSACTION + 6);
	static final int TRANSACTION_setAgentID = (IBinder.FIRST_CALL_TRANSACTION + 7);
	static final int TRANSACTION_onConnectedDeviceInfoUpdate = (IBinder.FIRST_CALL_TRANSACTION + 8);
	static final int TRANSACTION_onDiscoveredDevicesUpdated = (IBinder.FIRST_CALL_TRANSACTION + 9);
}
