package com.calvanex.api.workmode;

/**
 * Tells its work mode when a key layout's last page is complete.
 */
final class PageListener implements com.calvanex.api.keymap.PageListener
{
  final WorkModeBase owner;

  PageListener(WorkModeBase paramWorkModeBase)
  {
    this.owner = paramWorkModeBase;
  }

  @Override
  public final void onPageComplete()
  {
    this.owner.refreshListener();
  }
}
