/*
 * Turns controller events into ExampleActivityMpd's padState and handler messages. Key events
 * update button fields under a mapping chosen by the controller's state 4, then always post
 * message 4 with the key code. Motion events copy four axes and post message 4, and state events
 * store connection and mode. UiHandler turns message 4 into direction and key labels.
 */
package com.jalromex.api.mpd.activity;

import android.os.Message;

import com.bda.controller.KeyEvent;
import com.bda.controller.MotionEvent;
import com.bda.controller.StateEvent;

final class MpdControllerListener implements com.bda.controller.ControllerListener {

    final ExampleActivityMpd activity;

    MpdControllerListener(ExampleActivityMpd activity) {
        this.activity = activity;
    }

    @Override
    public final void onKeyEvent(KeyEvent keyEvent) {
        // Button mapping depends on the controller's reported state 4
        switch (activity.controller.getState(4)) {
            // State 0: A, B and START go to buttonA, buttonB and buttonStart, and other keys
            // change no field.
            case 0:
                switch (keyEvent.getKeyCode()) {
                    case KeyEvent.KEYCODE_BUTTON_A:
                        activity.padState.buttonA = keyEvent.getAction();
                        break;
                    case KeyEvent.KEYCODE_BUTTON_B:
                        activity.padState.buttonB = keyEvent.getAction();
                        break;
                    case KeyEvent.KEYCODE_BUTTON_START:
                        activity.padState.buttonStart = keyEvent.getAction();
                        break;
                    default:
                        break;
                }
                break;
            // State 1: X and Y fill buttonA and buttonB instead, so those two fields follow
            // whichever layout is active.
            case 1:
                switch (keyEvent.getKeyCode()) {
                    case KeyEvent.KEYCODE_BUTTON_X:
                        activity.padState.buttonA = keyEvent.getAction();
                        break;
                    case KeyEvent.KEYCODE_BUTTON_Y:
                        activity.padState.buttonB = keyEvent.getAction();
                        break;
                    case KeyEvent.KEYCODE_BUTTON_START:
                        activity.padState.buttonStart = keyEvent.getAction();
                        break;
                    default:
                        break;
                }
                break;
            // Any other state value updates no button field, though the event is still posted to
            // the handler below.
            default:
                break;
        }
        // arg1 carries the key code so UiHandler can pick the key label, and this runs for every
        // key, mapped or not.
        Message message = activity.handler.obtainMessage();
        message.arg1 = keyEvent.getKeyCode();
        message.what = 4;
        activity.handler.sendMessage(message);
        // Pressing L1 and R1 one after the other, with the first one released, closes the activity
        if ((activity.lastKeyCode == KeyEvent.KEYCODE_BUTTON_L1 && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BUTTON_R1)
                || (activity.lastKeyCode == KeyEvent.KEYCODE_BUTTON_R1 && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BUTTON_L1)) {
            if (activity.lastKeyAction == 0 && keyEvent.getAction() == 0) {
                activity.finish();
            }
        }
        // lastKeyCode and lastKeyAction keep the previous event. They are written after the check, so
        // the check compares against the earlier event.
        activity.lastKeyCode = keyEvent.getKeyCode();
        activity.lastKeyAction = keyEvent.getAction();
    }

    @Override
    public final void onMotionEvent(MotionEvent motionEvent) {
        // Axes 0 and 1 fill the left stick fields and axes 11 and 14 the right ones. The empty
        // message 4 has arg1 0, so UiHandler's key switch matches nothing and the key label keeps
        // its last text.
        activity.padState.leftX = motionEvent.getAxisValue(0);
        activity.padState.leftY = motionEvent.getAxisValue(1);
        activity.padState.rightX = motionEvent.getAxisValue(11);
        activity.padState.rightY = motionEvent.getAxisValue(14);
        activity.handler.sendEmptyMessage(4);
    }

    @Override
    public final void onStateEvent(StateEvent stateEvent) {
        // State 1 sets connected and state 4 sets mode, each to the event's action. onKeyEvent
        // asks the controller for state 4 directly instead of reading mode.
        switch (stateEvent.getState()) {
            case 1:
                activity.padState.connected = stateEvent.getAction();
                break;
            case 4:
                activity.padState.mode = stateEvent.getAction();
                break;
            default:
                break;
        }

    }
}
