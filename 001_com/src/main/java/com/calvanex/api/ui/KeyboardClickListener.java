package com.calvanex.api.ui;

import android.view.View;

import com.calvanex.api.CalvanexManager;

final class KeyboardClickListener implements View.OnClickListener
{

    KeyboardClickListener( OPD_KeyBoardActivity activity ) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Key ids are resolved by name on every click.
        if (view.getId() == ResourceHelper.getViewId(this.activity.context, "keyboard_item_del")) {
            // Delete on an empty buffer does nothing.
            if (this.activity.input.length() > 0) {
                this.activity.input.delete(this.activity.input.length() - 1, this.activity.input.length());
            }
        }
        else if (view.getId() == ResourceHelper.getViewId(this.activity.context, "keyboard_item_ok")) {
            // OK with an empty field returns before the display refresh and notify below.
            if (this.activity.searchText.getText().toString().isEmpty()) {
                return;
            }

            CalvanexManager.getInstance().notifyKeyboardInput(this.activity.input.toString());
            CalvanexManager.getInstance().setKeyboardResult(1);
            // finish() returns normally, so return here to skip the refresh and the second notify
            // below after OK.
            this.activity.finish();
            return;
        }
        else {
            this.activity.input.append(view.getTag().toString());
        }

        // The display is upper-cased, but the buffer keeps its original case.
        this.activity.searchText.setText(this.activity.input.toString().toUpperCase());
        CalvanexManager.getInstance().notifyKeyboardInput(this.activity.input.toString());
    }
    
    final OPD_KeyBoardActivity activity;
}
