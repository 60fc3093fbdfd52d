/*
 * Holds one named axis: its label and latest float value, written by ControllerListener and
 * displayed by UiUpdater.
 */
package com.jalromex.api.mpd.activity;

import android.widget.TextView;

final class AxisEntry {
    final ExampleActivity2 activity;
    final String name;

    TextView label;

    float value;

    AxisEntry(ExampleActivity2 activity, String name) {
        this.activity = activity;
        this.name = name;
    }
}
