/*
 * Implementation of r held by DeviceManager: each event is turned into a text line for a_2.a().a
 * and then posted to the hub's handler with what 101.
 */
package com.global;

import android.os.Message;

import com.calvanex.api.event.a;
import com.calvanex.api.r;

final class DeviceListener implements r{

    final DeviceManager hub;
    DeviceListener(DeviceManager hub1){
        hub = hub1;
    }
	
    @Override
    public final void a(a event)
    {
        com.calvanex.api.a_2.a().a((new StringBuilder("auto listen---->Device ID:")).append(event.a()).append("-->").append(event.c()).append("-->").append(event.e()).append("-->").append(event.b()).toString());
        
        // Without a handler the event goes no further.
        if(hub.handler != null)
        {
            Message msg = new Message();
            msg.what = 101;
            msg.obj = event;
            hub.handler.sendMessage(msg);
        }
    }
}
