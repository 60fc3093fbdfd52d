/*
 * Runs a short scale bounce on a MagnetImageView by posting messages to itself, applying one fixed
 * scale to a copy of the current image matrix each tick. Message 1 starts a bounce only if the
 * view is idle, using the fourth root of scaleFactor. Message 6 re-posts itself until the view is
 * idle, then starts one with the fourth root of its reciprocal.
 */
package com.jalromex.emulator.tv.view;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

final class MagnetBounceHandler
extends Handler {
    private Matrix matrix = new Matrix();
    private float scale;
    int step = 0;
    final MagnetImageView view;

    MagnetBounceHandler(MagnetImageView magnetimageview) {
        super();
        view = magnetimageview;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        matrix.set(view.getImageMatrix());
        switch (msg.what){
            case 1:
                if (view.isIdle) {
                    // Clearing isIdle makes a pending message 6 wait until this bounce finishes.
                    view.isIdle = false;
                    step = 0;
                    scale = (float) Math.sqrt(Math.sqrt(view.scaleFactor));
                    view.applyMatrix(matrix, scale);
                    view.bounceHandler.sendEmptyMessage(2);
                }
                break;
            case 2:
                view.applyMatrix(matrix, scale);
                // Step runs from 0 to 4, so message 2 applies the scale five times before setting
                // isIdle.
                if (step < 4){
                    view.bounceHandler.sendEmptyMessage(2);
                } else {
                    view.isIdle = true;
                    if (!view.endNotified && (view.endListener != null)){
                        MagnetAnimationEndListener animationEndListener = view.endListener;
                        MagnetImageView magnetImageView = view;
                        int state = view.stateId;
                    }
                }
                step = step + 1;
                break;
            case 6:
                if (!view.isIdle){
                    view.bounceHandler.sendEmptyMessage(6);
                } else  {
                    view.isIdle = false;
                    step = 0;
                    scale = (float) Math.sqrt(Math.sqrt(1.0F / view.scaleFactor));
                    view.applyMatrix(matrix, scale);
                    view.bounceHandler.sendEmptyMessage(2);
                }
                break;
            default:
                break;
        }
    }
}
