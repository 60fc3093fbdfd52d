/*
 * Keeps a HorizontalListView in step with its adapter: a data change resets the list under its
 * lock, an invalidation clears its adapter state, and both then redraw and relayout.
 */
package com.jalromex.emulator.tv.view;

import android.database.DataSetObserver;

final class HorizontalListAdapterObserver extends DataSetObserver {
  
  final HorizontalListView list;
  
  HorizontalListAdapterObserver(HorizontalListView list) {
    super();
    
    this.list = list;
  }

  @Override
  public void onChanged() {
    synchronized(list){
      list.reset();
    }
    
    list.invalidate();
    list.requestLayout();
  }

  @Override
  public void onInvalidated() {
    list.clearAdapterState();
    
    list.invalidate();
    list.requestLayout();
  }
  
}
