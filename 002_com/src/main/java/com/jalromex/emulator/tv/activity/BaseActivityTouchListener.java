/*
 * Consumes every touch by returning true, so Android skips the view's own onTouchEvent and touch
 * input has no effect.
 */
package com.jalromex.emulator.tv.activity;

import android.view.MotionEvent;
import android.view.View;

final class BaseActivityTouchListener implements View.OnTouchListener {
    final BaseActivity activity;

    BaseActivityTouchListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
