/*
 * Highlights the focused search view by setting a background on its parent, search_focus when
 * focus is gained and search_focus_white when it is lost, so the parent container shows the
 * highlight.
 */
package com.jalromex.emulator.tv.activity;

import android.view.View;

import com.jalromex.android.tv.R;

final class SearchFocusListener implements View.OnFocusChangeListener {

	final MainSearchActivity activity;

	SearchFocusListener(final MainSearchActivity callerActivity) {
		activity = callerActivity;
	}

	@Override
	public final void onFocusChange(final View v, final boolean hasFocus) {
		if (hasFocus) {
			((View) v.getParent())
					.setBackgroundResource(R.drawable.search_focus);
		} else {
			((View) v.getParent())
					.setBackgroundResource(R.drawable.search_focus_white);
		}
	}

}
