/*
 * Listens for external controller events for a BaseActivity and forwards the work to a
 * GamepadHandler built with it. That handler is bound to the looper of the thread that builds this
 * listener.
 */
package com.evsanix.appshare.newActivites;

import android.os.Handler;

import com.jalromex.controller.Opd_KeyEvent;
import com.jalromex.controller.Opd_MotionEvent;
import com.jalromex.controller.Opd_StateEvent;
import com.jalromex.controller.OpdEventListener;

final class GamepadListener implements OpdEventListener {
	final BaseActivity activity;
	Handler handler;

	GamepadListener(BaseActivity activity) {
		this.activity = activity;
		handler = new GamepadHandler(this);
	}

	@Override
	public final void onStateEvent(Opd_StateEvent arg0) {

	}

	@Override
	public final void onMotionEvent(Opd_MotionEvent event) {
		// Axes 0 and 1 are read as horizontal and vertical. A non-zero value only prints a
		// direction label to standard output.
		float aix = event.getAxisValue(0);
		float aiy = event.getAxisValue(1);
		float aiz = event.getAxisValue(11);
		float air = event.getAxisValue(14);
		if (aix != 0) {
			if (aix < 0) {
				System.out.println("左");
			}
			if (aix > 0) {
				System.out.println("右");
			}

		}
		if (aiy != 0) {
			if (aiy > 0) {
				System.out.println("下");
			}
			if (aiy < 0) {
				System.out.println("上");
			}

		}

	}

	@Override
	public final void onKeyEvent(Opd_KeyEvent arg0) {
		// Only a press, action 0, of key code 97 has an effect: it posts message 6, which makes
		// the handler rebuild the screen content.
		switch (arg0.getAction()) {
		case 0:
			switch (arg0.getKeyCode()) {
			case 97:
				handler.sendEmptyMessage(6);
				break;

			}
			break;
		case 1:

			break;

		}

	}
}
