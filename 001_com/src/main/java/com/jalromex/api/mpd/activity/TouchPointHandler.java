package com.jalromex.api.mpd.activity;

import android.os.Handler;
import android.os.Message;

import com.jalromex.api.mpd.gamekeyboard.Util;

import java.util.ArrayList;

/**
 * Keeps the owning TouchPointActivity for messages posted to this handler's Looper thread; saves
 * the layout that GamepadEditSurfaceView edits.
 */
final class TouchPointHandler extends Handler {
	
	final TouchPointActivity activity;

	   TouchPointHandler(final TouchPointActivity activity) {
	      this.activity = activity;
	   }
	   
	   @Override
	   public final void handleMessage(final Message msg) {
	      final int what = msg.what;
	      // 1: a point was moved; the layout is saved as the user's one for the game
	      if (what == 1) {
	         Util.saveTouchPoints(activity.getIntent().getStringExtra("package"), activity.getIntent().getIntExtra("inch", 0), (ArrayList) msg.obj);
	      }
	   }
}
