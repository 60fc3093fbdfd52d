/*
 * Built with one key event and posted to run later, it sends the event to every non-null key
 * listener and then to every non-null motion listener. Key listeners may get a copy with a
 * different action value, while motion listeners always get the event as built. Each list is
 * locked only while its own broadcast is open.
 */
package com.jalromex.api.mpd;

import android.os.SystemClock;

import com.bda.controller.KeyEvent;
import com.bda.controller.IControllerListener;

final class KeyEventBroadcaster implements Runnable
{
  final ControllerService service;
  KeyEvent originalEvent;
  KeyEvent mappedEvent;
  
  public KeyEventBroadcaster(ControllerService service,int playerOrder, int action, int keyCode) {
    this.service = service;
    // One timestamp is shared, so both events carry the same time.
    long uptimeMillis = SystemClock.uptimeMillis();
    this.originalEvent = new KeyEvent(uptimeMillis, playerOrder, action, keyCode);
    
    // codes 99 and 100 are shifted down by one for the key listeners
    switch(action) {
    case 99 : 
    	this.mappedEvent = new KeyEvent(uptimeMillis, playerOrder, 98, keyCode);
    	break;
    case 100 :
    	this.mappedEvent = new KeyEvent(uptimeMillis, playerOrder, 99, keyCode);
    	break;
    default :
    	// For other actions both lists receive the same object.
    	this.mappedEvent = this.originalEvent;
    	break;
    }
  }
  
  @Override
  public final void run() {
    synchronized (service.keyCallbacks) {
      int i = this.service.keyCallbacks.beginBroadcast();
      while (i > 0) {
        try
        {
          // A listener that throws has its trace printed and the loop goes on to the next lower
          // index.
          IControllerListener localK = (IControllerListener)this.service.keyCallbacks.getBroadcastItem(--i);
          if (localK != null) {
            localK.onKeyEvent(this.mappedEvent);
          }
        }
        catch (Exception localException1)
        {
          localException1.printStackTrace();
        }
        
      }
      
      this.service.keyCallbacks.finishBroadcast();
    }
    synchronized (this.service.motionCallbacks) {
      int i = this.service.motionCallbacks.beginBroadcast();
      while (i > 0) {
        try
        {
          IControllerListener localK = (IControllerListener)this.service.motionCallbacks.getBroadcastItem(--i);
          if (localK != null) {
            localK.onKeyEvent(this.originalEvent);
          }
        }
        catch (Exception localException2)
        {
          localException2.printStackTrace();
        }
        
      }
      
      this.service.motionCallbacks.finishBroadcast();
    }
  }
}
