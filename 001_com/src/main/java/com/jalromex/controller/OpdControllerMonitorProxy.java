/*
 * Client-side proxy for monitor events: it writes the token and arguments, makes a blocking
 * transaction, and rethrows any exception reported in the reply. Both parcels are recycled in
 * finally.
 */
package com.jalromex.controller;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class OpdControllerMonitorProxy implements OpdControllerMonitor {
    private IBinder remote;

    OpdControllerMonitorProxy(IBinder ibinder) {
        remote = ibinder;
    }

    @Override
	public final IBinder asBinder() {
        return remote;
    }

    @Override
	public final void onMonitorEvent(int i, int j, String s) throws RemoteException {
        Parcel data;
        Parcel reply;

        data = Parcel.obtain();
        reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.jalromex.controller.Opd_IControllerMonitor");
            // Written in the order the stub reads them: two ints, then the string.
            data.writeInt(i);
            data.writeInt(j);
            data.writeString(s);
            remote.transact(OpdControllerMonitorStub.TRANSACTION_onMonitorEvent, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
