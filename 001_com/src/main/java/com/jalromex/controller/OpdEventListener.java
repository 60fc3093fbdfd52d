/*
 * Callback the app supplies to get controller events; each one comes through a task that first
 * checks the listener is still set.
 */
package com.jalromex.controller;

public interface OpdEventListener {
    public abstract void onStateEvent(Opd_StateEvent stateevent);

    public abstract void onMotionEvent(Opd_MotionEvent motionevent);

    public abstract void onKeyEvent(Opd_KeyEvent keyevent);
}
