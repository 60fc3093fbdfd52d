/*
 * Loops roughly every 5 ms, moving the mouse pointer by the right-stick values times the service's
 * mouse sensitivity while mouse mode is on and the stick is off centre.
 */
package com.jalromex.api.mpd;

final class MotionSenderThread extends Thread
{
  final ControllerService service;

  MotionSenderThread(ControllerService owner) {
    service = owner;
  }
  
  @Override
  public final void run() {
    while (true) {
      // The class lock is held through the sleep too, so other code locking
      // ControllerService.class may wait up to 5 ms per pass.
      synchronized (ControllerService.class)
      {
        try
        {
          // move the mouse with the right stick while mouse mode is on
          if ((ControllerService.mouseController != null) && ControllerService.mouseEnabled &&
        		  ((ControllerService.rightStickX != 0.0F) || (ControllerService.rightStickY != 0.0F)) && 
        		  (ControllerService.mouseController != null)
        		) {
        
            // The int cast drops the fraction, e.g. 0.3 times sensitivity 2 gives 0 and no
            // movement.
            ControllerService.mouseController.move((int)(ControllerService.rightStickX * service.mouseSensitivity), (int)(ControllerService.rightStickY * service.mouseSensitivity), 0);
          }
          Thread.sleep(5L);
        }
        catch (InterruptedException localInterruptedException)
        {
          // Interrupting the thread is the only way the loop ends.
          return;
        }
      }
    }
  }
}
