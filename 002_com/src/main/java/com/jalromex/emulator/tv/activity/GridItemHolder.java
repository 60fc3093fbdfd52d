/*
 * Holds the icon and title views of one grid cell, so GridItemAdapter can fill a recycled cell
 * from its view tag without looking up the children again.
 */
package com.jalromex.emulator.tv.activity;

import android.widget.ImageView;

import com.evsanix.appshare.newActivites.view.ScrollAlwaysTextView;

public final class GridItemHolder {

	ImageView imageView;

	ScrollAlwaysTextView textView;

	final GridViewActivity activity;

	public GridItemHolder(GridViewActivity activity) {
		this.activity = activity;
	}
}
