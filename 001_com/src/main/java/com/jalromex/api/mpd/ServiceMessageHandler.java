/*
 * Handles messages on the service's handler: 89 runs the inject server and then injects, 99 counts
 * a touch and injects while the count is within 99, and 100 prints the count and elapsed time and
 * resets the count. Injection is skipped while the service has no keyboard injector.
 */
package com.jalromex.api.mpd;

import android.os.Handler;
import android.os.Message;

import com.global.util.DeviceUtils;

final class ServiceMessageHandler extends Handler
{
  final ControllerService service;

  ServiceMessageHandler(ControllerService owner) {
    service = owner;
  }
  
  @Override
  public final void handleMessage(Message msg) {

	switch (msg.what) {
    case 89: {
      DeviceUtils.runInjectServer(this.service);
      if (this.service.keyboardInjector != null) {
        this.service.keyboardInjector.inject();
      }
      break;
    }
    case 99: {
        // remember when the first of a series of touches arrived
        if (this.service.touchCount == 0) {
        	this.service.lastTouchTime = System.currentTimeMillis();
        }
        this.service.touchCount++;
        // touchCount keeps rising past 99 until a message 100 resets it, but no injection happens
        // after the 99th.
        if (this.service.touchCount <= 99 && this.service.keyboardInjector != null) {
        	this.service.keyboardInjector.inject();
        }
      break;
    }
    case 100 : {
    		// Elapsed time is measured from the first touch counted after the last reset.
    		System.out.println("count:"+this.service.touchCount + "--->time:"+ (System.currentTimeMillis() - this.service.lastTouchTime));
        	this.service.touchCount = 0;
    	break;
      }
    default:
      break;
    }
	
    super.handleMessage(msg);
  }
}
