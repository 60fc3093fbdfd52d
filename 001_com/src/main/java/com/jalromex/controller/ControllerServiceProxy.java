package com.jalromex.controller;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sending side for a controller service in another process. Each call writes its arguments in the
 * order the stub reads them and makes a blocking call; readException rethrows what the service
 * reported. The parcels are recycled in finally.
 */
final class ControllerServiceProxy implements OpdControllerService2 {
    private IBinder remote;

    ControllerServiceProxy(IBinder ibinder) {
        remote = ibinder;
    }

    @Override
	public final IBinder asBinder() {
        return remote;
    }

    /**
     * Sends the code with its int arguments and returns the reply positioned after the exception
     * header; the caller reads the result and recycles it.
     */
    private Parcel call(int code, int... args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(ControllerServiceStub.DESCRIPTOR);
            for (int arg : args) {
                data.writeInt(arg);
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    /**
     * Sends a listener or monitor binder (null stays null) and the int after it.
     */
    private void callWith(int code, IInterface binder, int i) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(ControllerServiceStub.DESCRIPTOR);
            data.writeStrongBinder(binder != null ? binder.asBinder() : null);
            data.writeInt(i);
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    private int callInt(int code, int... args) throws RemoteException {
        Parcel reply = call(code, args);
        try {
            return reply.readInt();
        } finally {
            reply.recycle();
        }
    }

    @Override
	public final void startService() throws RemoteException {
        call(ControllerServiceStub.TRANSACTION_startService).recycle();
    }

    @Override
	public final void registerMonitor(OpdControllerMonitor monitor, int i) throws RemoteException {
        callWith(ControllerServiceStub.TRANSACTION_registerMonitor, monitor, i);
    }

    @Override
	public final void attachMonitor(OpdControllerMonitor monitor, int i) throws RemoteException {
        callWith(ControllerServiceStub.TRANSACTION_attachMonitor, monitor, i);
    }

    @Override
	public final boolean isConnected() throws RemoteException {
        return callInt(ControllerServiceStub.TRANSACTION_isConnected) != 0;
    }

    @Override
	public final void setState(int i, int j) throws RemoteException {
        call(ControllerServiceStub.TRANSACTION_setState, i, j).recycle();
    }

    @Override
	public final void disconnect() throws RemoteException {
        call(ControllerServiceStub.TRANSACTION_disconnect).recycle();
    }

    @Override
	public final void registerListener(OpdControllerListener listener, int i) throws RemoteException {
        callWith(ControllerServiceStub.TRANSACTION_registerListener, listener, i);
    }

    @Override
	public final void attachListener(OpdControllerListener listener, int i) throws RemoteException {
        callWith(ControllerServiceStub.TRANSACTION_attachListener, listener, i);
    }

    @Override
	public final void unregisterListener(OpdControllerListener listener, int i) throws RemoteException {
        callWith(ControllerServiceStub.TRANSACTION_unregisterListener, listener, i);
    }

    @Override
	public final void setRawKey(int i, int j, int k, int l) throws RemoteException {
        call(ControllerServiceStub.TRANSACTION_setRawKey, i, j, k, l).recycle();
    }

    @Override
	public final int sendKey(int i, int j) throws RemoteException {
        return callInt(ControllerServiceStub.TRANSACTION_sendKey, i, j);
    }

    @Override
	public final int sendKeyLegacy(int i, int j) throws RemoteException {
        return callInt(ControllerServiceStub.TRANSACTION_sendKeyLegacy, i, j);
    }

    @Override
	public final boolean setMotion(int i, float f, float f1, float f2) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(ControllerServiceStub.DESCRIPTOR);
            data.writeInt(i);
            data.writeFloat(f);
            data.writeFloat(f1);
            data.writeFloat(f2);
            remote.transact(ControllerServiceStub.TRANSACTION_setMotion, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
	public final int getState() throws RemoteException {
        return callInt(ControllerServiceStub.TRANSACTION_getState);
    }

    @Override
	public final int queryKey(int i, int j) throws RemoteException {
        return callInt(ControllerServiceStub.TRANSACTION_queryKey, i, j);
    }

    @Override
	public final float getAxis(int i, int j) throws RemoteException {
        Parcel reply = call(ControllerServiceStub.TRANSACTION_getAxis, i, j);
        try {
            return reply.readFloat();
        } finally {
            reply.recycle();
        }
    }

    @Override
	public final int getValue(int i, int j) throws RemoteException {
        return callInt(ControllerServiceStub.TRANSACTION_getValue, i, j);
    }
}
