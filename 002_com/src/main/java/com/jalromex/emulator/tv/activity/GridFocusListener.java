/*
 * Redraws the whole grid through its adapter whenever a view it listens to gains or loses focus.
 */
package com.jalromex.emulator.tv.activity;

import android.view.View;

final class GridFocusListener implements View.OnFocusChangeListener{
	final GridViewActivity activity;

	GridFocusListener(GridViewActivity slf) {
		this.activity = slf;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		activity.gridAdapter.notifyDataSetChanged();
	}

}
