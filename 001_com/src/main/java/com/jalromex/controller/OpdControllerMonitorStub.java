/*
 * Receiving side of the monitor binder. It checks the token, reads two ints and a string in the
 * proxy's order, calls the abstract onMonitorEvent and writes an empty exception header.
 * Descriptor queries get the interface string, and other codes fall through to Binder. asInterface
 * gives back the local object when caller and stub share a process and a proxy otherwise, and null
 * for a null binder.
 */
package com.jalromex.controller;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class OpdControllerMonitorStub extends Binder implements OpdControllerMonitor {
    @Override
	public IBinder asBinder() {
        return this;
    }

    @Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean result = true;
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString("com.jalromex.controller.Opd_IControllerMonitor");
                break;

            case TRANSACTION_onMonitorEvent:
                data.enforceInterface("com.jalromex.controller.Opd_IControllerMonitor");
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                String _arg2 = data.readString();
                onMonitorEvent(_arg0, _arg1, _arg2);
                reply.writeNoException();
                break;

            default:
                // Unlike the listener stub, this branch stores Binder's result instead of
                // returning directly; the effect is the same.
                result = super.onTransact(code, data, reply, flags);
                break;
        }

        return result;
    }

    public OpdControllerMonitorStub() {
        // Lets queryLocalInterface find this object in its own process.
        this.attachInterface(this, "com.jalromex.controller.Opd_IControllerMonitor");
    }

    public static OpdControllerMonitor asInterface(IBinder obj) {
        OpdControllerMonitor result;

        if (obj == null) {
            result = null;
        } else {
            IInterface iinterface = obj.queryLocalInterface("com.jalromex.controller.Opd_IControllerMonitor");
            if ((iinterface != null) && (iinterface instanceof OpdControllerMonitor)) {
                result = (OpdControllerMonitor) iinterface;
            } else {
                result = new OpdControllerMonitorProxy(obj);
            }
        }
        return result;
    }

    /**
     * Must equal the code the proxy sends.
     */
    static final int TRANSACTION_onMonitorEvent = 1;
}
