/*
 * Handles UI work for MainGamesActivity on the handler's thread. Messages 0 and 1 show the icon
 * URLs fetched by the activity's two RandomIconThread instances in the recommend and toplist
 * images. Messages 114 and 2 show toasts, and any other code is ignored.
 */
package com.jalromex.emulator.tv.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.loader.RandomIconThread;

final class GamesHandler extends Handler
{
	final MainGamesActivity activity;
	/**
	 * Holds the last URL read for message 0; message 1 compares its own URL against it.
	 */
	String lastImageUrl;

	GamesHandler(MainGamesActivity mainActivity)
	{
		lastImageUrl = null;
		activity = mainActivity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what) {
		case 0:
			if (activity.randomIconThread1 != null) {
				lastImageUrl = activity.randomIconThread1.getIconUrl();
				if (lastImageUrl != null && !lastImageUrl.isEmpty())
					activity.imageLoader.displayImage(lastImageUrl, activity.recommend, activity.faceOptions1, activity.imageListener);
			}

			break;

		case 1:
			if (activity.randomIconThread2 != null) {
				String s = activity.randomIconThread2.getIconUrl();
				// The comparison with lastImageUrl uses reference equality, so only the very same
				// String object counts as a repeat.
				if (s == null || lastImageUrl == s || s.isEmpty()) {
					// no usable icon yet: start a new thread to fetch another one
					activity.randomIconThread2 = new RandomIconThread(activity.gamesHandler, 1);
					activity.randomIconThread2.start();
				} else {
					activity.imageLoader.displayImage(s, activity.toplist, activity.faceOptions2, activity.imageListener);
				}
			}

			break;
		case 114: {
            Toast.makeText(activity, R.string.updata_downloading, Toast.LENGTH_LONG).show();
			break;
		}
		case 2: {
			final String text = "\u8bf7\u5148\u63d2\u5165\u5b58\u50a8\u5361\uff0c\u7136\u540e\u91cd\u65b0\u6253\u5f00\u5e94\u7528\uff01";
			Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			break;
		}
		default:
			break;
		}
	}
}
