/*
 * Supplies the toplist pager with a fixed list of page views. Each page object is the view itself,
 * which is why isViewFromObject compares by identity.
 */
package com.jalromex.emulator.tv.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class ToplistPagerAdapter extends android.support.v4.view.PagerAdapter {
    final MainToplistActivity activity;
    private List pages = null;

    public ToplistPagerAdapter(MainToplistActivity activity, List list) {
        this.activity = activity;
        this.pages = list;
    }

    @Override
    public final int getCount() {
        return this.pages.size();
    }

    @Override
    public final Object instantiateItem(View view, int position) {
        // A view is added to the pager only for an in-range position. The page is still returned
        // for any position, wrapped with the modulo.
        if (position < this.pages.size()) {
            ((ViewPager) view).addView((View) this.pages.get(position % this.pages.size()), 0);
        }
        return this.pages.get(position % this.pages.size());
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // This identity check requires instantiateItem to return the same View object it added.
        return view == object;
    }

    @Override
    public final void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView((View) this.pages.get(position));
    }
}
