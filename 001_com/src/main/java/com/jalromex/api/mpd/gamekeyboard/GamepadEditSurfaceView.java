package com.jalromex.api.mpd.gamekeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

/**
 * Touch-layout editor: draws each point of the layout as a circle with its key code, and a drag
 * moves the point under the finger. When the finger lifts after a drag, the handler gets what 1
 * with the points.
 */
public class GamepadEditSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	private static final int POINT_RADIUS = 40;
	private Handler handler;
	private ArrayList touchPoints = new ArrayList();
	private Util.TouchPoint dragged;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GamepadEditSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		paint.setTextSize(28);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setTouchPoints(ArrayList points) {
		touchPoints = points;
		drawPoints();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			for (Object o : touchPoints) {
				Util.TouchPoint point = (Util.TouchPoint) o;
				if (Math.hypot(point.x - x, point.y - y) <= Math.max(point.r, POINT_RADIUS)) {
					dragged = point;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragged != null) {
				dragged.x = x;
				dragged.y = y;
				drawPoints();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragged != null) {
				dragged = null;
				handler.obtainMessage(1, touchPoints).sendToTarget();
			}
			break;
		}
		return true;
	}

	/**
	 * Sticks are blue rings of their radius, buttons green discs; the one being dragged is red.
	 */
	private void drawPoints() {
		Canvas canvas = getHolder().lockCanvas();
		if (canvas == null) {
			return;
		}
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		for (Object o : touchPoints) {
			Util.TouchPoint point = (Util.TouchPoint) o;
			paint.setColor(point == dragged ? Color.RED : point.r > 0 ? Color.BLUE : Color.GREEN);
			paint.setStyle(point.r > 0 ? Paint.Style.STROKE : Paint.Style.FILL);
			canvas.drawCircle(point.x, point.y, Math.max(point.r, POINT_RADIUS), paint);
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawText(String.valueOf(point.keyCode), point.x, point.y + 10, paint);
		}
		getHolder().unlockCanvasAndPost(canvas);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		drawPoints();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		drawPoints();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
