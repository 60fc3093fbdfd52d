package com.jalromex.emulator.tv.activity;

final class DownloadPageChangeListener implements android.support.v4.view.bb
{
	final MainDownloadActivity activity;
	
	DownloadPageChangeListener(MainDownloadActivity download)
	{
		activity = download;
	}
	
	/**
	 * Keeps the activity's focused tab button and downloadType in step with the page index (0
	 * installed, 1 downloading, 2 packages).
	 */
	@Override
	public final void a(int index)
	{
		activity.onPageSelected(index);
		// An index outside 0..2 leaves focusedView unchanged but still becomes downloadType.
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
	public final void a(int i, float f)
	{
	}

	@Override
	public final void b(int i)
	{
	}
}
