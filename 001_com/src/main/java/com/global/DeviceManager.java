/*
 * Lazily created hub holding one of each listener, each pointing back to it, and the handler they
 * post events to.
 */
package com.global;

import android.os.Handler;

import com.calvanex.api.q;
import com.calvanex.api.r;
import com.calvanex.api.s;
import com.calvanex.api.t;

public final class DeviceManager {
	/**
	 * Null until set; listeners drop events meanwhile.
	 */
	Handler handler;
	public static DeviceManager instance = null;
	public static DeviceManager getInstance(){
		if (null == instance)
			instance = new DeviceManager();
		return instance;
	}
	
	public r deviceListener = new DeviceListener(this);
	public s keyListener = new KeyListener(this);
	public t disconnectListener= new DisconnectListener(this);
	public q motionListener = new MotionListener(this);
}
