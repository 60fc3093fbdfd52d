package com.jalromex.emulator.tv.view;

import android.widget.RelativeLayout;

public final class RelativeContainer
  extends RelativeLayout
{
  protected RelativeContainer()
  {
    super(null);
  }
}
