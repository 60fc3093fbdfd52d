package com.evsanix.appshare.newActivites;

import android.widget.Toast;

import com.calvanex.api.ErrorListener;
import com.calvanex.api.event.ErrorEvent;

final class ErrorCallback implements ErrorListener {
	final BaseActivity activity;
	
	ErrorCallback(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(ErrorEvent error) {
		// Code 16386 shows a toast asking to install the server side. Every other code is
		// ignored.
		switch (error.getCode()) {
        case 16386:
            Toast.makeText(this.activity, "请先安装服务端", Toast.LENGTH_LONG).show();
            return;
        default:
            return;
    } 

	}
}
