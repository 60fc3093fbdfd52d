package com.calvanex.api.keymap;

/**
 * Told by KeyPageController when the last page of its layout is complete.
 */
public interface PageListener
{
  public void onPageComplete();
}
