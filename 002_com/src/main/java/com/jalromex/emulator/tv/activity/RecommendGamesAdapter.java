/*
 * Supplies the recommendation gallery with one item view per game, sized from the activity's
 * screen dimensions. The item's image comes from the activity's image loader, and its title is
 * chosen by locale. Pages fetched later are appended through addItems. Each item's title color
 * depends on whether its position equals the activity's selectedIndex, so the view must call
 * notifyDataSetChanged after selectedIndex changes to recolor the titles.
 */
package com.jalromex.emulator.tv.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.RelativeLayout;

import com.jalromex.emulator.tv.common.AppUtils;
import com.jalromex.emulator.tv.model.GameInfo;
import com.jalromex.emulator.tv.view.GalleryItemView;

import java.util.ArrayList;
import java.util.Iterator;

public final class RecommendGamesAdapter extends BaseAdapter {
    final RecommendGamesGalleryActivity activity;
    private Context context;
    private ArrayList items;
    private int itemHeight;
    private int itemWidth;
    private int textHeight;

    public RecommendGamesAdapter(RecommendGamesGalleryActivity activity, Context context, ArrayList items) {
        this.activity = activity;
        this.context = context;
        this.items = items;
        // Example: with screenWidth 1920 and screenHeight 1080, itemHeight is 1152, itemWidth is
        // 259 (from 259.2, truncated) and textHeight is 192.
        this.itemHeight = (int) (((double) activity.screenWidth) * 0.6d);
        this.itemWidth = (int) (((double) activity.screenHeight) * 0.24d);
        this.textHeight = (int) (((double) activity.screenWidth) * 0.1d);
    }

    public final void addItems(ArrayList list) {
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            GameInfo item = (GameInfo) iterator.next();
            // Stop at the first item that is already present
            if (this.items.contains(item)) {
                return;
            }
            this.items.add(item);
        }
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return (GameInfo) this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GameInfo item = (GameInfo) this.items.get(position);
        // convertView is never reused, so a new item view is built on every call.
        GalleryItemView view = new GalleryItemView(this.context);
        view.setLayoutParams(new Gallery.LayoutParams(this.itemWidth, this.itemHeight));
        view.getImageView().setLayoutParams(new RelativeLayout.LayoutParams(this.itemWidth, this.itemHeight));
        this.activity.imageLoader.displayImage(item.iconBUrl, view.getImageView(), this.activity.displayOptions);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(this.itemWidth, this.textHeight);
        // Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM, which pins the title strip to the bottom
        // of the item.
        p.addRule(12);
        p.setMargins(0, 5, 0, 3);
        view.getTitleView().setLayoutParams(p);
        // Chinese locales show appName; all others show appEnName.
        if (AppUtils.isChineseLocale(this.activity)) {
            view.setTitle(item.appName);
        } else {
            view.setTitle(item.appEnName);
        }
        // The selected position gets its own text color, and every other position gets a second
        // color.
        if (this.activity.selectedIndex == position) {
            view.getTitleView().setTextColor(-1);
        } else {
            view.getTitleView().setTextColor(-7829368);
        }
        return view;
    }
}
