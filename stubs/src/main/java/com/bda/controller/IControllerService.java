package com.bda.controller;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the vendor SDK's service binder (see BaseEvent); its name is also the bind action.
 * Transaction codes are the declaration order, 1 to 14. The activity event of the listener calls
 * is 5 on resume and 6 on pause.
 */
public interface IControllerService extends IInterface {
	String DESCRIPTOR = "com.bda.controller.IControllerService";

	void registerListener(IControllerListener listener, int activityEvent) throws RemoteException;

	void unregisterListener(IControllerListener listener, int activityEvent) throws RemoteException;

	void registerMonitor(IControllerMonitor monitor, int activityEvent) throws RemoteException;

	void unregisterMonitor(IControllerMonitor monitor, int activityEvent) throws RemoteException;

	int getInfo(int info) throws RemoteException;

	int getKeyCode(int controllerId, int keyCode) throws RemoteException;

	float getAxisValue(int controllerId, int axis) throws RemoteException;

	int getState(int controllerId, int state) throws RemoteException;

	void sendMessage(int controllerId, int message) throws RemoteException;

	void registerListener2(IControllerListener listener, int activityEvent) throws RemoteException;

	int getKeyCode2(int controllerId, int keyCode) throws RemoteException;

	void allowNewConnections() throws RemoteException;

	void disallowNewConnections() throws RemoteException;

	boolean isAllowingNewConnections() throws RemoteException;

	abstract class Stub extends Binder implements IControllerService {
		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IControllerService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IControllerService) {
				return (IControllerService) local;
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
			if (code < 1 || code > 14) {
				return super.onTransact(code, data, reply, flags);
			}
			data.enforceInterface(DESCRIPTOR);
			switch (code) {
			case 1:
				registerListener(IControllerListener.Stub.asInterface(data.readStrongBinder()), data.readInt());
				break;
			case 2:
				unregisterListener(IControllerListener.Stub.asInterface(data.readStrongBinder()), data.readInt());
				break;
			case 3:
				registerMonitor(IControllerMonitor.Stub.asInterface(data.readStrongBinder()), data.readInt());
				break;
			case 4:
				unregisterMonitor(IControllerMonitor.Stub.asInterface(data.readStrongBinder()), data.readInt());
				break;
			case 5:
				int info = getInfo(data.readInt());
				reply.writeNoException();
				reply.writeInt(info);
				return true;
			case 6:
				int key = getKeyCode(data.readInt(), data.readInt());
				reply.writeNoException();
				reply.writeInt(key);
				return true;
			case 7:
				float value = getAxisValue(data.readInt(), data.readInt());
				reply.writeNoException();
				reply.writeFloat(value);
				return true;
			case 8:
				int state = getState(data.readInt(), data.readInt());
				reply.writeNoException();
				reply.writeInt(state);
				return true;
			case 9:
				sendMessage(data.readInt(), data.readInt());
				break;
			case 10:
				registerListener2(IControllerListener.Stub.asInterface(data.readStrongBinder()), data.readInt());
				break;
			case 11:
				int key2 = getKeyCode2(data.readInt(), data.readInt());
				reply.writeNoException();
				reply.writeInt(key2);
				return true;
			case 12:
				allowNewConnections();
				break;
			case 13:
				disallowNewConnections();
				break;
			default:
				boolean allowing = isAllowingNewConnections();
				reply.writeNoException();
				reply.writeInt(allowing ? 1 : 0);
				return true;
			}
			reply.writeNoException();
			return true;
		}

		static final class Proxy implements IControllerService {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			public IBinder asBinder() {
				return remote;
			}

			/**
			 * Writes the token and the arguments (binders or ints), runs the call and leaves the
			 * reply positioned after the exception header.
			 */
			private Parcel call(int code, Object... args) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					for (Object arg : args) {
						if (arg instanceof Integer) {
							data.writeInt((Integer) arg);
						} else {
							data.writeStrongBinder(arg == null ? null : ((IInterface) arg).asBinder());
						}
					}
					remote.transact(code, data, reply, 0);
					reply.readException();
					return reply;
				} finally {
					data.recycle();
				}
			}

			public void registerListener(IControllerListener listener, int activityEvent) throws RemoteException {
				call(1, listener, activityEvent).recycle();
			}

			public void unregisterListener(IControllerListener listener, int activityEvent) throws RemoteException {
				call(2, listener, activityEvent).recycle();
			}

			public void registerMonitor(IControllerMonitor monitor, int activityEvent) throws RemoteException {
				call(3, monitor, activityEvent).recycle();
			}

			public void unregisterMonitor(IControllerMonitor monitor, int activityEvent) throws RemoteException {
				call(4, monitor, activityEvent).recycle();
			}

			public int getInfo(int info) throws RemoteException {
				Parcel reply = call(5, info);
				int result = reply.readInt();
				reply.recycle();
				return result;
			}

			public int getKeyCode(int controllerId, int keyCode) throws RemoteException {
				Parcel reply = call(6, controllerId, keyCode);
				int result = reply.readInt();
				reply.recycle();
				return result;
			}

			public float getAxisValue(int controllerId, int axis) throws RemoteException {
				Parcel reply = call(7, controllerId, axis);
				float result = reply.readFloat();
				reply.recycle();
				return result;
			}

			public int getState(int controllerId, int state) throws RemoteException {
				Parcel reply = call(8, controllerId, state);
				int result = reply.readInt();
				reply.recycle();
				return result;
			}

			public void sendMessage(int controllerId, int message) throws RemoteException {
				call(9, controllerId, message).recycle();
			}

			public void registerListener2(IControllerListener listener, int activityEvent) throws RemoteException {
				call(10, listener, activityEvent).recycle();
			}

			public int getKeyCode2(int controllerId, int keyCode) throws RemoteException {
				Parcel reply = call(11, controllerId, keyCode);
				int result = reply.readInt();
				reply.recycle();
				return result;
			}

			public void allowNewConnections() throws RemoteException {
				call(12).recycle();
			}

			public void disallowNewConnections() throws RemoteException {
				call(13).recycle();
			}

			public boolean isAllowingNewConnections() throws RemoteException {
				Parcel reply = call(14);
				boolean result = reply.readInt() != 0;
				reply.recycle();
				return result;
			}
		}
	}
}
