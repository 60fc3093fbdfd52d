/*
 * Shows the download speed on the detail screen from code 0 messages that carry a Long from the
 * speed timer.
 */
package com.jalromex.emulator.tv.activity;

import android.os.Handler;
import android.os.Message;

final class SpeedHandler extends Handler {
	final GameInfoActivity activity;

	SpeedHandler(final GameInfoActivity slf) {
		this.activity = slf;
	}

	@Override
	public final void handleMessage(final Message message) {

		if (message.what == 0) {
			// While retryCount is 0 or less, a message only shows 0K/S and bumps the counter, so
			// the first sample is not displayed.
			if (this.activity.retryCount <= 0) {
				this.activity.retryCount++;
				this.activity.networkSpeedText.setText("0K/S");
			} else {
				String trafficSpeed;
				final long speed = (Long) message.obj;
				if (speed > 1024) {
					// The integer division happens before the widening to double. For example,
					// 2560 gives 2.0M.
					final double size = speed / 1024;
					if (size > 10) {
						trafficSpeed = "50K";
					} else {
						trafficSpeed = size + "M";
					}
				} else {
					trafficSpeed = speed + "K";
				}

				this.activity.networkSpeedText.setText(trafficSpeed + "/S");
			}
		}
	}
}
