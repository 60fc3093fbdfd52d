/*
 * Calls a client's TaskCallback across processes: each method writes the ITaskCallback token and
 * its argument into one Parcel, transacts with a TaskCallbackStub code and reads the reply from a
 * second Parcel, recycling both in finally. The transact flag is 0, not one-way, so the caller,
 * such as RemoteService.broadcastTouch, blocks until the client's method returns, and any
 * exception the client wrote comes back through readException.
 */
package com.example.myaidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

//stub的代理对象
final class TaskCallbackProxy implements TaskCallback {

	private IBinder remote;

	/**
	 * This binder is also what asBinder returns, which RemoteCallbackList uses to key the
	 * registered callback.
	 */
	TaskCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public final void onAction(final int status) throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1.writeInterfaceToken("com.example.myaidl.ITaskCallback");
			localParcel1.writeInt(status);
			// The code comes from TaskCallbackStub so both sides pick the same onTransact case;
			// onAction is FIRST_CALL_TRANSACTION + 0.
			remote.transact(TaskCallbackStub.TRANSACTION_onAction,
					localParcel1, localParcel2, 0);
			localParcel2.readException();
			return;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}

	}

	@Override
	public final void onStart(final int t) throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1.writeInterfaceToken("com.example.myaidl.ITaskCallback");
			localParcel1.writeInt(t);
			remote.transact(TaskCallbackStub.TRANSACTION_onStart,
					localParcel1, localParcel2, 0);
			localParcel2.readException();
			return;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}

	}

	@Override
	public final void onStop(final int t) throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1.writeInterfaceToken("com.example.myaidl.ITaskCallback");
			localParcel1.writeInt(t);
			remote.transact(TaskCallbackStub.TRANSACTION_onStop,
					localParcel1, localParcel2, 0);
			localParcel2.readException();
			return;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}

	}

	@Override
	public final void onProgress(final int progress) throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1.writeInterfaceToken("com.example.myaidl.ITaskCallback");
			localParcel1.writeInt(progress);
			remote.transact(TaskCallbackStub.TRANSACTION_onProgress,
					localParcel1, localParcel2, 0);
			localParcel2.readException();
			return;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	@Override
	public final IBinder asBinder() {
		return remote;
	}


	@Override
	public final void onTouch(TouchEventData TouchEventData) throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1.writeInterfaceToken("com.example.myaidl.ITaskCallback");
			// A leading 1 tells the stub an object follows and 0 that it was null, so null arrives
			// as null rather than as an empty object.
			if (TouchEventData != null) {
				localParcel1.writeInt(1);
				TouchEventData.writeToParcel(localParcel1, 0);
			} else {
				localParcel1.writeInt(0);
			}
			remote.transact(TaskCallbackStub.TRANSACTION_onTouch,
					localParcel1, localParcel2, 0);
			// The stub answers with 1 and the object after onTouch, or 0 for a null argument, in
			// which case nothing is read back.
			localParcel2.readException();
			// the reply carries the object back; copy it into the caller's instance
			 if (localParcel2.readInt() != 0) {
				 TouchEventData.readFromParcel(localParcel2);
			}
			return;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}
}
