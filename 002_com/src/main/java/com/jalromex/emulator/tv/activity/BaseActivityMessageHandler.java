/*
 * Turns numbered messages into navigation and actions on the owning BaseActivity, so other code
 * can post a message instead of calling the activity directly. Codes 1 to 4 move focus up, down,
 * left or right through handleFocusMove and record that direction in savedIndex. Code 5 acts on
 * the focused view, code 6 loads content, and codes 7 and 8 open the search and settings screens.
 * The activity's pendingFlag links codes 4 and 6: code 6 sets it and code 4 clears it.
 */
package com.jalromex.emulator.tv.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import com.jalromex.emulator.tv.view.GalleryFlow;
import com.jalromex.emulator.tv.view.GalleryItemView;

final class BaseActivityMessageHandler extends Handler {
    final BaseActivity activity;

    BaseActivityMessageHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Move focus up (View.FOCUS_UP)
            View currentFocus = this.activity.getCurrentFocus();
            if (currentFocus != null) {
                // Up and down check the current focus for null and request focus on the returned
                // view. Left and right skip both steps and ignore the return value.
                View nextView = this.activity.handleFocusMove(currentFocus, 33);
                if (nextView != null) {
                    nextView.requestFocus();
                }
            }
            // savedIndex keeps the last direction constant, here View.FOCUS_UP.
            this.activity.savedIndex = 33;
        } else if (msg.what == 2) {
            // Move focus down (View.FOCUS_DOWN)
            View currentFocus = this.activity.getCurrentFocus();
            if (currentFocus != null) {
                View nextView = this.activity.handleFocusMove(currentFocus, 130);
                if (nextView != null) {
                    nextView.requestFocus();
                }
            }
            this.activity.savedIndex = 130;
        } else if (msg.what == 3) {
            // Move focus left (View.FOCUS_LEFT)
            this.activity.handleFocusMove(this.activity.getCurrentFocus(), 17);
            this.activity.savedIndex = 17;
        } else if (msg.what == 4) {
            // Move focus right (View.FOCUS_RIGHT)
            ((BaseActivity) this.activity).pendingFlag = false;
            this.activity.handleFocusMove(this.activity.getCurrentFocus(), 66);
            this.activity.savedIndex = 66;
        } else if (msg.what == 5) {
            // The confirm action depends on the focused view: a GalleryFlow opens game info for
            // itself, a GalleryItemView opens it for its parent gallery, a GridView refreshes
            // data, and any other non-null view is clicked.
            if (this.activity.getCurrentFocus() instanceof GalleryFlow) {
                this.activity.openGameInfo(this.activity, this.activity.getCurrentFocus());
            } else if (this.activity.getCurrentFocus() instanceof GalleryItemView) {
                this.activity.openGameInfo(this.activity, (View) this.activity.getCurrentFocus().getParent());
            } else if (this.activity.getCurrentFocus() instanceof GridView) {
                this.activity.onDataRefresh();
            } else if (this.activity.getCurrentFocus() != null) {
                this.activity.getCurrentFocus().performClick();
            }
        } else if (msg.what == 6) {
            // When the parent is a MainToplistActivity or GridViewActivity, the first code 6 only
            // sets pendingFlag, resets gridIndex to 0 and moves focus left. A second code 6 with
            // the flag still set falls through to loadContent.
            if (((BaseActivity) this.activity).parentActivity != null && ("com.jalromex.emulator.tv.activity.MainToplistActivity".equals(((BaseActivity) this.activity).parentActivity.getClass().getName()) || "com.jalromex.emulator.tv.activity.GridViewActivity".equals(((BaseActivity) this.activity).parentActivity.getClass().getName()))) {
                if (!((BaseActivity) this.activity).pendingFlag) {
                    ((BaseActivity) this.activity).pendingFlag = true;
                    this.activity.gridIndex = 0;
                    this.activity.handleFocusMove(this.activity.getCurrentFocus(), 17);
                    return;
                }
            }
            this.activity.loadContent();
        } else if (msg.what == 7) {
            // FLAG_ACTIVITY_REORDER_TO_FRONT brings a search activity that is already in the task
            // to the front instead of stacking a new one.
            this.activity.startActivity(new Intent(this.activity, MainSearchActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        } else if (msg.what == 8) {
            this.activity.startActivity(new Intent(this.activity, MainSetActivity.class));
        }
    }
}
