/*
 * Per-device record that JoystickDataHandler reads while parsing: axis baselines and current axis
 * values, 16 key states, and id tables that pair array slots with codes. The constructor sets
 * every key state to 1, every axis and precision value to 0, and entries 1 to 4 of oldKeyMap to 0.
 */
package com.jalromex.btcontroller;

import java.util.Arrays;
import java.util.HashMap;

public final class DeviceState {
   public String address;
   public String deviceName;
   public int versionCode;
   public int profileId;
   public DataPacket packet;
   public byte[] buffer = new byte[1024];
   public int sequenceNumber;
   /**
    * -255 is also the value that the handler's resetAxisValue and resetOriginalValue write into a
    * baseline.
    */
   public int lxBase = -255;
   public int lyBase = -255;
   public int rxBase = -255;
   public int ryBase = -255;
   public int ltBase = -255;
   public int rtBase = -255;
   public float lx = 0.0F;
   public float ly = 0.0F;
   public float rx = 0.0F;
   public float ry = 0.0F;
   public float lt = 0.0F;
   public float rt = 0.0F;
   public int newKey = 0;
   /**
    * Slot i pairs with keyIds[i]; for example, resetOldKeyEvents resets slot 14 using code 108.
    */
   public int[] keyStates = new int[16];
   public float[] axisValues = new float[6];
   public float[] oldAxisValues = new float[6];
   public float[] precisionValues = new float[2];
   public int oldKey = -255;
   public HashMap oldKeyMap = new HashMap();
   HashMap oldType = new HashMap();
   public int[] axisIds = new int[]{0, 1, 11, 14, 17, 18};
   public int[] keyIds = new int[]{19, 20, 21, 22, 96, 97, 99, 100, 102, 103, 104, 105, 106, 107, 108, 109};
   public int[] precisionIds = new int[]{0, 1};
   public int[] stateIds = new int[]{1, 2, 3, 4};
   public int[] keyOrder = new int[]{21, 22, 19, 20};

   public DeviceState() {
      Arrays.fill(this.keyStates, 1);
      Arrays.fill(this.axisValues, 0.0F);
      Arrays.fill(this.oldAxisValues, 0.0F);
      Arrays.fill(this.precisionValues, 0.0F);

      for(int i = 1; i <= 4; ++i) {
         this.oldKeyMap.put(i, 0);
      }

   }
}
