/*
 * Tracks which key bindings of one page have fired. Touch and motion events first pass a timing
 * gate over the bindings with the event's input id, and a failed gate clears them all; a passing
 * event marks one binding triggered, stamps the current time and restarts its Timer. getState
 * reports done only when all bindings are triggered, and notifyState needs setListener to have
 * been called first.
 */
package com.calvanex.api.keymap;

import com.calvanex.api.event.MotionEvent2;
import com.calvanex.api.event.TouchEvent;

import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

public final class KeyStateTracker
{
  final KeyPageController page;
  CopyOnWriteArrayList<KeyBinding> keys;
  KeyStateListener listener;

  public KeyStateTracker(KeyPageController paramKeyPageController)
  {
    this.page = paramKeyPageController;
    this.keys = new CopyOnWriteArrayList();
  }

  // "state_done" once every key of this page has been triggered, "state_wait" otherwise.
  static String getState(KeyStateTracker paramKeyStateTracker)
  {
    // An empty binding list has nothing to wait for, so it counts as done.
    for (KeyBinding localKeyBinding : paramKeyStateTracker.keys)
    {
      if (!localKeyBinding.triggered)
        return "state_wait";
    }
    return "state_done";
  }

  /**
   * Cancelling the old timer first keeps one pending ReleaseTask per binding; the new one runs
   * after the binding's delay in milliseconds and is given the event timestamp and that delay.
   */
  private void scheduleTimeout(KeyBinding paramKeyBinding, long paramLong)
  {
    long l = paramKeyBinding.delay;
    if (paramKeyBinding.timer != null)
    {
      paramKeyBinding.timer.cancel();
      paramKeyBinding.timer = null;
    }
    paramKeyBinding.timer = new Timer();
    paramKeyBinding.timer.schedule(new ReleaseTask(this, paramLong, l), l);
  }

  static void notifyState(KeyStateTracker paramKeyStateTracker, String paramString, long paramLong)
  {
    paramKeyStateTracker.listener.onStateChanged(paramString, paramLong);
  }

  /**
   * Returns every binding to its untouched state: not triggered, lastTime 0 and no pending timer.
   */
  public final void reset()
  {
    for (KeyBinding localKeyBinding : this.keys)
    {
      localKeyBinding.triggered = false;
      localKeyBinding.lastTime = 0L;
      if (localKeyBinding.timer != null)
      {
        localKeyBinding.timer.cancel();
        localKeyBinding.timer = null;
      }
    }
  }

  public final void addKey(KeyBinding paramKeyBinding)
  {
    this.keys.add(paramKeyBinding);
  }

  public final void setListener(KeyStateListener paramKeyStateListener)
  {
    this.listener = paramKeyStateListener;
  }

  public final void onTouchEvent(TouchEvent paramTouchEvent)
  {
    int j = paramTouchEvent.getX();
    int k = paramTouchEvent.getState();
    long l1 = System.currentTimeMillis();
    boolean expired = false;
    boolean found = false;
    for (KeyBinding localKeyBinding : this.keys)
    {
      if (localKeyBinding.inputId == j)
      {
        // Example: interval 500, lastTime 1000, now 1700 gives 700 > 500, so the event counts as
        // expired. A binding with lastTime 0 has not fired yet and clears the flag, even one set
        // by an earlier binding with the same id.
        if (l1 - localKeyBinding.lastTime > localKeyBinding.interval)
          expired = true;
        if (localKeyBinding.lastTime == 0L)
        {
          expired = false;
          found = true;
          continue;
        }
        found = true;
      }
    }
    if (found && !expired)
    {
      // Only the first binding with this input id is checked: a matching state fires it, and any
      // other state clears the whole page.
      for (int i = 0; i < this.keys.size(); i++)
      {
        KeyBinding localKeyBinding2 = this.keys.get(i);
        if (localKeyBinding2.inputId == j)
        {
          if (localKeyBinding2.expectedState == k)
          {
            this.keys.get(i).triggered = true;
            this.keys.get(i).lastTime = l1;
            scheduleTimeout(localKeyBinding2, paramTouchEvent.getTimestamp());
            return;
          }
          reset();
          return;
        }
      }
      return;
    }
    // Reached when no binding uses this input id or the timing gate failed.
    reset();
  }

  public final void onMotionEvent(MotionEvent2 paramMotionEvent2)
  {
    int j = paramMotionEvent2.getPointerId();
    float[] arrayOfFloat = paramMotionEvent2.getCoords();
    long l1 = System.currentTimeMillis();
    boolean expired = false;
    boolean found = false;
    for (KeyBinding localKeyBinding1 : this.keys)
    {
      if (localKeyBinding1.inputId == j)
      {
        if (l1 - localKeyBinding1.lastTime > localKeyBinding1.interval)
          expired = true;
        if (localKeyBinding1.lastTime == 0L)
        {
          expired = false;
          found = true;
          continue;
        }
        found = true;
      }
    }
    if (found && !expired)
    {
      // Unlike touch, a value outside the binding's inclusive range leaves the page as it is; only
      // the first binding with this id is tested. Example: a range of -0.5 to 0.5 fires at 0.3 and
      // does nothing at 0.8.
      for (int m = 0; m < this.keys.size(); m++)
      {
        KeyBinding localKeyBinding2 = this.keys.get(m);
        // An axis type outside the switch keeps f1 at 0, so the range test then compares 0.
        float f1 = 0.0F;
        if (localKeyBinding2.inputId != j)
          continue;
        // Pick the coordinate that this binding's axis type reads.
        switch (localKeyBinding2.axisType)
        {
        case 12289:
        case 12293:
        case 12297:
          f1 = arrayOfFloat[0];
          break;
        case 12290:
        case 12294:
        case 12298:
          f1 = arrayOfFloat[1];
          break;
        case 12291:
        case 12295:
          f1 = arrayOfFloat[2];
          break;
        default:
          break;
        }
        if (localKeyBinding2.inputId == j)
        {
          if ((localKeyBinding2.maxValue >= f1) && (localKeyBinding2.minValue <= f1))
          {
            this.keys.get(m).triggered = true;
            this.keys.get(m).lastTime = l1;
            scheduleTimeout(localKeyBinding2, paramMotionEvent2.getTimestamp());
          }
          return;
        }
      }
      return;
    }
    reset();
  }
}
