package com.calvanex.api.workmode;

import com.calvanex.api.event.TouchEvent;
import com.calvanex.api.keymap.KeyPageController;

/**
 * Delivers one key event to one controller off the caller's thread.
 */
final class DispatchThread extends Thread
{

    DispatchThread(WorkModeBase owner, KeyPageController task, TouchEvent event) {
        super();
        this.event = event;
        this.task = task;
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.task.onTouchEvent(this.event);
    }

    private final TouchEvent event;
    final WorkModeBase owner;
    private final KeyPageController task;
}
