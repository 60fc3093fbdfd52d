/*
 * Receives controller input broadcasts (key, motion and state) and copies their values into the
 * service's static stick, trigger, key-state and connect fields before handing an event on to the
 * service. Key and motion intents fill the same shared fields, so whichever arrived last wins.
 * getKeyCode, getAxisValue and getState in the binder stub read these fields.
 */
package com.jalromex.api.mpd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalromex.btcontroller.KeyData;
import com.jalromex.btcontroller.MotionData;
import com.jalromex.btcontroller.StateData;
import com.jalromex.btcontroller.broadcast.ControllerBroadcaster;

final class BroadcastDataReceiver extends BroadcastReceiver
{
  final ControllerService service;

  BroadcastDataReceiver(ControllerService owner) {
    service = owner;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    
    // Runs for every intent this receiver gets, including actions not handled below.
    this.service.startScheduledTasks();
    if (action.equals("Opd_Broadcast_Key")) {
      KeyData kd = (KeyData)intent.getParcelableExtra("keyData");
      ControllerService.leftStickX = kd.getLx();
      ControllerService.leftStickY = kd.getLy();
      ControllerService.rightStickX = kd.getRx();
      ControllerService.rightStickY = kd.getRy();
      ControllerService.leftTrigger = kd.getLt();
      ControllerService.rightTrigger = kd.getRt();
      
      this.service.playerOrder = kd.getPlayerOrder();
      
      // Copies exactly keyStates.length entries, so the incoming key array must be at least that
      // long or arraycopy throws.
      System.arraycopy(kd.getKeys(), 0, ControllerService.keyStates, 0, ControllerService.keyStates.length);
      
      // Any non-zero sent value marks a connect request, which getState id 4 reads.
      ControllerService.connectRequested = kd.getSent() != 0 ? true : false;
      
      this.service.deviceType = kd.getJoystickType();
      // The static fields are set before the event is sent, so listeners that query the binder
      // while handling the event see the new values.
      this.service.sendKeyEvent(kd.getType(), kd.getKeyCode(), kd.getKeyValue());
    }
    else if (action.equals("Opd_Broadcast_Motion")) {
      MotionData md = (MotionData)intent.getParcelableExtra("motionData");
      ControllerService.leftStickX = md.getLx();
      ControllerService.leftStickY = md.getLy();
      ControllerService.rightStickX = md.getRx();
      ControllerService.rightStickY = md.getRy();
      ControllerService.leftTrigger = md.getLt();
      ControllerService.rightTrigger = md.getRt();

      this.service.playerOrder = md.getPlayerOrder();

      System.arraycopy(md.getKeys(), 0, ControllerService.keyStates, 0, ControllerService.keyStates.length);

      ControllerService.connectRequested = md.getSent() != 0 ? true : false;
      this.service.deviceType = md.getJoystickType();
      	this.service.sendMotionEvent(md.getType(), md.getButtonStates(), md.getAxisValues(), md.getHatStates(), md.getPointerPositions());
    }
    else if (action.equals("Opd_Broadcast_State")) {
      StateData sd = (StateData)intent.getParcelableExtra("stateData");
      // State events are passed on only while the broadcaster counts no controller; keys are reset
      // first so no button stays held.
      if (ControllerBroadcaster.getCount() == 0) {
        this.service.resetAllKeys();
        this.service.postStateEvent(sd.getSequence(), sd.getLevel(), sd.getActive());
      }
    }
  }
}
