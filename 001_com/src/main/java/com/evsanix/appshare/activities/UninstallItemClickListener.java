/*
 * Starts the system uninstall request for the tapped row's package. The position indexes the
 * activity's installedApps, which is the list the adapter shows, and the package name becomes a
 * "package:" URI sent with ACTION_DELETE.
 */
package com.evsanix.appshare.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

final class UninstallItemClickListener implements AdapterView.OnItemClickListener {
	final CheckAppActivity activity;

	UninstallItemClickListener(CheckAppActivity checkAppActivity) {
		activity = checkAppActivity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {

		StringBuilder packageName = new StringBuilder();
		if (activity.installedApps != null) {
			packageName.append("package:").append(
					((PackageInfo) activity.installedApps.get(position)).packageName);
		}
		Uri packageUri = Uri.parse(packageName.toString());

		Intent intent;
		intent = new Intent(Intent.ACTION_DELETE, packageUri);
		activity.startActivity(intent);
	}
}
