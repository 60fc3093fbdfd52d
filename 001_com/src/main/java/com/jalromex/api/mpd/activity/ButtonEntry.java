/*
 * Holds one named key or state: its label and last int value, written by ControllerListener and
 * displayed by UiUpdater.
 */
package com.jalromex.api.mpd.activity;

import android.widget.TextView;

final class ButtonEntry {
    final ExampleActivity2 activity;
    TextView label;
    final String name;
    int value;

    ButtonEntry(ExampleActivity2 activity, String name) {
        this.activity = activity;
        this.name = name;
    }
}
