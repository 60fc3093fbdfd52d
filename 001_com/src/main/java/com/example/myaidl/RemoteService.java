/*
 * Android service that returns one MyServiceImpl on every bind, keeps the sdk object made in
 * onCreate and the last touch, and holds the static client list that broadcastTouch walks.
 */
package com.example.myaidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import java.io.IOException;

public class RemoteService extends Service {
	
	private final MyServiceStub binder = new MyServiceImpl(this);
	static final RemoteCallbackList callbacks = new RemoteCallbackList();
	com.jalromex.tv.b.b sdk;
	int touchX = 0;
    int touchY = 0;
    int touchMode = 0;
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	@Override
	public int onStartCommand(android.content.Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	};
	@Override
	public void onCreate() {
		sdk = com.jalromex.tv.b.b.a();
		// If f() is false e() runs; an IOException there is printed and creation continues.
		if (!(sdk.f())) {
			try {
				sdk.e();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		super.onCreate();
	}
	public static synchronized void broadcastTouch(final TouchEventData touchData) {
		
		// RemoteCallbackList allows one broadcast at a time, hence synchronized; finally always
		// ends it.
		int N = callbacks.beginBroadcast();
		try {
		for (int i = 0; i < N; ++i) {
			try {
				((TaskCallback) callbacks.getBroadcastItem(i)).onTouch(touchData);
			}
			catch (RemoteException e) {
			}
        }
		} finally {
			callbacks.finishBroadcast();
		}
	}
}
