/*
 * Static hub that keeps connected controllers in stateStore and sends their parsed payloads as
 * app-wide broadcasts. Every method is synchronized on the class, so calls from different threads
 * reach the store and the send calls one at a time. Each send method reads its payload from
 * state.packet, so the caller must set packet.keyData, motionData or stateData before calling the
 * matching method.
 */
package com.jalromex.btcontroller.broadcast;

import android.content.Intent;
import android.os.Bundle;

import com.jalromex.api.mpd.ControllerService;
import com.jalromex.btcontroller.DeviceState;
import com.jalromex.deviceconnector.DeviceConnector;
import com.global.AppShareApplication;
import com.global.cache.AppShareDbHelper;

public final class ControllerBroadcaster {
   static ControllerService service;
   static DeviceConnector device;
   static int index = 0;
   /**
    * The cap passed to saveGamepad and checked by hasFreeSlot.
    */
   static int maxStates = 4;
   static DeviceState[] states = new DeviceState[4];
   static AppShareDbHelper stateStore = new AppShareDbHelper(AppShareApplication.getInstance());
   public static Object lock = new Object();

   public static synchronized DeviceState getState(int id) {
      return stateStore.loadGamepad(id);
   }

   public static synchronized void clearAll() {
      for(int i = 0; i < maxStates; ++i) {
         stateStore.clearGamepadCache();
      }

   }

   public static synchronized void setService(ControllerService newService) {
      service = newService;
   }

   public static synchronized void addState(DeviceState state) {
      stateStore.saveGamepad(state, maxStates);
   }

   public static synchronized void setDevice(DeviceConnector newDevice) {
      device = newDevice;
   }

   public static synchronized void removeByAddress(String address) {
      stateStore.deleteGamepadsByAddress(address);
   }

   public static synchronized int getCount() {
      return stateStore.countGamepads();
   }

   public static synchronized int indexOfAddress(String address) {
	 // JoystickDataHandler.ParserData treats a result of -1 as "no stored entry for this address".
	 return stateStore.findDeviceIdByAddress(address);
   }

   public static synchronized void sendKeyBroadcast(DeviceState state) {
      // Any exception, including one from a null packet, is printed and swallowed, so the caller
      // carries on parsing.
      try {
         Intent intent = new Intent("Opd_Broadcast_Key");
         Bundle bundle = new Bundle();
         // Key data goes into the intent through a Bundle, while the motion and state sends put
         // their Parcelable straight onto the intent.
         bundle.putParcelable("keyData", state.packet.keyData);
         intent.putExtras(bundle);
         AppShareApplication.getInstance().sendBroadcast(intent);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public static synchronized int getMaxStates() {
      return maxStates;
   }

   public static synchronized void sendMotionBroadcast(DeviceState state) {
      try {
         Intent intent = new Intent("Opd_Broadcast_Motion");
         intent.putExtra("motionData", state.packet.motionData);
         AppShareApplication.getInstance().sendBroadcast(intent);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public static synchronized void sendStateBroadcast(DeviceState state) {
      try {
         Intent intent = new Intent("Opd_Broadcast_State");
         intent.putExtra("stateData", state.packet.stateData);
         AppShareApplication.getInstance().sendBroadcast(intent);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public static synchronized boolean hasFreeSlot() {
      // With the cap at 4, three stored controllers give true and four give false.
      return stateStore.countGamepads() < maxStates;
   }
}
