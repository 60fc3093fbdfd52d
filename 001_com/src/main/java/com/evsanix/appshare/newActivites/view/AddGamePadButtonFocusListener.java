/*
 * Swaps an AddGamePadButton's parent layout between the focus and focus_white drawables as it
 * gains or loses focus, and prints each new focus state to standard output.
 */
package com.evsanix.appshare.newActivites.view;

import android.view.View;

import com.jalromex.calvanex.bluetoothconn.R;

final class AddGamePadButtonFocusListener implements View.OnFocusChangeListener {
	final AddGamePadButton button;

	AddGamePadButtonFocusListener(AddGamePadButton button) {
		this.button = button;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			button.parentLayout.setBackgroundResource(R.drawable.focus);
		} else {
			button.parentLayout.setBackgroundResource(R.drawable.focus_white);
		}
		System.out.println(hasFocus);
	}
}
