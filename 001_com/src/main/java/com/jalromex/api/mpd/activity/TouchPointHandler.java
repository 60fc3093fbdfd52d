package com.jalromex.api.mpd.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Keeps the owning TouchPointActivity for messages posted to this handler's Looper thread.
 */
final class TouchPointHandler extends Handler {
	
	final TouchPointActivity activity;

	   TouchPointHandler(final TouchPointActivity activity) {
	      this.activity = activity;
	   }
	   
	   @Override
	   public final void handleMessage(final Message msg) {
	      final int what = msg.what;
	   }
}
