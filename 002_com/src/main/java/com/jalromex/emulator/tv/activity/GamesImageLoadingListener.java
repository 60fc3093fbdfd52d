/*
 * Fades in, over 2000 milliseconds, each image that Universal Image Loader finishes loading on
 * MainGamesActivity; the start, failure and cancel callbacks do nothing.
 */
package com.jalromex.emulator.tv.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

final class GamesImageLoadingListener implements ImageLoadingListener
{
	final MainGamesActivity activity;
	
	GamesImageLoadingListener(MainGamesActivity mainActivity)
	{
		activity = mainActivity;
	}
	
	@Override
	public final void onLoadingCancelled(String s, View view)
	{
	}

	@Override
	public final void onLoadingComplete(String s, View view, Bitmap bitmap)
	{
		// The target view is cast to ImageView, so every load that uses this listener must target
		// an ImageView.
		FadeInBitmapDisplayer.animate((ImageView)view, 2000);
	}

	@Override
	public final void onLoadingFailed(String s, View view, FailReason failreason)
	{
	}

	@Override
	public final void onLoadingStarted(String s, View view)
	{
	}
}
