package com.jalromex.emulator.tv.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** One cover of the picks' gallery: the game's image with its name over it. */
public class GalleryItemView extends RelativeLayout {
	private final ImageView imageView;
	private final TextView titleView;

	public GalleryItemView(Context context) {
		super(context);
		imageView = new ImageView(context);
		addView(imageView);
		titleView = new TextView(context);
		addView(titleView);
	}

	public ImageView getImageView() {
		return imageView;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}
}
