/*
 * Caches an item view's title and image so the toplist adapter can skip findViewById on reuse.
 */
package com.jalromex.emulator.tv.activity;

import android.widget.ImageView;
import android.widget.TextView;

public final class ToplistGridViewHolder {
    TextView title;
    ImageView image;
    final MainToplistActivity activity;

    public ToplistGridViewHolder(MainToplistActivity activity) {
        this.activity = activity;
    }
}
