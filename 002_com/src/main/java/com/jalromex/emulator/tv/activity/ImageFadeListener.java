/*
 * Image-loader callback that plays a 500 ms fade-in on the target ImageView once a bitmap has
 * loaded. A load that completes with a null bitmap gets no animation.
 */
package com.jalromex.emulator.tv.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

final class ImageFadeListener extends SimpleImageLoadingListener {

	final GridViewActivity activity;

	@Override
	public final void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		if (loadedImage != null) {
			FadeInBitmapDisplayer.animate((ImageView) view, 500);
		}
	}

	ImageFadeListener(GridViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this overload only calls the one-argument constructor.
	 */
	ImageFadeListener(GridViewActivity activity, byte marker) {
		this(activity);
	}

}
