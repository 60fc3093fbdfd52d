package com.jalromex.controller;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side of the controller service: turns transactions into the interface's calls. The
 * descriptor must match the proxy's interface token, and the codes follow the interface's
 * declaration order.
 */
public abstract class ControllerServiceStub extends Binder implements OpdControllerService2 {
    static final String DESCRIPTOR = "com.jalromex.controller.Opd_IControllerService";

    public ControllerServiceStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder. An object in the same process is returned directly;
     * otherwise the binder is wrapped in a proxy.
     */
    public static OpdControllerService2 asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iinterface = obj.queryLocalInterface(DESCRIPTOR);
        if ((iinterface != null) && (iinterface instanceof OpdControllerService2)) {
            return (OpdControllerService2) iinterface;
        }
        return new ControllerServiceProxy(obj);
    }

    @Override
	public IBinder asBinder() {
        return this;
    }

    @Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code < TRANSACTION_startService || code > TRANSACTION_getValue) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case TRANSACTION_startService:
                startService();
                break;
            case TRANSACTION_registerMonitor:
                registerMonitor(OpdControllerMonitorStub.asInterface(data.readStrongBinder()), data.readInt());
                break;
            case TRANSACTION_attachMonitor:
                attachMonitor(OpdControllerMonitorStub.asInterface(data.readStrongBinder()), data.readInt());
                break;
            case TRANSACTION_isConnected:
                boolean connected = isConnected();
                reply.writeNoException();
                reply.writeInt(connected ? 1 : 0);
                return true;
            case TRANSACTION_setState:
                setState(data.readInt(), data.readInt());
                break;
            case TRANSACTION_disconnect:
                disconnect();
                break;
            case TRANSACTION_registerListener:
                registerListener(OpdControllerListenerStub.asInterface(data.readStrongBinder()), data.readInt());
                break;
            case TRANSACTION_attachListener:
                attachListener(OpdControllerListenerStub.asInterface(data.readStrongBinder()), data.readInt());
                break;
            case TRANSACTION_unregisterListener:
                unregisterListener(OpdControllerListenerStub.asInterface(data.readStrongBinder()), data.readInt());
                break;
            case TRANSACTION_setRawKey:
                setRawKey(data.readInt(), data.readInt(), data.readInt(), data.readInt());
                break;
            case TRANSACTION_setMotion:
                boolean sent = setMotion(data.readInt(), data.readFloat(), data.readFloat(), data.readFloat());
                reply.writeNoException();
                reply.writeInt(sent ? 1 : 0);
                return true;
            case TRANSACTION_getAxis:
                float value = getAxis(data.readInt(), data.readInt());
                reply.writeNoException();
                reply.writeFloat(value);
                return true;
            default:
                // The remaining calls answer one int.
                int result;
                if (code == TRANSACTION_sendKey) {
                    result = sendKey(data.readInt(), data.readInt());
                } else if (code == TRANSACTION_sendKeyLegacy) {
                    result = sendKeyLegacy(data.readInt(), data.readInt());
                } else if (code == TRANSACTION_getState) {
                    result = getState();
                } else if (code == TRANSACTION_queryKey) {
                    result = queryKey(data.readInt(), data.readInt());
                } else {
                    result = getValue(data.readInt(), data.readInt());
                }
                reply.writeNoException();
                reply.writeInt(result);
                return true;
        }
        reply.writeNoException();
        return true;
    }

    /**
     * These codes must match those used on the other side, so renumbering breaks the link.
     */
    static final int TRANSACTION_startService = 1;
    static final int TRANSACTION_registerMonitor = 2;
    static final int TRANSACTION_attachMonitor = 3;
    static final int TRANSACTION_isConnected = 4;
    static final int TRANSACTION_setState = 5;
    static final int TRANSACTION_disconnect = 6;
    static final int TRANSACTION_registerListener = 7;
    static final int TRANSACTION_attachListener = 8;
    static final int TRANSACTION_unregisterListener = 9;
    static final int TRANSACTION_setRawKey = 10;
    static final int TRANSACTION_sendKey = 11;
    static final int TRANSACTION_sendKeyLegacy = 12;
    static final int TRANSACTION_setMotion = 13;
    static final int TRANSACTION_getState = 14;
    static final int TRANSACTION_queryKey = 15;
    static final int TRANSACTION_getAxis = 16;
    static final int TRANSACTION_getValue = 17;
}
