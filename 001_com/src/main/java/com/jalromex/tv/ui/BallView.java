/*
 * An ImageView that can be placed at an absolute pixel position while keeping its current width
 * and height.
 */
package com.jalromex.tv.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BallView extends ImageView {

	public BallView(Context context) {
		super(context);
	}

	public BallView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public BallView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	public final void setPosition(int x, int y) {
		// The frame is set from the view's current size, so x and y are the new top-left corner.
		super.setFrame(x, y, x + getWidth(), y + getHeight());
	}

}
