/*
 * TextView that scrolls its content sideways as a Runnable: each run shifts the text 3 pixels and
 * reposts itself every 40 ms until stopped. onDraw records the text width on the first draw, and
 * run uses that width to wrap the offset. Something must post or call run once to start the loop.
 */
package com.evsanix.appshare.newActivites.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 控件在屏幕上一直滚动
 * 
 */
public class ScrollAlwaysTextView extends TextView implements Runnable {
	private int textWidth;
	private boolean stopped = false; // 停止文字滚动标志
	private boolean measured = false;
	private int scrollOffset;

	public ScrollAlwaysTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollAlwaysTextView(Context context) {
		super(context);
	}

	public ScrollAlwaysTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 首次绘制时记录文字宽度
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!measured) {
			// Measured only once, so later changes to the text keep the first width.
			textWidth = (int) getPaint().measureText(getText().toString());
			measured = true;
		}
		setFocusable(false); // 点击的时候不用获得焦点
	}

	/**
	 * 滚动控件内的文字
	 */
	public void run() {
		if (!stopped) {
			// Example: at one 3-pixel step every 40 ms, the text moves 75 pixels per second.
			scrollOffset += 3;
			scrollTo(scrollOffset, 0);
			// When the scroll passes one view width on either side, the offset jumps: past the
			// left edge it restarts at textWidth, and past the right edge the next step begins at
			// minus the width.
			if (getScrollX() < -this.getWidth()) {
				scrollTo(textWidth, 0);
				scrollOffset = textWidth;
			} else if (getScrollX() > this.getWidth()) {
				scrollOffset = -this.getWidth();
			}
			postDelayed(this, 40);
		}
	}
}
