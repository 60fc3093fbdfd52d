/*
 * Receives Universal Image Loader callbacks for images on MainDownloadActivity and fades in each
 * image that loads successfully. The start, failure and cancel callbacks do nothing.
 */
package com.jalromex.emulator.tv.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

final class DownloadImageLoadingListener implements ImageLoadingListener {
    final MainDownloadActivity activity;

    DownloadImageLoadingListener(MainDownloadActivity download) {
        activity = download;
    }

    @Override
    public final void onLoadingCancelled(String s, View view) {
    }

    @Override
    public final void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // The view is cast to ImageView, so this listener must only be used for loads that target
        // an ImageView. The value 2000 is the fade duration in milliseconds.
        FadeInBitmapDisplayer.animate((ImageView)view, 2000);
    }

    @Override
    public final void onLoadingFailed(String s, View view, FailReason failreason) {
    }

    @Override
    public final void onLoadingStarted(String s, View view) {
    }
}
