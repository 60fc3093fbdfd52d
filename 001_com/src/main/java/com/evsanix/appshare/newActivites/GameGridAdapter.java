/*
 * Supplies game tiles to the grid screen at six per row, from a list it shares with the caller.
 * getView reuses cells through a ViewHolder tag. It loads icons only for the rows around the
 * selected position, using flags stored on GridViewActivity, and marks each game as installed or
 * still to download. GameListHandler appends pages through addItems and then calls
 * notifyDataSetChanged.
 */
package com.evsanix.appshare.newActivites;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalromex.api.mpd.gamekeyboard.Util.GameInfo;
import com.jalromex.calvanex.bluetoothconn.R;
import com.evsanix.appshare.newActivites.view.ScrollAlwaysTextView;

import java.util.ArrayList;
import java.util.Iterator;

final class GameGridAdapter extends BaseAdapter {
	final GridViewActivity activity;

	Context context;

	/**
	 * The list passed in is kept rather than copied, so addItems also changes the caller's list.
	 */
	ArrayList items;

	public GameGridAdapter(GridViewActivity activity, Context context, ArrayList items) {
		this.activity = activity;
		this.context = context;
		this.items = items;
	}
	
	public ArrayList getItems() {
		return items;
	}

	/**
	 * Appends in order and keeps duplicates. The grid shows the new items only after
	 * notifyDataSetChanged.
	 */
	public void addItems(ArrayList objects) {
		for (Iterator i = objects.iterator(); i.hasNext();) {
			items.add(i.next());
		}
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vhs;
		if (null == convertView) {
			vhs = new ViewHolder(activity);
			convertView = activity.getLayoutInflater().inflate(
					R.layout.recently_updata_grid_item, null);
			vhs.image = (ImageView) convertView
					.findViewById(R.id.image);
			vhs.nameText = (ScrollAlwaysTextView) convertView
					.findViewById(R.id.text);
			vhs.rightIcon = (ImageView) convertView
					.findViewById(R.id.right_icon);
			vhs.foregroundLayout = (LinearLayout) convertView
					.findViewById(R.id.fourground_layout);
			convertView.setTag(vhs);
		} else {
			vhs = (ViewHolder) convertView.getTag();
		}
		GameInfo info = (GameInfo) items.get(position);
		// A non-zero selectedPosition sets retryCount to its row, so position 14 gives 14/6 = 2.
		// At position 0 the previous retryCount is kept.
		if (0 != activity.selectedPosition) {
			activity.retryCount = activity.selectedPosition / 6;
		}
		if (position == activity.selectedPosition) {
			activity.paused = false;
		}
		// Rows retryCount and retryCount+1 get their icons, so with retryCount 2 that is positions
		// 12 to 23. The paused flag lives on the activity and is cleared only at the selected
		// position, so other cells keep the value left by the call before.
		if ((position < (activity.retryCount + 2) * 6)
				&& (position >= activity.retryCount * 6)) {
			activity.paused = true;
		}
		if (activity.paused) {
			activity.gridImageLoader.displayImage(info.icon_b_url, vhs.image,
					activity.displayOptions, activity.loader);
		} else {
			// Clearing the drawable keeps a reused cell from showing another game's icon.
			vhs.image.setImageDrawable(null);
		}

		vhs.nameText.setTextColor(Color.WHITE);
		vhs.nameText.setText(info.appname);
		if (info.installFlag) {
			vhs.rightIcon.setImageResource(R.drawable.mygame_install);
			vhs.foregroundLayout.setVisibility(View.GONE);
		} else {
			vhs.rightIcon.setImageResource(R.drawable.mygame_download);
			vhs.foregroundLayout.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
