package com.dalrotia.mp.api.view;

import android.content.DialogInterface;

final class CancelExitListener implements DialogInterface.OnClickListener {
	final MobileProxyActivity activity;

	CancelExitListener(MobileProxyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
