/*
 * Pager adapter over a fixed list of page views. Each page object is the view itself, so
 * isViewFromObject compares by identity.
 */
package com.evsanix.appshare.newActivites;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class MainSettingPagerAdapter extends PagerAdapter{
	final MainSettingActivity activity;
	private List pages=null;
	public MainSettingPagerAdapter(MainSettingActivity activity,List list){
		this.activity=activity;
		pages=list;
	}
	@Override
	public final int getCount() {
        return pages.size();
}
	@Override
	public final boolean isViewFromObject(View view, Object object) {
        return view==object;
     }

	@Override
	public final Object instantiateItem(View view, int position) {
		// The view is added only for positions inside the list. destroyItem removes the page at
		// the same position.
		if(position<pages.size()){
		((ViewPager) view).addView((View)pages.get(position % pages.size()),0);
		}
		return pages.get(position % pages.size()) ;
	}
	@Override
	public final void destroyItem(View collection, int position, Object object) {
		((ViewPager) collection).removeView((View)pages.get(position));
	}
}
