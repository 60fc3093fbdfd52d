package com.dalrotia.mp.api.view;

import android.content.DialogInterface;

/**
 * Logs out: the proxy's screens close.
 */
final class ConfirmExitListener implements DialogInterface.OnClickListener {
	final MobileProxyActivity activity;

	ConfirmExitListener(MobileProxyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		WindowHelper.exit();
	}
}
