/*
 * Turns a list of GameInfo entries into GameItemView rows for MainDownloadActivity, showing each
 * game's icon, title in the current language, mark and download progress. It reads shared state
 * from the activity: the image loader, display options, image listener and the currentTab progress
 * value. Each row's click and index callbacks lead back to the activity. The mode given at
 * construction decides whether the progress widgets are shown.
 */
package com.jalromex.emulator.tv.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.common.AppUtils;
import com.jalromex.emulator.tv.model.GameInfo;
import com.jalromex.emulator.tv.view.GameItemView;

import java.util.ArrayList;

public final class DownloadTaskAdapter extends BaseAdapter {
	final MainDownloadActivity activity;
    private Context context;;
    private boolean selectable;;
    /**
     * The caller's list is kept by reference, not copied; setItems refills that same list in
     * place.
     */
    private ArrayList items;;
    private int mode;
    
    public DownloadTaskAdapter(MainDownloadActivity download, Context context, ArrayList arraylist, int mode) 
    {
        super();
        selectable = false;
        activity = download;
        this.context = context;
        items = arraylist;
        this.mode = mode;
    }

    public final ArrayList getItems() {
        return items;
    }

    public final void setItems(ArrayList list) {
        items.clear();
        items.addAll(list);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int arg0) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewgroup) {
    	DownloadItemHolder holder;
    	// A null convertView gets a new GameItemView and holder, linked through tag_first. A
    	// recycled view gives back its holder from that tag.
    	if (view == null) {
    		holder = new DownloadItemHolder(activity);
    		holder.view = new GameItemView(context);
    		holder.view.setTag(R.id.tag_first, holder);
    		view = holder.view;
    	} else {
    		holder = (DownloadItemHolder) view.getTag(R.id.tag_first);
    	}
    	GameInfo gameInfo = (GameInfo) items.get(position);
    	// A null entry makes the method return null instead of a row.
    	if (gameInfo == null) {
    		view = null;
    	} else {
    		holder.view.setTag(R.id.tag_second, gameInfo);
    		String url = gameInfo.iconBUrl;
    		// The big icon URL is used first; if it is null or empty, the small icon URL is used
    		// instead.
    		if (url == null || url.isEmpty()) {
    			url = gameInfo.iconSUrl;
    		}
    		activity.imageLoader.displayImage(url, holder.view.getIconView(), activity.displayOptions, activity.imageListener);
            if (AppUtils.isChineseLocale(context)) {
                holder.view.setTitle(gameInfo.appName);
            } else {
                holder.view.setTitle(gameInfo.appEnName);
            }
    		holder.view.setPosition(position);
    		if (gameInfo.marked)
    			holder.view.showMark();
    		// The live branch runs only for row 0 in mode 1 while its downloadState is 0. For
    		// example, with currentTab 42 that row shows the bar at 42 and the text "42% ". Every
    		// other row takes the first branch.
    		if (position != 0 || mode != 1 || gameInfo.downloadState != 0) {
    			if (mode == 1) {
    				holder.view.setProgressTextVisibility(View.INVISIBLE);
    				holder.view.setProgressBarVisibility(View.VISIBLE);
    				// Only state 0 sets the waiting text, but the bar is reset to 0 whatever the
    				// state.
    				if (gameInfo.downloadState == 0) {
    					if (AppUtils.isChineseLocale(this.context)) {
    						holder.view.setProgressText(" \u7B49\u5F85\u4E2D ");
    					} else {
    						holder.view.setProgressText(" Waiting ");
    					}
    				}
    				holder.view.setProgress(0);
    				holder.view.setProgressTextVisibility(View.VISIBLE);
    			} else {
    				// Outside mode 1, the progress text and bar are GONE.
    				holder.view.setProgressTextVisibility(View.GONE);
    				holder.view.setProgressBarVisibility(View.GONE);
    			}
    		} else {
    			holder.view.setProgress(activity.currentTab);
    			holder.view.setProgressBarVisibility(View.VISIBLE);
    			holder.view.setProgressText((new StringBuilder(String.valueOf(activity.currentTab))).append("% ").toString());
    		}
    		// State 1 overrides the progress set above. The text shows the progress, with anything
    		// over 100 shown as "0% ", while the bar is set from the raw progress parsed back into
    		// an int.
    		if (gameInfo.downloadState == 1) {
    			long l = gameInfo.progress;
    			if (gameInfo.progress > 100L) {
    				l = 0L;
    			}
    			holder.view.setStateVisibility(View.VISIBLE);
    			holder.view.setProgressText((new StringBuilder(String.valueOf(l))).append("% ").toString());
    			String as = (new StringBuilder(String.valueOf(gameInfo.progress))).toString();
    			int k;
    			if (as.isEmpty()) {
    				k = 0;
    			} else {
    				k = Integer.valueOf(as).intValue();
    			}
    			holder.view.setProgress(k);
    			holder.view.setProgressTextVisibility(View.VISIBLE);
    		} else {
    			holder.view.setStateVisibility(View.GONE);
    		}
    		// New listener objects are attached on every bind, replacing those from the row's
    		// earlier use.
    		holder.view.setOnIndexChangedListener(new DownloadTaskSelectionListener(this));
    		holder.view.setOnClickListener(new DownloadTaskClickListener(this));
    	}
    	return view;
    }
}
