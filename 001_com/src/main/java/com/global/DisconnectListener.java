/*
 * Implementation of t held by DeviceManager: each call posts its argument to the hub's handler
 * with what 103.
 */
package com.global;

import android.os.Message;

import com.calvanex.api.t;

final class DisconnectListener implements t{

	 DisconnectListener(DeviceManager devicehub1){
	        hub = devicehub1;
	    }

	    @Override
	    public final void a(com.calvanex.api.b.d intent)
	    {
	    	// The text line goes to a_2.a().a only when b() returns 16384; the post below happens
	    	// either way.
	    	if (16384 == intent.b()  ) {
	    	   
	    	com.calvanex.api.a_2.a().a((new StringBuilder("Disconnect ----> Device ID:")).append(intent.a()).append(",Time\uff1a").append(intent.c()).toString());
			}
	    	
	    	if(hub.handler != null)
	        {
	            Message msg = new Message();
	            msg.what = 103;
	            msg.obj = intent;
	            hub.handler.sendMessage(msg);
	        }
	    }

	    final DeviceManager hub;
}
