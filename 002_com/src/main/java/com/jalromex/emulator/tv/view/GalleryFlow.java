package com.jalromex.emulator.tv.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * The picks' gallery (layout_gallery): a cover flow, a row of covers, one selected at a time, the
 * others turned away and set back the farther they are from the centre.
 */
public class GalleryFlow extends Gallery {
	private final Camera camera = new Camera();

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int center = getWidth() / 2;
		// -1 at the left edge, 0 in the centre, 1 at the right edge
		float offset = center == 0 ? 0 : Math.max(-1f, Math.min(1f, (child.getLeft() + child.getWidth() / 2 - center) / (float) center));
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		Matrix matrix = t.getMatrix();
		camera.save();
		camera.translate(0, 0, Math.abs(offset) * 200);
		camera.rotateY(-offset * 50);
		camera.getMatrix(matrix);
		camera.restore();
		matrix.preTranslate(-child.getWidth() / 2f, -child.getHeight() / 2f);
		matrix.postTranslate(child.getWidth() / 2f, child.getHeight() / 2f);
		return true;
	}
}
