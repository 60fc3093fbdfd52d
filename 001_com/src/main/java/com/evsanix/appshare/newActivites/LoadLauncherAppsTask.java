/*
 * Background task that collects the launcher activities whose package is listed in
 * AppConfig.mainPackages into the activity's menuItems. It then sends message 0 to the activity's
 * handler so the menu is built on that handler's thread.
 */
package com.evsanix.appshare.newActivites;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.global.AppConfig;

import java.util.Iterator;
import java.util.List;

final class LoadLauncherAppsTask extends AsyncTask<Object, Object, Object> {
	
	LoadLauncherAppsTask(MyGamesMenuActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object... params) {
		String[] appsPermit = AppConfig.mainPackages;
		PackageManager packagemanager = activity.getPackageManager();
		Intent intent = new Intent("android.intent.action.MAIN", null);
		intent.addCategory("android.intent.category.LAUNCHER");
		List list = packagemanager.queryIntentActivities(intent, 0);

		Iterator iterator = null;
		// Because the allow list is the outer loop, menuItems follows the mainPackages order, not
		// the package manager's order. A package with several launcher activities adds several
		// entries, and absent packages add none.
		for (String pn : appsPermit) {
			iterator = list.iterator();
			while (iterator.hasNext()) {
				ResolveInfo resolveinfo = (ResolveInfo) iterator.next();
				String s1 = resolveinfo.activityInfo.packageName;
				if (s1.equals(pn))
					activity.menuItems.add(resolveinfo);
			}
		}

		activity.handler.sendEmptyMessage(0);
		return null;
	}

	final MyGamesMenuActivity activity;
}
