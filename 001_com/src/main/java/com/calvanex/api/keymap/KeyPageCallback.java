package com.calvanex.api.keymap;

/**
 * Moves its controller to the next page when a page is done; after the last page it completes the
 * layout and starts over at the first page.
 */
final class KeyPageCallback implements KeyStateListener
{
  final KeyPageController controller;

  KeyPageCallback(KeyPageController paramKeyPageController)
  {
    this.controller = paramKeyPageController;
  }

  @Override
  public final void onStateChanged(String paramString, long paramLong)
  {
    if (!"state_done".equals(paramString))
      return;
    if (this.controller.currentKey < this.controller.maxKey)
    {
      this.controller.currentKey++;
      return;
    }
    KeyPageController.completePage(this.controller, paramLong);
    KeyPageController.resetPage(this.controller);
  }
}
