/*
 * Slides a MagnetImageView's image in steps by posting messages to itself, and each tick copies
 * the current image matrix and applies step along the axis chosen by view.horizontal. Message 1
 * starts at step 0, and message 2 raises step by 2 per tick up to getStepLimit(), then marks the
 * view idle. Message 6 starts at the limit, and message 3 lowers step by 2 until it is no longer
 * positive.
 */
package com.jalromex.emulator.tv.view;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

final class MagnetAnimationHandler
extends Handler {
    private Matrix matrix = new Matrix();
    private float step = 0.0F;
    final MagnetImageView view;

    MagnetAnimationHandler(MagnetImageView magnetimageview) {
        super();
        view = magnetimageview;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        matrix.set(view.getImageMatrix());
        switch (msg.what) {
            case 1:
                step = 0.0F;
                view.applyMatrix(matrix, view.horizontal ? step : 0.0F, !view.horizontal ? step : 0.0F);
                view.animationHandler.sendEmptyMessage(2);
                break;
            case 2:
                view.applyMatrix(matrix, view.horizontal ? step : 0.0F, !view.horizontal ? step : 0);
                // With a limit of 6, message 2 applies steps 0, 2, 4 and 6 and stops re-posting at
                // 6.
                if (step < view.getStepLimit())
                    view.animationHandler.sendEmptyMessage(2);
                else
                    view.isIdle = true;
                step += 1.0F;
                step += 1.0F;
                break;
            case 3:
                float x = view.horizontal ? step : 0;
                float y = view.horizontal ? 0.0F : step;
                view.applyMatrix(matrix, x, y);
                // From a limit of 6, ticks apply 6, 4, 2 and 0, leaving step at -2.
                if (step > 0) {
                    view.animationHandler.sendEmptyMessage(3);
                } else {
                    view.isIdle = true;
                    if (!view.endNotified && (view.endListener != null)) {
                        MagnetAnimationEndListener arg = view.endListener;
                        MagnetImageView magnetImageView = view;
                        int state = view.stateId;
                    }
                }
                step -= 1.0F;
                step -= 1.0F;
                break;
            case 6:
                step = view.getStepLimit();
                view.applyMatrix(matrix, view.horizontal ? step : 0.0F, view.horizontal ? 0.0F : step);
                view.animationHandler.sendEmptyMessage(3);
                break;
            default:
                break;
        }
    }
}
