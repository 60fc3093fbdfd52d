/*
 * Client-side proxy that sends listener calls across a binder. Each call writes the interface
 * token, then a 1 or 0 flag saying whether an event follows, then the event's own fields. It sends
 * the transaction code the stub dispatches on and rethrows any exception the other side wrote into
 * the reply. Parcels come from the pool and are recycled in finally, even when transact throws.
 */
package com.jalromex.controller;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class OpdControllerListenerProxy implements OpdControllerListener {
    private IBinder remote;

    OpdControllerListenerProxy(IBinder ibinder) {
        remote = ibinder;
    }

    @Override
	public final IBinder asBinder() {
        return remote;
    }

    @Override
	public final void onKeyEvent(Opd_KeyEvent keyevent) throws RemoteException {
        Parcel data;
        Parcel reply;

        data = Parcel.obtain();
        reply = Parcel.obtain();
        try {
            // The token must match the string the stub enforces, or the receiving side rejects the
            // call with a SecurityException.
            data.writeInterfaceToken("com.jalromex.controller.Opd_IControllerListener");

            // The flag lets a null event cross; the stub reads a 0 back as null.
            if (keyevent != null) {
                data.writeInt(1);
                keyevent.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Flag 0 makes this a two-way call, so the caller blocks until the stub has handled
            // the event.
            remote.transact(OpdControllerListenerStub.TRANSACTION_onKeyEvent, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
	public final void onMotionEvent(Opd_MotionEvent motionevent) throws RemoteException {
        Parcel data;
        Parcel reply;

        data = Parcel.obtain();
        reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.jalromex.controller.Opd_IControllerListener");
            if (motionevent != null) {
                data.writeInt(1);
                motionevent.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(OpdControllerListenerStub.TRANSACTION_onMotionEvent, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
	public final void onStateEvent(Opd_StateEvent stateevent) throws RemoteException {
        Parcel data;
        Parcel reply;

        data = Parcel.obtain();
        reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.jalromex.controller.Opd_IControllerListener");

            if (stateevent != null) {
                data.writeInt(1);
                stateevent.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(OpdControllerListenerStub.TRANSACTION_onStateEvent, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
