/*
 * Keeps MainDownloadActivity in step with its pager. On a page change it selects the tab, records
 * which tab button should hold focus, and stores the page index as downloadType.
 */
package com.jalromex.emulator.tv.activity;

final class DownloadPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{
	final MainDownloadActivity activity;
	
	DownloadPageChangeListener(MainDownloadActivity download)
	{
		activity = download;
	}
	
	@Override
	public final void onPageSelected(int index)
	{
		MainDownloadActivity.selectTab(activity, index);
		// Pages 0, 1 and 2 map to the installed, downloading and packages buttons; any other index
		// leaves focusedView unchanged.
		if (index == 0)
			activity.focusedView = activity.installedButton;
		else 
		if (index == 1)
			activity.focusedView = activity.downloadingButton;
		else 
		if (index == 2)
			activity.focusedView = activity.packagesButton;
		activity.downloadType = index;
	}

	@Override
	public final void onPageScrolled(int i, float f, int pixels)
	{
	}

	@Override
	public final void onPageScrollStateChanged(int i)
	{
	}
}
