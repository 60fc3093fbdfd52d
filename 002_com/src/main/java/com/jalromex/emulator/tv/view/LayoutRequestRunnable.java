/*
 * Runnable that calls requestLayout on a HorizontalListView when run, so a relayout can be posted
 * for later.
 */
package com.jalromex.emulator.tv.view;

final class LayoutRequestRunnable
implements Runnable {
    final HorizontalListView list;

    LayoutRequestRunnable(HorizontalListView horizontallistview) {
        super();
        list = horizontallistview;
    }

    public final void run() {
        list.requestLayout();
    }
}
