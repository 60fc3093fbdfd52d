/*
 * Client-side base for TaskCallback: onTransact checks the ITaskCallback token, reads the
 * argument, calls the matching method on this object and writes the reply, and asInterface wraps a
 * binder that has no local TaskCallback in a TaskCallbackProxy. onTouch is the only call that
 * sends data back: the possibly changed TouchEventData goes into the reply for the proxy to copy
 * out.
 */
package com.example.myaidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

//interface 的stub实现
public abstract class TaskCallbackStub extends Binder implements TaskCallback {
	public static TaskCallback asInterface(IBinder obj) {
		IInterface iin;
		if (obj == null) {
			return null;
		}
		iin = obj.queryLocalInterface("com.example.myaidl.ITaskCallback");
		if ((iin != null) && (iin instanceof TaskCallback)) {
			return (TaskCallback) iin;
		} else {
			return new TaskCallbackProxy(obj);
		}

	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		int resultInt;
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString("com.example.myaidl.ITaskCallback");
			return true;
		}
		case TRANSACTION_onAction: {
			// enforceInterface throws SecurityException if the token the proxy wrote first
			// differs.
			data.enforceInterface("com.example.myaidl.ITaskCallback");
			resultInt = data.readInt();
			this.onAction(resultInt);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onStart: {
			data.enforceInterface("com.example.myaidl.ITaskCallback");
			resultInt = data.readInt();
			this.onStart(resultInt);
			reply.writeNoException();
			return true;
		}

		case TRANSACTION_onStop: {
			data.enforceInterface("com.example.myaidl.ITaskCallback");
			resultInt = data.readInt();
			this.onStop(resultInt);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onProgress: {
			data.enforceInterface("com.example.myaidl.ITaskCallback");
			resultInt = data.readInt();
			this.onProgress(resultInt);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onTouch: {
			data.enforceInterface("com.example.myaidl.ITaskCallback");
			TouchEventData _arg0 = null;
			 // The proxy's 1 or 0 flag says whether an object follows; on 0 onTouch gets null.
			 if (data.readInt() != 0) {
				 _arg0 = (TouchEventData) TouchEventData.CREATOR.createFromParcel(data);
			}
			 onTouch(_arg0);
			reply.writeNoException();
			if (_arg0!=null) {
				reply.writeInt(1);
				// PARCELABLE_WRITE_RETURN_VALUE marks this write as a result rather than an
				// argument.
				_arg0.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			}else {
				reply.writeInt(0);
			}
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);

	}

	/**
	 * Codes run 1 to 5 from onAction to onTouch, since FIRST_CALL_TRANSACTION is 1;
	 * TaskCallbackProxy uses these same constants.
	 */
	static final int TRANSACTION_onTouch = (IBinder.FIRST_CALL_TRANSACTION + 4);

	static final int TRANSACTION_onProgress = (IBinder.FIRST_CALL_TRANSACTION + 3);

	static final int TRANSACTION_onStop = (IBinder.FIRST_CALL_TRANSACTION + 2);

	static final int TRANSACTION_onStart = (IBinder.FIRST_CALL_TRANSACTION + 1);

	static final int TRANSACTION_onAction = (IBinder.FIRST_CALL_TRANSACTION + 0);

}
