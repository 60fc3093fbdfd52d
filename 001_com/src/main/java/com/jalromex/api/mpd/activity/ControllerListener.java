/*
 * Copies controller events into the entry maps of ExampleActivity2: key actions by key code, state
 * values by state id, and axis values by axis id. It only stores values, and PollThread later
 * posts UiUpdater to show them. It also keeps the previous key code and action on the activity for
 * the L1/R1 close check.
 */
package com.jalromex.api.mpd.activity;

import com.bda.controller.KeyEvent;
import com.bda.controller.MotionEvent;
import com.bda.controller.StateEvent;

import java.util.Map;

final class ControllerListener implements com.bda.controller.ControllerListener {

    final ExampleActivity2 activity;

    ControllerListener(ExampleActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onKeyEvent(KeyEvent event) {
        // Key codes not in the keys map give null and are skipped, but they still become the
        // previous key below.
        ButtonEntry buttonEntry = activity.keys.get(event.getKeyCode());
        if (buttonEntry != null) {
            buttonEntry.value = event.getAction();
        }
        // Pressing L1 and R1 one after the other, with the first one released, closes the activity
        if (activity.lastKeyCode == KeyEvent.KEYCODE_BUTTON_L1 && event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_R1
                || activity.lastKeyCode == KeyEvent.KEYCODE_BUTTON_R1 && event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_L1) {
            if (activity.lastKeyAction == 0 && event.getAction() == 0) {
                activity.finish();
            }
        }
        activity.lastKeyCode = event.getKeyCode();
        activity.lastKeyAction = event.getAction();
    }

    @Override
    public final void onMotionEvent(MotionEvent event) {
        // Only axes registered in the map are read, and every other axis in the event is ignored.
        for (Map.Entry<Integer, AxisEntry> entry : activity.axes.entrySet()) {
            int axisId = entry.getKey();
            float axisValue = event.getAxisValue(axisId);
            entry.getValue().value = axisValue;
        }
    }

    @Override
    public final void onStateEvent(StateEvent event) {
        ButtonEntry buttonEntry = activity.states.get(event.getState());
        if (buttonEntry != null) {
            buttonEntry.value = event.getAction();
        }
    }
}
