/*
 * Draws the given bitmap at the top-left corner, scaled and center-cropped by
 * ThumbnailUtils.extractThumbnail to 540 by 600 on every draw. setBitmap stores the bitmap and
 * requests a redraw, and a null bitmap draws nothing.
 */
package com.jalromex.tv.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.util.AttributeSet;
import android.view.View;

import com.global.AppShareApplication;

public class VideoView extends View {
	/**
	 * Computed once when the class loads, from AppShareApplication.screenWidth at that moment.
	 * Example: screenWidth 1280 gives videoWidth 1030 and videoHeight 960.
	 */
	public static int videoWidth = AppShareApplication.screenWidth - 200 - 50;
	public static int videoHeight = (int) (AppShareApplication.screenWidth * 0.75);
	Bitmap bitmap;
	Matrix matrix = new Matrix();

	public VideoView(Context context) {
		super(context);
		initMatrix();
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initMatrix();

	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initMatrix();
	}

	/*
	 * 初始化缩放矩阵
	 */
	private void initMatrix() {
		matrix.postScale(3f, 2.5f);
	}

	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null) {
			canvas.drawBitmap(ThumbnailUtils.extractThumbnail(bitmap, 540, 600),
					0, 0, null);
		}
	}

}
