/*
 * Base for subclasses that turn raw controller packets into key and motion broadcasts. ParserData
 * runs first for each packet: it registers an unknown device, sets the player slot, copies a
 * bounded number of bytes into temp, and loads that device's axis and key state into the handler's
 * fields. The broadcast methods then copy those fields into a KeyData or MotionData, store it on
 * devState.packet and pass it to ControllerBroadcaster.
 */
package com.jalromex.btcontroller.devicetype;

import android.content.Intent;

import com.jalromex.btcontroller.DataPacket;
import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.KeyData;
import com.jalromex.btcontroller.MotionData;
import com.jalromex.btcontroller.broadcast.ControllerBroadcaster;
import com.jalromex.deviceconnector.DeviceManager;
import com.global.AppShareApplication;

import java.util.Arrays;
import java.util.HashMap;

public abstract class JoystickDataHandler {
   public int[] KEY;
   public int[] STATE;
   public int[] AXIS;
   public int[] PRECISION;
   /**
    * Axis baselines; -255 means no baseline is held, and every reset writes that value.
    */
   public int lx0;
   public int ly0;
   public int rx0;
   public int ry0;
   public int rt0;
   public int lt0;
   public int lt02;
   public int rt02;
   public float lt;
   public float rt;
   public float lt2;
   public float rt2;
   public float rx;
   public float ry;
   public float lx;
   public float ly;
   /**
    * After a non-empty packet, these fields point at the DeviceState's own arrays, so writes here
    * change that device's record.
    */
   public int[] mKey;
   public int[] keys;
   public float[] mAxis;
   public float[] mOldAxis;
   public float[] mPrecision;
   public int newKey;
   public int oldKey;
   public HashMap oldKeyMap;
   public int playerOrder;
   public String mCurJoystickType;
   byte[] data;
   public int len;
   /**
    * Remembers the joystick type per device name; the first type seen for a name wins over later
    * packets.
    */
   HashMap oldType;
   /**
    * Fixed 1024-byte work buffer that ParserData zeroes and refills on each call; len never
    * exceeds its size.
    */
   public byte[] temp;

   public JoystickDataHandler() {
      this.lx0 = -255;
      this.ly0 = -255;
      this.rx0 = -255;
      this.ry0 = -255;
      this.rt0 = -255;
      this.lt0 = -255;
      this.lt02 = -255;
      this.rt02 = -255;
      this.lx = 0.0F;
      this.ly = 0.0F;
      this.rx = 0.0F;
      this.ry = 0.0F;
      this.lt = 0.0F;
      this.rt = 0.0F;
      this.lt2 = 0.0F;
      this.rt2 = 0.0F;
      this.newKey = 0;
      this.mKey = new int[16];
      this.mAxis = new float[6];
      this.mOldAxis = new float[6];
      this.mPrecision = new float[2];
      this.oldKey = -255;
      this.oldKeyMap = new HashMap();
      this.oldType = new HashMap();
      this.AXIS = new int[]{0, 1, 11, 14, 17, 18};
      this.KEY = new int[]{19, 20, 21, 22, 96, 97, 99, 100, 102, 103, 104, 105, 106, 107, 108, 109};
      this.PRECISION = new int[]{0, 1};
      this.STATE = new int[]{1, 2, 3, 4};
      this.keys = new int[]{21, 22, 19, 20};
      this.temp = new byte[1024];
      Arrays.fill(this.mPrecision, 0.0F);

      for(int i = 1; i <= 4; ++i) {
         this.oldKeyMap.put(i, 0);
      }
   }

   /**
    * Scalars are copied by value and arrays by reference, so later changes to the scalar axis
    * fields do not reach devState, but changes to the key and axis arrays do. The baselines
    * replace the -255 values that resetAxisValue has just set.
    */
   private void copyDataFromDevice(DeviceState devState) {
	      this.lx0 = devState.lxBase;
	      this.ly0 = devState.lyBase;
	      this.rx0 = devState.rxBase;
	      this.ry0 = devState.ryBase;
	      this.lt0 = devState.ltBase;
	      this.rt0 = devState.rtBase;
	      this.lx = devState.lx;
	      this.ly = devState.ly;
	      this.rx = devState.rx;
	      this.ry = devState.ry;
	      this.lt = devState.lt;
	      this.rt = devState.rt;
	      this.AXIS = devState.axisIds;
	      this.KEY = devState.keyIds;
	      this.oldKeyMap = devState.oldKeyMap;
	      this.oldKey = devState.oldKey;
	      this.STATE = devState.stateIds;
	      this.mKey = devState.keyStates;
	      this.mAxis = devState.axisValues;
	      this.mOldAxis = devState.oldAxisValues;
	      this.newKey = devState.newKey;
	   }
   public void ParserData(DeviceState devState) {
      DataPacket packet = devState.packet;
      this.data = packet.rawData;
      // len is the smallest of the declared length, the array size and 1024. For example, a length
      // of 2000 with 1500 bytes gives 1024, and a length of 40 with 32 bytes gives 32. A null
      // array or a negative length copies nothing, because the len > 0 test fails.
      this.len = this.data == null ? 0 : Math.min(packet.length, Math.min(this.data.length, this.temp.length));
      this.mCurJoystickType = packet.joystickType;
      // A device whose name is not yet in the store is passed to addState and announced with a
      // connected broadcast that carries the name under the "address" key.
      if(ControllerBroadcaster.indexOfAddress(devState.deviceName) == -1) {
          ControllerBroadcaster.addState(devState);
          Intent broadcast = new Intent("com.jalromex.bluetooth.connected");
        broadcast.putExtra("address", devState.deviceName);
        AppShareApplication.getInstance().getApplicationContext().sendBroadcast(broadcast);
     }
      // This lookup runs after the possible add, so a newly saved device already gets its slot
      // here.
      this.playerOrder = ControllerBroadcaster.indexOfAddress(devState.deviceName);

      // Runs before the length check, so an empty packet leaves temp zeroed and the axes at 0 with
      // -255 baselines.
      Arrays.fill(this.temp, (byte)0);
      this.resetAxisValue();
      if(this.len > 0) {
         System.arraycopy(this.data, 0, this.temp, 0, this.len);
         this.copyDataFromDevice(devState);
         String address = devState.deviceName;
         // For a known device, a later packet's different joystickType is ignored whenever len >
         // 0.
         if(!this.oldType.containsKey(address)) {
            this.oldType.put(address, this.mCurJoystickType);
         }

         this.mCurJoystickType = (String)this.oldType.get(address);
      }

   }

   /**
    * Copies the handler's current axes, player slot and key array into a new KeyData whose type is
    * isDown, and broadcasts it. devState.packet must be non-null. keys is the same array as mKey,
    * not a copy.
    */
   public void broadcastKey(int isDown, int keyCode, int keyValue, DeviceState devState) {
	      KeyData keydata = new KeyData();
	      keydata.setType(isDown);
	      keydata.setKeyCode(keyCode);
	      keydata.setKeyValue(keyValue);
	      keydata.setLx(this.lx);
	      keydata.setLy(this.ly);
	      keydata.setRx(this.rx);
	      keydata.setRy(this.ry);
	      keydata.setLt(this.lt);
	      keydata.setRt(this.rt);
	      keydata.setPlayerOrder(this.playerOrder);
	      keydata.setKeys(this.mKey);
	      keydata.setJoystickType(this.mCurJoystickType);
	      keydata.markSent();
	      devState.packet.keyData = keydata;
	      this.broadcastKey(devState);
   }

   public void broadcastKey(DeviceState devState) {
      ControllerBroadcaster.sendKeyBroadcast(devState);
   }

   /**
    * The parameters map to keyCode → buttonStates, rawData → axisValues, analogValue → hatStates
    * and axisBase → pointerPositions; the creator expects these lengths to be 6, 6, 2 and 2.
    */
   public void broadcastMotion(int isDown, int[] keyCode, float[] rawData, int[] analogValue, float[] axisBase, DeviceState devState) {
      MotionData motiondata = new MotionData();
      motiondata.setType(isDown);
      motiondata.setButtonStates(keyCode);
      motiondata.setAxisValues(rawData);
      motiondata.setHatStates(analogValue);
      motiondata.setPointerPositions(axisBase);
      motiondata.setLx(this.lx);
      motiondata.setLy(this.ly);
      motiondata.setRx(this.rx);
      motiondata.setRy(this.ry);
      motiondata.setLt(this.lt);
      motiondata.setRt(this.rt);
      motiondata.setPlayerOrder(this.playerOrder);
      motiondata.setKeys(this.mKey);
      motiondata.setJoystickType(this.mCurJoystickType);
      motiondata.markSent();
      devState.packet.motionData = motiondata;
      this.broadcastMotion(devState);
   }

   public void broadcastMotion(DeviceState devState) {
      ControllerBroadcaster.sendMotionBroadcast(devState);
   }

   public void broadcastState(DeviceState devState) {
      ControllerBroadcaster.sendStateBroadcast(devState);
   }

   /**
    * Sets all six baselines to -255 and all six axis values to 0.
    */
   public void resetAxisValue() {
      this.lx0 = this.ly0 = this.rx0 = this.ry0 = this.lt0 = this.rt0 = -255;
      this.lx = this.ly = this.rx = this.ry = this.lt = this.rt = 0.0F;
   }

   /**
    * Runs only when controllerService is set and key slot 0, 14 or 15 is not 0. Each listed slot
    * that is not 1 gets sendKeyEvent(1, code, 1), using the code at the same KEY position, and is
    * then set to 1 so it is not sent again. For example, mKey[0] = 0 sends code 19 and stores 1.
    * Slots 10 and 11 are left as they are.
    */
   public void resetOldKeyEvents() {
      if(DeviceManager.controllerService != null && (this.mKey[0] != 0 || this.mKey[14] != 0 || this.mKey[15] != 0)) {
         if(this.mKey[0] != 1) {
            DeviceManager.controllerService.sendKeyEvent(1, 19, 1);
            this.mKey[0] = 1;
         }

         if(this.mKey[1] != 1) {
            DeviceManager.controllerService.sendKeyEvent(1, 20, 1);
            this.mKey[1] = 1;
         }

         if(this.mKey[2] != 1) {
            DeviceManager.controllerService.sendKeyEvent(1, 21, 1);
            this.mKey[2] = 1;
         }

         if(this.mKey[3] != 1) {
            DeviceManager.controllerService.sendKeyEvent(1, 22, 1);
            this.mKey[3] = 1;
         }

         if(this.mKey[12] != 1) {
            DeviceManager.controllerService.sendKeyEvent(1, 106, 1);
            this.mKey[12] = 1;
         }

         if(this.mKey[13] != 1) {
            DeviceManager.controllerService.sendKeyEvent(1, 107, 1);
            this.mKey[13] = 1;
         }

         if(this.mKey[14] != 1) {
            DeviceManager.controllerService.sendKeyEvent(1, 108, 1);
            this.mKey[14] = 1;
         }

         if(this.mKey[15] != 1) {
            DeviceManager.controllerService.sendKeyEvent(1, 109, 1);
            this.mKey[15] = 1;
         }

         if(this.mKey[4] != 1) {
            DeviceManager.controllerService.sendKeyEvent(1, 96, 1);
            this.mKey[4] = 1;
         }

         if(this.mKey[5] != 1) {
            DeviceManager.controllerService.sendKeyEvent(1, 97, 1);
            this.mKey[5] = 1;
         }

         if(this.mKey[6] != 1) {
            DeviceManager.controllerService.sendKeyEvent(1, 99, 1);
            this.mKey[6] = 1;
         }

         if(this.mKey[7] != 1) {
            DeviceManager.controllerService.sendKeyEvent(1, 100, 1);
            this.mKey[7] = 1;
         }

         if(this.mKey[8] != 1) {
            DeviceManager.controllerService.sendKeyEvent(1, 102, 1);
            this.mKey[8] = 1;
         }

         if(this.mKey[9] != 1) {
            DeviceManager.controllerService.sendKeyEvent(1, 103, 1);
            this.mKey[9] = 1;
         }

         // After resetAxisValue every axis reads 0, so resetOriginalValue also leaves every
         // baseline at -255.
         this.resetAxisValue();
         this.resetOriginalValue();
         Arrays.fill(this.mAxis, 0.0F);
         Arrays.fill(this.mOldAxis, 0.0F);
         // PRECISION and mPrecision are the handler's own arrays, which copyDataFromDevice never
         // replaces, so this reset does not reach the DeviceState.
         this.PRECISION[0] = 0;
         this.PRECISION[1] = 1;
         this.mPrecision[0] = 0.0F;
         this.mPrecision[1] = 0.0F;
         DeviceManager.controllerService.sendMotionEvent(1, this.AXIS, this.mAxis, this.PRECISION, this.mPrecision);
      }

   }

   /**
    * A baseline is cleared only when its axis reads exactly 0.0; for example, lx = 0.3 keeps lx0,
    * while ly = 0 sets ly0 to -255.
    */
   public void resetOriginalValue() {
      if(this.lx == 0.0F) {
         this.lx0 = -255;
      }

      if(this.ly == 0.0F) {
         this.ly0 = -255;
      }

      if(this.rx == 0.0F) {
         this.rx0 = -255;
      }

      if(this.ry == 0.0F) {
         this.ry0 = -255;
      }

      if(this.lt == 0.0F) {
         this.lt0 = -255;
      }

      if(this.rt == 0.0F) {
         this.rt0 = -255;
      }

   }
}
