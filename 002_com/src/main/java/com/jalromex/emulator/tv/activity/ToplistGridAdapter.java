/*
 * Backs the toplist grids, which lay games out in rows of six. It reuses item views through a tag
 * holder and labels each item by locale. Image loading is limited to a window of rows around the
 * activity's gridIndex. That window is controlled by the activity fields retryCount and
 * pendingLoad, which keep their values across getView calls.
 */
package com.jalromex.emulator.tv.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.common.AppUtils;
import com.jalromex.emulator.tv.model.GameInfo;

import java.util.ArrayList;
import java.util.Iterator;

final class ToplistGridAdapter extends BaseAdapter {
    final MainToplistActivity activity;
    Context context;
    ArrayList items;
    int position;

    public ToplistGridAdapter(MainToplistActivity activity, Context context, ArrayList items, int position) {
        this.activity = activity;
        this.context = context;
        this.items = items;
        this.position = position;
    }

    /**
     * Appends every game with no duplicate check. The ToplistMessageHandler derives the page
     * counter from the resulting count.
     */
    public final void addItems(ArrayList newItems) {
        Iterator iterator = newItems.iterator();
        while (iterator.hasNext()) {
            this.items.add((GameInfo) iterator.next());
        }
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int pos) {
        return (GameInfo) this.items.get(pos);
    }

    @Override
    public final long getItemId(int pos) {
        return (long) pos;
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {
        ToplistGridViewHolder viewHolder;
        // A fresh view inflates the grid item layout and stores its image and title views in a
        // holder tag. A recycled view takes its holder back from the tag.
        if (convertView == null) {
            viewHolder = new ToplistGridViewHolder(this.activity);
            convertView = this.activity.getLayoutInflater().inflate(R.layout.viewpager_griditem, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.title = (TextView) convertView.findViewById(R.id.text);
            viewHolder.title.setEllipsize(TextUtils.TruncateAt.END);
            viewHolder.title.setSingleLine(true);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ToplistGridViewHolder) convertView.getTag();
        }
        GameInfo game = (GameInfo) this.items.get(pos);
        // A null game makes this method return null instead of a view.
        if (game == null) {
            return null;
        }
        String iconUrl = game.iconBUrl;
        // Falls back to iconSUrl when iconBUrl is null or empty.
        if (iconUrl == null || iconUrl.isEmpty()) {
            iconUrl = game.iconSUrl;
        }
        // retryCount is the row of gridIndex. Example: a gridIndex of 14 gives row 2. A gridIndex
        // of 0 leaves the previous retryCount in place.
        if (this.activity.gridIndex != 0) {
            this.activity.retryCount = this.activity.gridIndex / 6;
        }
        // pendingLoad is shared across calls and is reset only here. Once set to true, it stays
        // true for later positions until the call for gridIndex itself clears it.
        if (pos == this.activity.gridIndex) {
            this.activity.pendingLoad = false;
        }
        // Only load images for the rows around the focused one
        if (pos < (this.activity.retryCount + 2) * 6 && pos >= this.activity.retryCount * 6) {
            this.activity.pendingLoad = true;
        }
        // Images load through imageLoader3 with the activity's pageSyncListener attached.
        if (this.activity.pendingLoad) {
            this.activity.imageLoader3.displayImage(iconUrl, viewHolder.image, this.activity.displayOptions, this.activity.pageSyncListener);
        }
        viewHolder.title.setTextColor(-1);
        if (AppUtils.isChineseLocale(this.activity)) {
            viewHolder.title.setText(game.appName);
        } else {
            viewHolder.title.setText(game.appEnName);
        }
        return convertView;
    }
}
