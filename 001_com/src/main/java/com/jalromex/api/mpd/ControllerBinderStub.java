/*
 * Implements the remote controller interface that client apps bind to: it puts listeners and
 * monitors into the service's callback lists, switches whether new connections are allowed, and
 * answers queries from the static input fields that BroadcastDataReceiver fills. Queries read
 * keyStates, the stick and trigger floats, touchOverride and connectRequested directly, so they
 * return the latest received values. Each list change takes that list's lock, the same lock the
 * broadcaster runnables hold while broadcasting.
 */
package com.jalromex.api.mpd;

import com.bda.controller.IControllerListener;
import com.bda.controller.IControllerMonitor;
import com.bda.controller.IControllerService;

final class ControllerBinderStub extends IControllerService.Stub
{
  final ControllerService service;

  ControllerBinderStub(ControllerService owner) {
    service = owner;
  }

  @Override
  public int getInfo(int paramInt) {
	return 1;
  }
  
  @Override
  public void allowNewConnections()
  {
    // connecting holds the inverse of allowing new connections: false here means allowed, as
    // isAllowingNewConnections shows.
    service.connecting = false;
    // The log message is sent later from the service handler rather than from the binder thread.
    service.handler.post(new ConfigMessageBroadcaster(service,"Allowing New Connections."));
  }

  @Override
  public void registerListener(IControllerListener paramK, int paramInt) {
      if (paramK != null)
      {
      synchronized (this.service.stateCallbacks)
      {
        this.service.stateCallbacks.register(paramK);
        switch (paramInt) {
        case 5:
          synchronized (this.service.keyCallbacks)
          {
            this.service.keyCallbacks.register(paramK);
          }
          break;
        case 6:
          synchronized (this.service.keyCallbacks)
          {
            this.service.keyCallbacks.unregister(paramK);
          }
          break;
        default:
          synchronized (this.service.keyCallbacks)
          {
            this.service.keyCallbacks.register(paramK);
          }
          break;
        }
      }
     }
  }

@Override
public void registerMonitor(IControllerMonitor paramN, int paramInt) {
	  // Monitors go into shakeCallbacks, the list ConfigMessageBroadcaster logs to; null is
	  // ignored.
	  if (paramN != null) {
	      synchronized (this.service.shakeCallbacks)
	      {
	        this.service.shakeCallbacks.register(paramN);
	      }
	    }
}

@Override
public void disallowNewConnections() {
	 // isAllowingNewConnections reports false from here until allowNewConnections runs.
	 service.connecting = true;
	  service.handler.post(new ConfigMessageBroadcaster(service,"Blocking New Connections."));
}

@Override
public boolean isAllowingNewConnections(){
	return !service.connecting;
}

@Override
public void unregisterListener(IControllerListener paramK, int paramInt) {
	  // Removes the listener from the key, motion and state lists; the motion lock is taken while
	  // the key lock is held.
	  if (paramK != null)
      {
      synchronized (this.service.keyCallbacks)
      {
        this.service.keyCallbacks.unregister(paramK);
        synchronized (this.service.motionCallbacks)
        {
          this.service.motionCallbacks.unregister(paramK);
        }
      }
      synchronized (this.service.stateCallbacks)
      {
        this.service.stateCallbacks.unregister(paramK);
      }
    }
}

@Override
public void unregisterMonitor(IControllerMonitor paramN, int paramInt) {
	// Null is ignored, as in registerMonitor.
	if (paramN != null) {
	      synchronized (this.service.shakeCallbacks)
	      {
	        this.service.shakeCallbacks.unregister(paramN);
	      }
  }
}

@Override
public void registerListener2(IControllerListener paramK, int paramInt) {
	 // Like registerListener, but the mode decides registration in the motion list; every non-null
	 // listener also joins the state list.
	 if (paramK != null)
	    {
	      synchronized (this.service.stateCallbacks)
	      {
	        this.service.stateCallbacks.register(paramK);
	        switch (paramInt)
	        {
	        case 5:
	          synchronized (this.service.motionCallbacks)
	          {
	            this.service.motionCallbacks.register(paramK);
	          }
	          break;
	        case 6:
	          synchronized (this.service.motionCallbacks)
	          {
	            this.service.motionCallbacks.unregister(paramK);
	          }
	          synchronized (this.service.motionCallbacks)
	          {
	            this.service.motionCallbacks.register(paramK);
	          }
	          break;
	        default:
	          synchronized (this.service.motionCallbacks)
	          {
	            this.service.motionCallbacks.register(paramK);
	          }
	          break;
	        }
	      }
	    }
}

@Override
public int getKeyCode(int paramInt1, int paramInt2) {
	int i = 1;
	 switch (paramInt2)
	    {
	    case 19:
	      i = ControllerService.keyStates[0];
	      break;
	    case 20:
	      i = ControllerService.keyStates[1];
	      break;
	    case 21:
	      i = ControllerService.keyStates[2];
	      break;
	    case 22:
	      i = ControllerService.keyStates[3];
	      break;
	    case 96:
	      i = ControllerService.keyStates[4];
	      break;
	    case 97:
	      i = ControllerService.keyStates[5];
	      break;
	    case 99:
	      i = ControllerService.keyStates[6];
	      break;
	    case 100:
	      i = ControllerService.keyStates[7];
	      break;
	    case 102:
	      i = ControllerService.keyStates[8];
	      break;
	    case 103:
	      i = ControllerService.keyStates[9];
	      break;
	    case 104:
	      i = ControllerService.keyStates[10];
	      break;
	    case 105:
	      i = ControllerService.keyStates[11];
	      break;
	    case 106:
	      i = ControllerService.keyStates[12];
	      break;
	    case 107:
	      i = ControllerService.keyStates[13];
	      break;
	    case 108:
	      i = ControllerService.keyStates[14];
	      break;
	    case 109:
	      i = ControllerService.keyStates[15];
	      break;
	    default:
	      break;
	   }
	 return i;
}

@Override 
public int getState(int paramInt1, int paramInt2) {
	  int i = 1;
	  switch (paramInt2)
	    {
	    case 1:
	      if (!ControllerService.touchOverride) {
	        i = 0;
	      }
	      break;
	    case 2:
	      if (ControllerService.touchOverride) {
	        i = 0;
	      }
	      break;
	    case 3:
	      if (!ControllerService.touchOverride) {
	        i = 0;
	      }
	      break;
	    case 4:
	      if (ControllerService.connectRequested) {
	        service.deviceType.equals("");
	        if (service.deviceType.contains("VULCANSPP") || service.deviceType.contains("VULCANHIDKEYBOARD") || service.deviceType.contains("VALCAN_NB")) {
	          i = 0;
	        }
	      } else {
	        i = 0;
	      }
	      break;
	    default:
	      i = 0;
	      break;
	    }
	return i;
}

/**
 * Accepts the call and has no effect.
 */
@Override
public void sendMessage(int paramInt1, int paramInt2) {
}

@Override
public int getKeyCode2(int paramInt1, int paramInt2) {
	// Same lookup as getKeyCode; the first argument is dropped.
	return getKeyCode(1, paramInt2);
}

@Override
public float getAxisValue(int paramInt1, int paramInt2) {
	float f;
	switch (paramInt2) {
    case 0:
      f = ControllerService.leftStickX;
      break;
    case 1:
      f = ControllerService.leftStickY;
      break;
    case 11:
      f = ControllerService.rightStickX;
      break;
    case 14:
      f = ControllerService.rightStickY;
      break;
    case 17:
      f = ControllerService.leftTrigger;
      break;
    case 18:
      f = ControllerService.rightTrigger;
      break;
    default:
      f = 0.0f;
      break;
	}
    return f;
}

}
