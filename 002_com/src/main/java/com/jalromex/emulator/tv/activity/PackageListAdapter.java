/*
 * Turns a list of package GameInfo entries into GameItemView rows for MainDownloadActivity. It
 * handles the holder, icon, title and mark as DownloadTaskAdapter does, but has no mode, so the
 * progress bar is made visible on every row. It reads the activity's image loader, display
 * options, listener and currentTab. Each row's click and index callbacks lead back to the activity
 * through PackageClickListener and PackageSelectionListener.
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

public final class PackageListAdapter extends BaseAdapter {
	final MainDownloadActivity activity;
    private Context context = null;
    private boolean selectable;
    /**
     * The caller's list is held by reference, and setItems refills it in place.
     */
    private ArrayList items;
    
    public PackageListAdapter(MainDownloadActivity download, Context context, ArrayList arraylist) 
    {
    	super();
        selectable = false;
        activity = download;
        this.context = context;
        items = arraylist;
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
        DownloadItemHolder downloaditemholder;
        // Uses the same DownloadItemHolder type under tag_first, so a recycled view gives back its
        // holder straight from the tag.
        if (view == null) {
        	downloaditemholder = new DownloadItemHolder(activity);
        	downloaditemholder.view = new GameItemView(context);
            downloaditemholder.view.setTag(R.id.tag_first, downloaditemholder);
            view = downloaditemholder.view;
        } else {
        	downloaditemholder = (DownloadItemHolder) view.getTag(R.id.tag_first);
        }
        GameInfo gameInfo = (GameInfo) items.get(position);
        // A null GameInfo gives a null row view rather than an empty one.
        if (gameInfo == null) {
            view = null;
        } else {
            downloaditemholder.view.setTag(R.id.tag_second, gameInfo);
            String url = gameInfo.iconBUrl;
            // Falls back to the small icon when the big icon URL is null or empty.
            if (url == null || url.isEmpty()) {
            	url = gameInfo.iconSUrl;
            }
            activity.imageLoader.displayImage(url, downloaditemholder.view.getIconView(), activity.displayOptions, activity.imageListener);
            if (AppUtils.isChineseLocale(context)) {
                downloaditemholder.view.setTitle(gameInfo.appName);
            } else {
                downloaditemholder.view.setTitle(gameInfo.appEnName);
            }
            downloaditemholder.view.setPosition(position);
            if (gameInfo.marked) {
            	downloaditemholder.view.showMark();
            }
            // Only row 0 with downloadState 0 shows live progress from currentTab; for example,
            // currentTab 37 gives a bar at 37 and the text "37% ". Other rows show a bar reset to
            // 0, with the waiting text only when their state is 0.
            if (position == 0 && gameInfo.downloadState == 0) {
            	downloaditemholder.view.setProgress(activity.currentTab);
            	downloaditemholder.view.setProgressBarVisibility(View.VISIBLE);
            	downloaditemholder.view.setProgressText((new StringBuilder(String.valueOf(activity.currentTab))).append("% ").toString());
            } else {
            	// The text is INVISIBLE while it is set, and is made visible again after the
            	// bar resets to 0.
            	downloaditemholder.view.setProgressTextVisibility(View.INVISIBLE);
            	downloaditemholder.view.setProgressBarVisibility(View.VISIBLE);
                if (gameInfo.downloadState == 0) {
                    if (AppUtils.isChineseLocale(context)) {
                    	downloaditemholder.view.setProgressText(" \u7b49\u5f85\u4e2d ");
                    } else {
                    	downloaditemholder.view.setProgressText(" Waiting ");
                    }
                }
                downloaditemholder.view.setProgress(0);
                downloaditemholder.view.setProgressTextVisibility(View.VISIBLE);
            }
            // State 1 rows replace the text with their own progress, shown as "0% " when it is
            // above 100, and set the bar from the progress parsed back from its decimal string.
            if (gameInfo.downloadState == 1) {
                String s;
                int value;
                long value1 = gameInfo.progress;
                if (gameInfo.progress > 100L) {
                    value1 = 0L;
                }
                downloaditemholder.view.setStateVisibility(View.VISIBLE);
                downloaditemholder.view.setProgressText((new StringBuilder(String.valueOf(value1))).append("% ").toString());
                s = (new StringBuilder(String.valueOf(gameInfo.progress))).toString();
                if (s.isEmpty()) {
                    value = 0;
                } else {
                    // The string comes from a long, so Integer.valueOf throws
                    // NumberFormatException if the progress is outside the int range.
                    value = Integer.valueOf(s).intValue();
                }
                downloaditemholder.view.setProgress(value);
                downloaditemholder.view.setProgressTextVisibility(View.VISIBLE);
            } else {
            	// For any other state the state indicator is GONE.
            	downloaditemholder.view.setStateVisibility(View.GONE);
            }
            // New listeners are set on each bind so that a recycled row reports to this adapter.
            downloaditemholder.view.setOnIndexChangedListener(new PackageSelectionListener(this));
            downloaditemholder.view.setOnClickListener(new PackageClickListener(this));
        }
        return view;
    }
}
