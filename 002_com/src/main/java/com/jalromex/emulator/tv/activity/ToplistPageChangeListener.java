/*
 * Maps the pager's selected page to the matching toplist tab, so swiping through the pages
 * highlights the tab.
 */
package com.jalromex.emulator.tv.activity;

final class ToplistPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final MainToplistActivity activity;

    ToplistPageChangeListener(MainToplistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int state) {
        // The argument is the page index: pages 0 to 2 select the same-numbered tab, and any other
        // index is ignored.
        switch (state) {
            case 0:
                this.activity.selectTab(0);
                return;
            case 1:
                this.activity.selectTab(1);
                return;
            case 2:
                this.activity.selectTab(2);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPageScrolled(int i, float f, int pixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
