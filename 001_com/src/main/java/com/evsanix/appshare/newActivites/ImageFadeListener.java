/*
 * An image-loader listener for the game grid that fades each loaded image into its ImageView over
 * 500 milliseconds. A load that yields no bitmap leaves the view as it is.
 */
package com.evsanix.appshare.newActivites;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class ImageFadeListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {
    final GridViewActivity activity;

    private ImageFadeListener(GridViewActivity activity) {
		this.activity = activity;
	}

    /**
     * The byte argument only selects this package-visible constructor, and its value is ignored.
     */
    ImageFadeListener(GridViewActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (bitmap != null) {
            com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate((ImageView) view, 500);
        }
    }
}
