/*
 * Turns touch gestures into actions on a HorizontalListView. Down and fling go to the list's own
 * handlers, and scrolls add to its scrollOffset and then request a layout. Long presses and
 * confirmed taps are hit-tested against the visible children to fire the list's item listeners.
 * Adapter positions are taken as firstPosition + 1 + child index.
 */
package com.jalromex.emulator.tv.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
  
  final HorizontalListView list;
  
  HorizontalGestureListener(HorizontalListView list) {
    super();
    
    this.list = list;
  }

  @Override
  public boolean onDown(MotionEvent event) {
    return list.handleDown();
  }
  
  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    return list.handleFling(velocityX);
  }
  
  /**
   * Hit-tests in raw screen coordinates against the child's on-screen bounds; a child at screen x
   * 100 with width 50 matches raw x 100 to 149, since Rect.contains excludes the right and bottom
   * edges.
   */
  private static boolean isTouchInside(MotionEvent e, View view) {
    Rect rect = new Rect();
    int[] childPosition = new int[2];
    
    view.getLocationOnScreen(childPosition);
    
    int left = childPosition[0];
    int right = left + view.getWidth();
    int top = childPosition[1];
    int bottom = top + view.getHeight();
    
    rect.set(left, top, right, bottom);
    
    return rect.contains((int)e.getRawX(), (int)e.getRawY());
  }
  
  @Override
  public void onLongPress(MotionEvent e) {
    int childCount = list.getChildCount();
    
    for (int i = 0; i < childCount; i++) {
      View childView = list.getChildAt(i);
      if(isTouchInside(e, childView)){
        if (list.onItemLongClickListener != null) {
          list.onItemLongClickListener.onItemLongClick(list, childView, 
              list.firstPosition + 1 + i, list.adapter.getItemId(list.firstPosition + 1 + i));
        }
        break;
      }
    }
  }
  
  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    // Locks on the list, the same monitor the adapter observer holds while resetting it.
    synchronized(list){
      list.scrollOffset = list.scrollOffset + (int)distanceX;
    }
    
    list.requestLayout();
    
    return true;
  }
  
  @Override
  public boolean onSingleTapConfirmed(MotionEvent e) {
    int childCount = list.getChildCount();
    
    for (int i = 0; i < childCount; i++) {
      View childView = list.getChildAt(i);
      if(isTouchInside(e, childView)){
        if (list.onItemClickListener != null) {
          list.onItemClickListener.onItemClick(list, childView, 
              list.firstPosition + 1 + i, list.adapter.getItemId(list.firstPosition + 1 + i));
        }
        if (list.onItemSelectedListener != null) {
          list.onItemSelectedListener.onItemSelected(list, childView, 
              list.firstPosition + 1 + i, list.adapter.getItemId(list.firstPosition + 1 + i));
        }
        break;
      }
    }
    
    // Consumes the tap even when no child was hit.
    return true;
  }
  
}
