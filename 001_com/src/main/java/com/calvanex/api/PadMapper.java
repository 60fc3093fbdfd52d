package com.calvanex.api;

import com.calvanex.api.keymap.KeyLayout;
import com.calvanex.api.workmode.WorkMode;
import com.calvanex.api.workmode.WorkModeBase;

/**
 * One matched pad of a match result. A mapping applied to it registers its key layout with the
 * current work mode, when that mode follows key layouts.
 */
public final class PadMapper
{
  public final int id;

  PadMapper(int paramInt)
  {
    this.id = paramInt;
  }

  public final void applyMapping(KeyLayout paramKeyLayout)
  {
    WorkMode localWorkMode = CalvanexManager.getInstance().getWorkMode();
    if (localWorkMode instanceof WorkModeBase)
      ((WorkModeBase)localWorkMode).registerDevice(paramKeyLayout);
  }
}
