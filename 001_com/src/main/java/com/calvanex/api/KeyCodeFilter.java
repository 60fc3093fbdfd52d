package com.calvanex.api;

import java.util.HashSet;

/**
 * The key codes a client wants reported. Codes added take effect at build().
 */
public final class KeyCodeFilter
{
  private HashSet<Integer> pending = new HashSet<Integer>();
  private HashSet<Integer> keyCodes = new HashSet<Integer>();

  public final void addKeyCode(int paramInt)
  {
    this.pending.add(Integer.valueOf(paramInt));
  }

  public final void build()
  {
    this.keyCodes = new HashSet<Integer>(this.pending);
  }

  final boolean contains(int paramInt)
  {
    return this.keyCodes.contains(Integer.valueOf(paramInt));
  }
}
