/*
 * Caches one row's icon and two text views so getView skips lookups.
 */
package com.evsanix.appshare.activities;

import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder {

	public ImageView icon;
	public TextView appName;
	public TextView packageName;
}
