package com.calvanex.api.keymap;

import java.util.Timer;

/**
 * One key or axis of a key layout page. inputId is the key code (or motion code) it waits for,
 * expectedState the key value (0 down, 1 up); an axis binding triggers while the value that
 * axisType picks lies in [minValue, maxValue]. interval bounds the time since the last trigger,
 * delay the wait before the page's state is reported.
 */
public final class KeyBinding
{
  public int page;
  public int inputId;
  public int expectedState;
  public int axisType;
  public float minValue;
  public float maxValue;
  public long interval;
  public long delay;
  boolean triggered;
  long lastTime;
  Timer timer;
}
