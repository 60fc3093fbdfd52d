package com.calvanex.api.workmode.btcursor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * Full-screen view that draws the cursor bitmap with its top-left corner, the arrow tip, at (x,
 * y).
 */
final class CursorView extends ViewGroup
{

    public CursorView(CursorOverlay owner, Context ctx) {
        super(ctx);
        // A ViewGroup draws nothing of its own unless told to.
        setWillNotDraw(false);
        this.bitmap = null;
        this.x = 0f;
        this.y = 0f;
        this.owner = owner;

        // Transparent square of 2 x cursorSize, e.g. 80x80 for size 40.
        Bitmap cursor = Bitmap.createBitmap((int)(2f * CursorOverlay.cursorSize), (int)(2f * CursorOverlay.cursorSize), Bitmap.Config.ARGB_8888);
        Canvas cur_canvas = new Canvas(cursor);
        cur_canvas.drawColor(0x00000000);

        Path triPath = new Path();
        // Arrow outline; at size 40 the points are (0,0) (28.3,28.3) (17.0,28.3) (21.1,36.0)
        // (12.0,40) (8.5,31.5) (0,40).
        triPath.moveTo(0f, 0f);
        triPath.lineTo(CursorOverlay.cursorSize * 0.7071f, CursorOverlay.cursorSize * 0.7071f);
        triPath.lineTo(CursorOverlay.cursorSize * 0.4243f, CursorOverlay.cursorSize * 0.7071f);
        triPath.lineTo(CursorOverlay.cursorSize * 0.5276f, CursorOverlay.cursorSize * 0.9002f);
        triPath.lineTo(CursorOverlay.cursorSize * 0.3006f, CursorOverlay.cursorSize * 1.0000f);
        triPath.lineTo(CursorOverlay.cursorSize * 0.2123f, CursorOverlay.cursorSize * 0.7879f);
        triPath.lineTo(0f, CursorOverlay.cursorSize);
        triPath.close();

        // The clip limits the fill to the arrow. A colorMode other than 0 or 1 leaves it
        // transparent, with only the outline.
        cur_canvas.clipPath(triPath);
        if(CursorOverlay.colorMode == 0) //white
        {
            cur_canvas.drawColor(0xFFFFFFFF);
        }
        else if(CursorOverlay.colorMode == 1) //black
        {
            cur_canvas.drawColor(0xFF000000);
        }

        Paint cur_p = new Paint();
        cur_p.setStyle(Paint.Style.STROKE);
        cur_p.setColor(0xFF000000);
        // The clip is still active, so only the inner half of the stroke is drawn.
        cur_canvas.drawPath(triPath, cur_p);

        this.bitmap = cursor;

        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setTextSize(10f);
        this.paint.setARGB(0xFF, 0xFF, 0x00, 0x00);
    }

    public final void setPosition(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    public final void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(this.visible)
        {
            // The bitmap's corner is at the position, so the arrow tip marks the click point.
            canvas.drawBitmap(this.bitmap, this.x, this.y, null);
        }
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        //do nothing
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches this view.
        return true;
    }
    
    boolean visible;
    final CursorOverlay owner;
    public float y;
    public float x;
    private Paint paint;
    Bitmap bitmap;
}
