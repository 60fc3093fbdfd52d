/*
 * Fades each successfully loaded toplist image into its ImageView over 500 ms. A null bitmap skips
 * the animation, and all other loading events keep the default empty behaviour.
 */
package com.jalromex.emulator.tv.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

final class ImageFadeInListener extends SimpleImageLoadingListener {
    final MainToplistActivity activity;

    private ImageFadeInListener(MainToplistActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    ImageFadeInListener(MainToplistActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            FadeInBitmapDisplayer.animate((ImageView) view, 500);
        }
    }
}
