/*
 * Implementation of s held by DeviceManager: each event becomes a text line for a_2.a().a and is
 * then posted to the hub's handler with what 102.
 */
package com.global;

import android.os.Message;

import com.calvanex.api.event.b;
import com.calvanex.api.s;

final class KeyListener implements s {
    KeyListener(DeviceManager devicehub1)
    {
        hub = devicehub1;
    }

    @Override
    public final void a(b event)
    {
        // c() must hold at least three entries, since indexes 0 to 2 are read before the post.
        com.calvanex.api.a_2.a().a((new StringBuilder("auto listen---->Device ID:")).append(event.a()).append(" \u6309\u952e:").append(event.b()).append(" Motion: ").append(event.c()[0]).append(",").append(event.c()[1]).append(",").append(event.c()[2]).append("Time\uff1a").append(event.d()).toString());
        
        if(hub.handler != null)
        {
            Message msg = new Message();
            msg.what = 102;
            msg.obj = event;
            hub.handler.sendMessage(msg);
        }
    }

    final DeviceManager hub;
	
}
