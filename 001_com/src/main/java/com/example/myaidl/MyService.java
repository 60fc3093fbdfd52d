/*
 * Declares the remote contract: adding or removing a TaskCallback, and sendData, which carries a
 * byte array with x, y and a type.
 */
package com.example.myaidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface MyService extends IInterface {
	
	public void register(TaskCallback t) throws RemoteException;

	public void unregister(TaskCallback t) throws RemoteException;
	public void sendData(byte[] key, int x, int y, int type) throws RemoteException;

	
}
