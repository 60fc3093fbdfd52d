/*
 * Image loader callback for the game info screen that reacts only to a successful load. It fades
 * the loaded image into its view over 2000 ms and ignores start, failure and cancellation.
 */
package com.jalromex.emulator.tv.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

final class GameInfoImageListener implements ImageLoadingListener {
    final GameInfoActivity activity;

    GameInfoImageListener(GameInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The view is cast to ImageView, so this listener must only be attached to loads that
        // target an ImageView. Unlike the toplist listener, a null bitmap is not checked for here.
        FadeInBitmapDisplayer.animate((ImageView) view, 2000);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason reason) {
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }
}
