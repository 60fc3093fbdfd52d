/*
 * Supplies a fixed list of page views to a ViewPager on the download screen. A page's view is
 * added to the pager when the page is instantiated and removed when it is destroyed.
 */
package com.jalromex.emulator.tv.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class GamePagerAdapter extends android.support.v4.view.PagerAdapter
{
	final MainDownloadActivity activity;
	private List views = null;
	
	public GamePagerAdapter(MainDownloadActivity download, List list)
	{
		activity = download;
		views = null;
		views = list;
	}

	@Override
	public final int getCount()
	{
		return views.size();
	}

	@Override
	public final Object instantiateItem(View view, int i)
	{
		if (i < views.size())
			((ViewPager)view).addView((View)views.get(i % views.size()), 0);
		return views.get(i % views.size());
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj)
	{
		// Each page's key object is its view, so a page matches only its own view.
		return view == obj;
	}

	@Override
	public final void destroyItem(View view, int i, Object object)
	{
		((ViewPager)view).removeView((View)views.get(i));
	}
}
