package com.dalrotia.mp.api.view;

import android.view.View;

/**
 * A button of the proxy's screen; nothing in the code says what it opened.
 */
final class PhoneClickListener implements View.OnClickListener {
	final MobileProxyActivity activity;

	PhoneClickListener(MobileProxyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	}
}
