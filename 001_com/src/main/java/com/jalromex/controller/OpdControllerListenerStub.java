/*
 * Receiving side of the listener binder: it decodes incoming transactions and calls the abstract
 * onKeyEvent, onMotionEvent or onStateEvent that a subclass implements. Each event case checks the
 * interface token, reads the presence flag and the event, calls the method, then writes an empty
 * exception header that the proxy's readException consumes. asInterface returns the local object
 * when caller and stub share a process and a proxy otherwise.
 */
package com.jalromex.controller;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class OpdControllerListenerStub extends Binder implements OpdControllerListener {
    @Override
	public IBinder asBinder() {
        return this;
    }

    @Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean result = true;
        Opd_MotionEvent _arg0;
        Opd_KeyEvent _arg1;
        Opd_StateEvent _arg2;
        switch (code) {
            // Answers a descriptor query with the same string the token checks use.
            case INTERFACE_TRANSACTION:
                reply.writeString("com.jalromex.controller.Opd_IControllerListener");
                break;

            case TRANSACTION_onKeyEvent:
                data.enforceInterface("com.jalromex.controller.Opd_IControllerListener");
                // A 0 flag yields null, which is passed on unchanged.
                _arg1 = data.readInt() != 0 ? (Opd_KeyEvent) Opd_KeyEvent.CREATOR.createFromParcel(data) : null;
                onKeyEvent(_arg1);
                reply.writeNoException();
                break;

            case TRANSACTION_onMotionEvent:
                data.enforceInterface("com.jalromex.controller.Opd_IControllerListener");
                _arg0 = data.readInt() != 0 ? (Opd_MotionEvent) Opd_MotionEvent.CREATOR.createFromParcel(data) : null;
                onMotionEvent(_arg0);
                reply.writeNoException();
                break;

            case TRANSACTION_onStateEvent:
                data.enforceInterface("com.jalromex.controller.Opd_IControllerListener");
                _arg2 = data.readInt() != 0 ? (Opd_StateEvent) Opd_StateEvent.CREATOR.createFromParcel(data) : null;
                onStateEvent(_arg2);
                reply.writeNoException();
                break;

            // Unknown codes go to Binder's default handling, which also covers its built-in system
            // transactions.
            default:
                return super.onTransact(code, data, reply, flags);
        }

        return result;
    }

    public OpdControllerListenerStub() {
        // Registers this object under the descriptor so queryLocalInterface finds it in-process.
        this.attachInterface(this, "com.jalromex.controller.Opd_IControllerListener");
    }

    /**
     * Null in gives null out; a binder from another process is wrapped in a new proxy on each
     * call.
     */
    public static OpdControllerListener asInterface(IBinder obj) {
        OpdControllerListener result;

        if (obj == null) {
            result = null;
        } else {
            IInterface iinterface = obj.queryLocalInterface("com.jalromex.controller.Opd_IControllerListener");
            if ((iinterface != null) && (iinterface instanceof OpdControllerListener)) {
                result = (OpdControllerListener) iinterface;
            } else {
                result = new OpdControllerListenerProxy(obj);
            }
        }
        return result;
    }

    /**
     * Must match the codes the proxy sends; they start at 1, the first code Binder leaves for user
     * calls.
     */
    static final int TRANSACTION_onKeyEvent = 1;
    static final int TRANSACTION_onMotionEvent = 2;
    static final int TRANSACTION_onStateEvent = 3;
}
