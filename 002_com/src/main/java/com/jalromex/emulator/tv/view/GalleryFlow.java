package com.jalromex.emulator.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/** The picks' gallery (layout_gallery): a row of covers, one selected at a time. */
public class GalleryFlow extends Gallery {
	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
