/*
 * Runnable that PollThread posts to the UI thread, writing each state, key and axis entry's value
 * into its label as text.
 */
package com.jalromex.api.mpd.activity;

final class UiUpdater implements Runnable {
    final ExampleActivity2 activity;

    UiUpdater(ExampleActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Every entry must have a label set before the first run, or setText throws.
        for (ButtonEntry entry : activity.states.values()) {
            entry.label.setText(String.valueOf(entry.value));
        }
        for (ButtonEntry entry : activity.keys.values()) {
            entry.label.setText(String.valueOf(entry.value));
        }
        for (AxisEntry entry : activity.axes.values()) {
            entry.label.setText(String.valueOf(entry.value));
        }
    }
}
