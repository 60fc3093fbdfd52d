package com.calvanex.api.workmode;

import com.calvanex.api.event.MotionEvent2;
import com.calvanex.api.keymap.KeyPageController;

/**
 * Delivers one motion event to one controller off the caller's thread.
 */
final class MotionDispatchThread extends Thread
{
  final WorkModeBase owner;
  private final KeyPageController task;
  private final MotionEvent2 event;

  MotionDispatchThread(WorkModeBase paramWorkModeBase, KeyPageController paramKeyPageController, MotionEvent2 paramMotionEvent2)
  {
    this.owner = paramWorkModeBase;
    this.task = paramKeyPageController;
    this.event = paramMotionEvent2;
  }

  @Override
  public final void run()
  {
    this.task.onMotionEvent(this.event);
  }
}
