/*
 * Server-side base for MyService: onTransact checks the interface token of each incoming Parcel,
 * unpacks the arguments, calls the matching method on this object and writes the reply.
 * asInterface gives a caller the local object when the binder is in the same process and a
 * MyServiceProxy otherwise.
 */
package com.example.myaidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MyServiceStub extends Binder implements MyService {
	
	public MyServiceStub() {
		// Registering the descriptor lets queryLocalInterface in asInterface find this object
		// in-process.
		this.attachInterface(this, "com.example.myaidl.IMyService");
	}
	public static MyService asInterface(IBinder obj) {
		IInterface iin;
		if (obj == null) {
			return null;
		}
		iin = obj.queryLocalInterface("com.example.myaidl.IMyService");
		if ((iin != null) && (iin instanceof MyService)) {
			return (MyService) iin;
		} else {
			return new MyServiceProxy(obj);
		}
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		TaskCallback cb;
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString("com.example.myaidl.IMyService");
			return true;
		}
		case 2: {
			data.enforceInterface("com.example.myaidl.IMyService");
			cb = TaskCallbackStub.asInterface(data.readStrongBinder());
			this.register(cb);
			reply.writeNoException();
			return true;
		}

		case 3: {
			data.enforceInterface("com.example.myaidl.IMyService");
			cb = TaskCallbackStub.asInterface(data.readStrongBinder());
			this.unregister(cb);
			reply.writeNoException();
			return true;
		}
		case 1: {
			data.enforceInterface("com.example.myaidl.IMyService");
			byte[] temp = data.createByteArray();
			// Arguments are evaluated left to right, so the reads take x, y and type in the order
			// the proxy wrote them.
			this.sendData(temp, data.readInt(), data.readInt(),data.readInt());
			reply.writeNoException();
			reply.writeByteArray(temp);
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}
	@Override
	public IBinder asBinder() {
		return this;
	}

}
