/*
 * Feeds a GridView in GridViewActivity from a list of GameInfo items and inflates one cell per
 * game, holding an icon and a single-line title. getView reuses cells through a GridItemHolder
 * stored as the view tag. It also reads and writes the activity's gridIndex, pageNumber and
 * dataLoaded to decide whether to ask imageLoader2 for the icon, so that only cells near the
 * selected row start image loads.
 */
package com.jalromex.emulator.tv.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.common.AppUtils;
import com.jalromex.emulator.tv.model.GameInfo;
import com.evsanix.appshare.newActivites.view.ScrollAlwaysTextView;

import java.util.ArrayList;
import java.util.Iterator;

final class GridItemAdapter extends BaseAdapter {

	final GridViewActivity activity;

	Context context;

	ArrayList items;

	public GridItemAdapter(GridViewActivity activity,Context context, ArrayList items) {
		this.activity = activity;
		this.context = context;
		this.items = items;
	}

	public final void setItems(ArrayList items) {
		this.items = items;
	}

	public final void addItems(ArrayList items) {
		GameInfo game;
		// Adds every element of the argument to the list already held, instead of replacing it;
		// the add runs in the loop header after each element is cast.
		for (Iterator it = items.iterator(); it.hasNext(); this.items.add(game))
			game = (GameInfo) it.next();

	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GridItemHolder holder;
		// A null convertView means there is no recycled cell to reuse; otherwise the holder saved
		// in the tag saves repeating the findViewById calls.
		if (convertView == null) {
			holder = new GridItemHolder(activity);
			convertView = activity.getLayoutInflater().inflate(R.layout.recently_updata_grid_item,
					null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.textView = (ScrollAlwaysTextView) convertView
					.findViewById(R.id.text);
			holder.textView.setEllipsize(TextUtils.TruncateAt.END);
			holder.textView.setSingleLine(true);
			convertView.setTag(holder);
		} else {
			holder = (GridItemHolder) convertView.getTag();
		}
		GameInfo currentGame = (GameInfo) items.get(position);
		// only load images for the rows around the selected item (6 per row)
		if (activity.gridIndex != 0)
			activity.pageNumber = activity.gridIndex / 6;
		if (position == activity.gridIndex)
			activity.dataLoaded = false;
		// Example: with gridIndex 14, pageNumber is 14 / 6 = 2, so positions 12 through 23 (two
		// rows of six) set dataLoaded and load their icons. When gridIndex is 0, pageNumber keeps
		// its earlier value. dataLoaded is not reset for positions outside the window, so those
		// cells reuse the last value.
		if( position < (activity.pageNumber+2)*6 &&  position >= (activity.pageNumber)*6 )
			activity.dataLoaded = true;
		if(activity.dataLoaded)
			activity.imageLoader2.displayImage(currentGame.iconSUrl, holder.imageView,activity.displayOptions, activity.gridListener);
		holder.textView.setTextColor(Color.WHITE);
		// Shows appName when AppUtils.isChineseLocale returns true and appEnName otherwise.
		if (AppUtils.isChineseLocale(activity))
			holder.textView.setText(currentGame.appName);
		else
			holder.textView.setText(currentGame.appEnName);
		return convertView;
	}

}
