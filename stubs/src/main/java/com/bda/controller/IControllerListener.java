package com.bda.controller;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Stand-in for the vendor SDK's listener binder (see BaseEvent). Codes 1 key, 2 motion, 3 state;
 * each event is written as int 1 and its parcel, or int 0 for null.
 */
public interface IControllerListener extends IInterface {
	String DESCRIPTOR = "com.bda.controller.IControllerListener";

	void onKeyEvent(KeyEvent event) throws RemoteException;

	void onMotionEvent(MotionEvent event) throws RemoteException;

	void onStateEvent(StateEvent event) throws RemoteException;

	abstract class Stub extends Binder implements IControllerListener {
		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IControllerListener asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IControllerListener) {
				return (IControllerListener) local;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code == INTERFACE_TRANSACTION) {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			if (code < 1 || code > 3) {
				return super.onTransact(code, data, reply, flags);
			}
			data.enforceInterface(DESCRIPTOR);
			boolean present = data.readInt() != 0;
			if (code == 1) {
				onKeyEvent(present ? KeyEvent.CREATOR.createFromParcel(data) : null);
			} else if (code == 2) {
				onMotionEvent(present ? MotionEvent.CREATOR.createFromParcel(data) : null);
			} else {
				onStateEvent(present ? StateEvent.CREATOR.createFromParcel(data) : null);
			}
			reply.writeNoException();
			return true;
		}

		static final class Proxy implements IControllerListener {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			public IBinder asBinder() {
				return remote;
			}

			private void call(int code, Parcelable event) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (event != null) {
						data.writeInt(1);
						event.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					remote.transact(code, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void onKeyEvent(KeyEvent event) throws RemoteException {
				call(1, event);
			}

			public void onMotionEvent(MotionEvent event) throws RemoteException {
				call(2, event);
			}

			public void onStateEvent(StateEvent event) throws RemoteException {
				call(3, event);
			}
		}
	}
}
