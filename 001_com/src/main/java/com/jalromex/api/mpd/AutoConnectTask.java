/*
 * Runs on a timer and, when the isAutoConnect setting is on, walks the stored device profiles and
 * asks for a Bluetooth connection to each one not yet held by the broadcaster. A profile's
 * OS-version field carries name, address and class code separated by '|'. The class code picks a
 * driver, and a connect intent is broadcast through the owning service's Context with a session id
 * built from the current controller count. A pass stops early once four controllers are counted.
 */
package com.jalromex.api.mpd;

import android.content.Intent;

import com.jalromex.btcontroller.broadcast.ControllerBroadcaster;
import com.jalromex.controller.data.DeviceProfile;
import com.evsanix.appshare.newActivites.util.HandleSettings;
import com.global.cache.AppShareDbHelper;

import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

final class AutoConnectTask extends TimerTask
{
  /**
   * Polling thread that scheduled this task; its service field supplies the Context for settings,
   * the database and the broadcast.
   */
  final PollingThread service;

  AutoConnectTask(PollingThread owner)
  {
    this.service = owner;
  }

  @Override
  public final void run() {
    if (HandleSettings.getBooleanSetting(this.service.service, "isAutoConnect")) {
      List<DeviceProfile> dps = (List<DeviceProfile>) new AppShareDbHelper(this.service.service).loadHandlers();
      Iterator<DeviceProfile> it = dps.iterator();
      while(it.hasNext()) {
    	  DeviceProfile dp = (DeviceProfile)it.next();
    	  // A profile whose host address the broadcaster already holds (index not -1) is skipped.
    	  int index = ControllerBroadcaster.indexOfAddress(dp.getHostWlanIp());
    	  if(index != -1) continue;
    	  
    	  if (dp ==null || dp.getOsVersion() == null)
    		  continue;  //注意:此处会跳过该设备
    	  
    	    // Expects at least three '|'-separated parts: name, Bluetooth address, class code.
    	    String[] strs = dp.getOsVersion().split("\\|");
    	    String name = strs[0];
    	    String address = strs[1];
            String className = strs[2];
            String driver = "";
    		
    		if(name == null) name = "";
    		if(address == null) address = "";
    		if(className == null) className = "";
    		
    		// Any class code other than these four leaves driver empty, so no connect request is
    		// sent for it.
    		if(className.equals("1f00") || className.equals("3f00") ) {
    			driver = "vulcan";
    		} else if(className.equals("2540") || className.equals("25c0")) {
    			driver = "hidkeyboard";
    		}
	 
		// A request goes out only for a known driver and a name without the substring JYD.
		if ((driver.length() != 0) && !name.contains("JYD")) {
		    int count = ControllerBroadcaster.getCount();
			// Four or more ends the whole pass, not just this profile.
			if (count >= 4 ) 
				return ;
			
	      Intent i = new Intent("broadcast2connectbluetoothdevice");

	      i.putExtra("bt", address);                 
	      i.putExtra("btname", name);
	      i.putExtra("btclassname", className);
		  i.putExtra("driver", driver);
		  // The suffix is the count before connecting, e.g. with one controller counted the id
		  // ends in 1.
		  i.putExtra("sessionid", "com.jalromex.ime.controller" + (count));
	      this.service.service.sendBroadcast(i);
	}
      }//while
    } //if	
   } // run
}
