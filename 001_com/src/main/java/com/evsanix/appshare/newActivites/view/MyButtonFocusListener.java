/*
 * Swaps a MyButton's parent layout between the focus and focus_white drawables as the button gains
 * or loses focus.
 */
package com.evsanix.appshare.newActivites.view;

import android.view.View;

import com.jalromex.calvanex.bluetoothconn.R;

final class MyButtonFocusListener implements View.OnFocusChangeListener {
	final MyButton myButton;

	MyButtonFocusListener(MyButton myButton) {
		this.myButton = myButton;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			myButton.parentLayout.setBackgroundResource(R.drawable.focus);
		} else {
			myButton.parentLayout.setBackgroundResource(R.drawable.focus_white);
		}
	}
}
