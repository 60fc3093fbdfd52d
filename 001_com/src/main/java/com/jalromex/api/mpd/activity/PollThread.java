/*
 * Background loop for ExampleActivity2 that runs about every 20 ms until interrupted. Each pass
 * detects a new connection from state 1 and then posts UiUpdater to the UI thread.
 */
package com.jalromex.api.mpd.activity;

import android.os.SystemClock;

import java.util.Map;

final class PollThread extends Thread {

    final ExampleActivity2 activity;

    PollThread(ExampleActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        while (!isInterrupted()) {
            long currentTimeMillis = SystemClock.uptimeMillis();
            // State 1 is the connection state; on a new connection all states are read once
            if (!activity.connected && activity.states.get(Integer.valueOf(1)).value == 1) {
                activity.onControllerConnected();
                for (Map.Entry<Integer, ButtonEntry> entry : activity.states.entrySet()) {
                    int intValue = ((Integer) entry.getKey()).intValue();
                    ((ButtonEntry) entry.getValue()).value = activity.controller.getState(intValue);
                }
                activity.connected = true;
            }
            // The states map must contain key 1, or these lookups throw. A value of 0 rearms the
            // connect step above.
            if (activity.states.get(Integer.valueOf(1)).value == 0) {
                activity.connected = false;
            }
            activity.runOnUiThread(activity.uiUpdater);
            // Keeps a 20 ms period: a 5 ms pass sleeps 15 ms, while a 25 ms pass gives -5 and
            // loops without sleeping.
            long delay = 20 - (SystemClock.uptimeMillis() - currentTimeMillis);
            if (delay > 0) {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    // Catching the exception clears the interrupt flag, so it is set again to let
                    // the while condition end the loop.
                    interrupt();
                }
            }
        }
    }
}
