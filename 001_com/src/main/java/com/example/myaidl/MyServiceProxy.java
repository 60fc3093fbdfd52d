/*
 * Client-side MyService over a remote IBinder: each call writes the interface token and its
 * arguments into one Parcel, runs a blocking transact, and reads the reply from a second. Codes 1,
 * 2 and 3 and the write order must match what MyServiceStub.onTransact reads; both parcels are
 * recycled in finally even when transact throws.
 */
package com.example.myaidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class MyServiceProxy implements MyService {
	
	private IBinder remote;

	  MyServiceProxy(IBinder remote) {
	    this.remote = remote;
	  }

	  @Override
	  public final void register(TaskCallback t) throws RemoteException {
	    Parcel localParcel1 = Parcel.obtain();
	    Parcel localParcel2 = Parcel.obtain();
	    try {
	      localParcel1.writeInterfaceToken("com.example.myaidl.IMyService");
	      // A null callback goes out as a null binder; the stub reads it back as null and
	      // MyServiceImpl then ignores it.
	      localParcel1.writeStrongBinder(t != null ? t.asBinder() : null);
	      remote.transact(2, localParcel1, localParcel2, 0);
	      localParcel2.readException();
	      return;
	    } finally {
	      localParcel2.recycle();
	      localParcel1.recycle();
	    }
	  }

	  @Override
	  public final void unregister(TaskCallback t) throws RemoteException {
	    Parcel localParcel1 = Parcel.obtain();
	    Parcel localParcel2 = Parcel.obtain();
	    try {
	      localParcel1.writeInterfaceToken("com.example.myaidl.IMyService");
	      localParcel1.writeStrongBinder(t != null ? t.asBinder() : null);
	      remote.transact(3, localParcel1, localParcel2, 0);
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
	public final void sendData(final byte[] key, final int x, final int y, final int type) throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1.writeInterfaceToken("com.example.myaidl.IMyService");
			localParcel1.writeByteArray(key);
			localParcel1.writeInt(x);
			localParcel1.writeInt(y);
			localParcel1.writeInt(type);
			remote.transact(1, localParcel1, localParcel2, 0);
			localParcel2.readException();
			// The stub writes the array back after sendData, and readByteArray copies it into the
			// caller's key array, whose length must equal the reply's.
			localParcel2.readByteArray(key);
			return;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
		
	}

}
