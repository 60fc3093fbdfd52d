/*
 * Callback contract clients pass to register: four notifications carrying an int, and onTouch,
 * which RemoteService.broadcastTouch calls for each touch event.
 */
package com.example.myaidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface TaskCallback extends IInterface {
	public void onAction(int status) throws RemoteException;

	public void onStart(int t) throws RemoteException;

	public void onStop(int t) throws RemoteException;

	public void onProgress(int progress) throws RemoteException;

	public void onTouch(TouchEventData TouchEventData) throws RemoteException;
	
}
