/*
 * Fills the numbered menu tiles once the launcher apps are collected. On message 0 it copies the
 * label and icon from menuItems entries into tiles 1 to 4, shows them, makes them focusable and
 * attaches click listeners through setMenuClickListener. It must run after menuItems is populated
 * and on the thread that owns those views.
 */
package com.evsanix.appshare.newActivites;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class MyGamesLoadHandler extends Handler {
	
	MyGamesLoadHandler(MyGamesMenuActivity mygamesmenuactivity) {
		activity = mygamesmenuactivity;
	}

	public final void handleMessage(Message message) {
		PackageManager packagemanager = activity.getPackageManager();
		switch (message.what) {
		default:
			break;
		case 0: // '\0'
			for (int i = 0; i < activity.menuItems.size(); i++) {
				String s;
				// The list index maps directly to the tile number, so entry 0 has no case and
				// fills nothing here, and entries past index 4 are ignored. For example, with
				// three items tiles 1 and 2 are filled, while tiles 3 and 4 stay as laid out.
				switch (i) {
				case 1: // '\001'
					activity.marketName1.setText(((ResolveInfo)activity.menuItems.get(i)).loadLabel(packagemanager));
					activity.menuIcon1.setBackgroundDrawable(((ResolveInfo)activity.menuItems.get(i)).loadIcon(packagemanager));
					activity.menuLayout1.setVisibility(View.VISIBLE);
					activity.menuLayout1.setFocusableInTouchMode(true);
					s = ((ResolveInfo)activity.menuItems.get(i)).activityInfo.packageName;
					MyGamesMenuActivity.setMenuClickListener(activity, 1, activity.menuLayout1);
					// Only tile 1 requests focus, so the first filled tile starts focused when at
					// least two items exist.
					activity.marketName1.requestFocus();
					break;
				
				case 2: // '\002'
					activity.marketName2.setText(((ResolveInfo)activity.menuItems.get(i)).loadLabel(packagemanager));
					activity.menuIcon2.setBackgroundDrawable(((ResolveInfo)activity.menuItems.get(i)).loadIcon(packagemanager));
					activity.menuLayout2.setVisibility(View.VISIBLE);
					activity.menuLayout2.setFocusableInTouchMode(true);
					s = ((ResolveInfo)activity.menuItems.get(i)).activityInfo.packageName;
					MyGamesMenuActivity.setMenuClickListener(activity, 2, activity.menuLayout2);
					break;

				case 3: // '\003'
					activity.marketName3.setText(((ResolveInfo)activity.menuItems.get(i)).loadLabel(packagemanager));
					activity.menuIcon3.setBackgroundDrawable(((ResolveInfo)activity.menuItems.get(i)).loadIcon(packagemanager));
					activity.menuLayout3.setVisibility(View.VISIBLE);
					activity.menuLayout3.setFocusableInTouchMode(true);
					s = ((ResolveInfo)activity.menuItems.get(i)).activityInfo.packageName;
					MyGamesMenuActivity.setMenuClickListener(activity, 3, activity.menuLayout3);
					break;

				case 4: // '\004'
					activity.marketName4.setText(((ResolveInfo)activity.menuItems.get(i)).loadLabel(packagemanager));
					activity.menuIcon4.setBackgroundDrawable(((ResolveInfo)activity.menuItems.get(i)).loadIcon(packagemanager));
					activity.menuLayout4.setVisibility(View.VISIBLE);
					activity.menuLayout4.setFocusableInTouchMode(true);
					s = ((ResolveInfo)activity.menuItems.get(i)).activityInfo.packageName;
					MyGamesMenuActivity.setMenuClickListener(activity, 4, activity.menuLayout4);
					break;
				}
			}

			// With two items, tile 2 has no entry but is made visible with its name and icon
			// hidden. With four items, tile 2's filled name and icon are hidden while its layout
			// stays visible.
			if (activity.menuItems.size() == 2) {
				activity.marketName2.setVisibility(View.GONE);
				activity.menuIcon2.setVisibility(View.GONE);
				activity.menuLayout2.setVisibility(View.VISIBLE);
			} else if (activity.menuItems.size() == 4) {
				activity.marketName2.setVisibility(View.GONE);
				activity.menuIcon2.setVisibility(View.GONE);
				activity.menuLayout2.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	final MyGamesMenuActivity activity;
}
