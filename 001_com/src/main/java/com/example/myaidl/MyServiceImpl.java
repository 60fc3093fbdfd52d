/*
 * Server side of MyService: register and unregister edit the shared static callback list; sendData
 * stores the touch on the owning RemoteService and broadcasts it.
 */
package com.example.myaidl;

import com.global.AppConfig;

final class MyServiceImpl extends MyServiceStub {
	final RemoteService service;

	MyServiceImpl(RemoteService s) {
		service = s;
	}

	@Override
	public final void register(TaskCallback cb) {
		if (cb != null) {
			RemoteService.callbacks.register(cb);
		}
	}

	@Override
	public final void unregister(TaskCallback cb) {
		if (cb != null) {
			RemoteService.callbacks.unregister(cb);
		}
	}
	@Override
	public final void sendData(byte[] key, int x, int y, int type){
		service.touchX = x;
		service.touchY = y;
		service.touchMode = type;
		// only even modes are forwarded to the device
		if (type % 2 == 0) {
			// Type 4 gives 0 and reaches this call; 3 gives 1 and -3 gives -1, so neither does.
			service.sdk.a(AppConfig.devicePath, key, x, y);
        }
		// The registered clients hear of every touch.
		RemoteService.broadcastTouch(new TouchEventData(x, y, type));
	}
}
