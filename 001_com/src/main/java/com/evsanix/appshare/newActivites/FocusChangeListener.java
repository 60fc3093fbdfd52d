/*
 * A focus listener that asks the game grid's adapter to redraw its cells whenever a view gains or
 * loses focus.
 */
package com.evsanix.appshare.newActivites;

import android.view.View;

final class FocusChangeListener implements View.OnFocusChangeListener {
	final GridViewActivity activity;
	
	FocusChangeListener(GridViewActivity activity) {
		this.activity = activity;
	}

	public final void onFocusChange(View v, boolean hasFocus) {
		activity.adapter.notifyDataSetChanged();
	}
}
