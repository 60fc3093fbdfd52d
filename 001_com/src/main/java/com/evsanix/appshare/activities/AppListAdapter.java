/*
 * Feeds the app-check list: each row shows the icon, label and package name of one PackageInfo,
 * looked up through the activity's PackageManager. Row views are reused through an AppViewHolder
 * kept in each view's tag. The row count comes from the activity's installedApps while rows are
 * drawn from this adapter's apps, so both must refer to the same list, as CheckAppActivity keeps
 * them in onCreate and onRestart.
 */
package com.evsanix.appshare.activities;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalromex.calvanex.bluetoothconn.R;

import java.util.List;

final class AppListAdapter extends BaseAdapter {

	final CheckAppActivity activity;
	private LayoutInflater inflater = null;
	private List apps;

	AppListAdapter(CheckAppActivity checkAppActivity,
			Context context, List list) {
		activity = checkAppActivity;
		inflater = LayoutInflater.from(context);
		apps = list;
	}

	public final void setApps(List list) {
		apps = list;
	}

	@Override
	public final int getCount() {
		return activity.installedApps.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the boxed position, not the PackageInfo, so callers index the list themselves.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AppViewHolder appViewHolder;
		// A null convertView means there is no recycled row: inflate one and cache its child views
		// in a holder stored as the tag. A recycled row already carries its holder.
		if (convertView == null) {
			appViewHolder = new AppViewHolder();
			convertView = inflater.inflate(R.layout.checkapp_list_item, null);
			appViewHolder.icon = (ImageView) convertView
					.findViewById(R.id.appicon);
			appViewHolder.appName = (TextView) convertView
					.findViewById(R.id.appName);
			appViewHolder.packageName = (TextView) convertView
					.findViewById(R.id.packageName);
			convertView.setTag(appViewHolder);

		} else {
			appViewHolder = (AppViewHolder) convertView.getTag();
		}
		PackageManager packagemanager = activity.getPackageManager();
		// Every element of apps must be a PackageInfo, or this cast throws.
		ApplicationInfo info = ((PackageInfo) apps.get(position)).applicationInfo;
		appViewHolder.icon.setImageDrawable(packagemanager
				.getApplicationIcon(info));

		appViewHolder.appName
				.setText(packagemanager.getApplicationLabel(info));
		appViewHolder.packageName.setText(info.packageName);
		return convertView;
	}

}
