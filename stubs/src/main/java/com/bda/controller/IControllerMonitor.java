package com.bda.controller;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the vendor SDK's monitor binder (see BaseEvent). Code 1 onLog(int, int, String).
 */
public interface IControllerMonitor extends IInterface {
	String DESCRIPTOR = "com.bda.controller.IControllerMonitor";

	void onLog(int type, int arg, String message) throws RemoteException;

	abstract class Stub extends Binder implements IControllerMonitor {
		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IControllerMonitor asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IControllerMonitor) {
				return (IControllerMonitor) local;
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
			if (code != 1) {
				return super.onTransact(code, data, reply, flags);
			}
			data.enforceInterface(DESCRIPTOR);
			onLog(data.readInt(), data.readInt(), data.readString());
			reply.writeNoException();
			return true;
		}

		static final class Proxy implements IControllerMonitor {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			public IBinder asBinder() {
				return remote;
			}

			public void onLog(int type, int arg, String message) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(type);
					data.writeInt(arg);
					data.writeString(message);
					remote.transact(1, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
