/*
 * Splits a layout's key bindings into pages by their page number, one KeyStateTracker per page,
 * and forwards each touch or motion event only to the tracker of the current page. The current
 * page starts at the lowest page number found, and resetPage puts it back there. completePage
 * stores a delay on the layout and then tells the PageListener, so setListener must have been
 * called before a page completes. Two controllers are equal when their layouts have the same name.
 */
package com.calvanex.api.keymap;

import com.calvanex.api.event.MotionEvent2;
import com.calvanex.api.event.TouchEvent;

import java.util.HashMap;
import java.util.List;

public final class KeyPageController
{
  KeyLayout layout;
  private HashMap<Integer,KeyStateTracker> pages = new HashMap();
  int maxKey;
  int minKey;
  PageListener listener;
  int currentKey;

  public KeyPageController(KeyLayout paramKeyLayout)
  {
    this.layout = paramKeyLayout;
    loadPages(paramKeyLayout);
  }

  private void loadPages(KeyLayout paramKeyLayout)
  {
    List<KeyBinding> localList = paramKeyLayout.getKeyDetails();
    int i = 0;
    // j starts high and i at zero so the loop records the lowest and highest page numbers; with a
    // null or empty list they stay 9999 and 0, no tracker exists and every event is dropped.
    int j = 9999;
    if ((localList != null) && (localList.size() > 0))
      for (KeyBinding localKeyBinding : localList)
      {
        int k = localKeyBinding.page;
        KeyStateTracker localKeyStateTracker = pages.get(Integer.valueOf(k));
        // The first binding seen for a page number creates that page's tracker; later bindings
        // with the same number join it.
        if (localKeyStateTracker == null)
        {
          localKeyStateTracker = new KeyStateTracker(this);
          localKeyStateTracker.setListener(new KeyPageCallback(this));
          pages.put(Integer.valueOf(k), localKeyStateTracker);
        }
        localKeyStateTracker.addKey(localKeyBinding);
        if (k < j)
          j = k;
        if (k > i)
          i = k;
      }
    minKey = j;
    currentKey = minKey;
    maxKey = i;
  }

  static void completePage(KeyPageController paramKeyPageController, long paramLong)
  {
    paramKeyPageController.layout.setDelay(paramLong);
    PageListener localPageListener = paramKeyPageController.listener;
    KeyLayout localKeyLayout = paramKeyPageController.layout;
    localPageListener.onPageComplete();
  }

  static void resetPage(KeyPageController paramKeyPageController)
  {
    paramKeyPageController.currentKey = paramKeyPageController.minKey;
  }

  public final void setListener(PageListener paramPageListener)
  {
    this.listener = paramPageListener;
  }

  public final void onTouchEvent(TouchEvent paramTouchEvent)
  {
    KeyStateTracker localKeyStateTracker = pages.get(this.currentKey);
    if (localKeyStateTracker != null)
      localKeyStateTracker.onTouchEvent(paramTouchEvent);
  }

  public final void onMotionEvent(MotionEvent2 paramMotionEvent2)
  {
	  KeyStateTracker localKeyStateTracker = pages.get(this.currentKey);
    if (localKeyStateTracker != null)
    	localKeyStateTracker.onMotionEvent(paramMotionEvent2);
  }

  @Override
  public final boolean equals(Object paramObject)
  {
    if (this == paramObject)
      return true;
    if (paramObject == null)
      return false;
    if (!(paramObject instanceof KeyPageController))
      return false;
    KeyPageController localKeyPageController = (KeyPageController)paramObject;
    return this.layout.getName().equals(localKeyPageController.layout.getName());
  }
}
