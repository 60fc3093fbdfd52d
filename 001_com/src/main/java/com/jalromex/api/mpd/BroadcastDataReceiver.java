package com.jalromex.api.mpd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalromex.btcontroller.KeyData;
import com.jalromex.btcontroller.MotionData;
import com.jalromex.btcontroller.StateData;
import com.jalromex.btcontroller.broadcast.ControllerBroadcaster;
import com.jalromex.deviceconnector.DeviceConnector;

final class BroadcastDataReceiver extends BroadcastReceiver
{
  final ControllerService service;

  BroadcastDataReceiver(ControllerService owner) {
    service = owner;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    
    this.service.startScheduledTasks();
    String parseTimeLog = "------the parse time is:-------"+(System.currentTimeMillis() - DeviceConnector.parseStartTime) + "-------------";
    if (action.equals("Opd_Broadcast_Key")) {
      KeyData kd = (KeyData)intent.getParcelableExtra("keyData");
      ControllerService.leftStickX = kd.getLeftStickX();
      ControllerService.leftStickY = kd.getLeftStickY();
      ControllerService.rightStickX = kd.getRightStickX();
      ControllerService.rightStickY = kd.getRightStickY();
      ControllerService.leftTrigger = kd.getLeftTrigger();
      ControllerService.rightTrigger = kd.getRightTrigger();
      
      this.service.playerOrder = kd.getPlayerOrder();
      
      System.arraycopy(kd.getKeyStates(), 0, ControllerService.keyStates, 0, ControllerService.keyStates.length);
      
      ControllerService.connectRequested = kd.getConnectRequested() != 0 ? true : false;
      
      this.service.deviceType = kd.getDeviceType();
      this.service.sendKeyEvent(kd.getControllerId(), kd.getKeyCode(), kd.getAction());
    }
    else if (action.equals("Opd_Broadcast_Motion")) {
      MotionData md = (MotionData)intent.getParcelableExtra("motionData");
      ControllerService.leftStickX = md.getLeftStickX();
      ControllerService.leftStickY = md.getLeftStickY();
      ControllerService.rightStickX = md.getRightStickX();
      ControllerService.rightStickY = md.getRightStickY();
      ControllerService.leftTrigger = md.getLeftTrigger();
      ControllerService.rightTrigger = md.getRightTrigger();

      this.service.playerOrder = md.getPlayerOrder();

      System.arraycopy(md.getKeyStates(), 0, ControllerService.keyStates, 0, ControllerService.keyStates.length);

      ControllerService.connectRequested = md.getConnectRequested() != 0 ? true : false;
      this.service.deviceType = md.getDeviceType();
      	this.service.sendMotionEvent(md.getControllerId(), md.getAxes(), md.getAxisValues(), md.getExtraAxes(), md.getExtraValues());
    }
    else if (action.equals("Opd_Broadcast_State")) {
      StateData sd = (StateData)intent.getParcelableExtra("stateData");
      if (ControllerBroadcaster.getCount() == 0) {
        this.service.resetAllKeys();
        this.service.postKeyEvent(sd.getControllerId(), sd.getStateType(), sd.getStateValue());
      }
    }
  }
}
