/*
 * On focus gain, starts the reverse animation with message 6, sent to the bounce handler when the
 * view is marked centered and to the slide handler otherwise. On focus loss, recomputes offsetX,
 * offsetY, horizontal and centered from the view size, calls prepareMagnetAnimation, and starts
 * the forward animation with message 1 on the matching handler.
 */
package com.jalromex.emulator.tv.view;

import android.view.View;

final class MagnetFocusChangeListener
implements View.OnFocusChangeListener {
    final MagnetImageView view;

    MagnetFocusChangeListener(MagnetImageView magnetimageview) {
        super();
        view = magnetimageview;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (view.stateListener != null) {
                MagnetStateListener view1 = view.stateListener;
                MagnetImageView view2 = view;
                int state = view.stateId;
            }
            if (view.centered) {
                view.bounceHandler.sendEmptyMessage(6);
                return;
            }
            view.animationHandler.sendEmptyMessage(6);
            return;
        }

        float x = view.viewWidth;
        float y = view.viewHeight;
        view.offsetX = view.viewWidth / 2 - x;
        view.offsetY = view.viewHeight / 2 - y;
        // The axis with the larger offset magnitude becomes the slide axis that
        // MagnetAnimationHandler reads.
        view.horizontal = Math.abs(view.offsetX) > Math.abs(view.offsetY);
        view.centered = (x > view.viewWidth / 3) &&
                (x < view.viewWidth * 2 / 3) &&
                (y > view.viewHeight / 3) &&
                (y < view.viewHeight * 2 / 3);
        view.prepareMagnetAnimation();
        if (view.centered) {
            view.bounceHandler.sendEmptyMessage(1);
        } else {
            view.animationHandler.sendEmptyMessage(1);
        }
        view.bounceHandler.sendEmptyMessage(11);
    }
}
