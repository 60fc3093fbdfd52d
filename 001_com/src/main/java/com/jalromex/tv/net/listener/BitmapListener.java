/*
 * Single-method callback interface that hands a Bitmap to its implementers.
 */
package com.jalromex.tv.net.listener;

import android.graphics.Bitmap;

public interface BitmapListener{

	/**
	 * 当获得位图后自动调用，通知UI更新位图显示
	 * @param buffer
	 */
	public void onBitmapReady(Bitmap buffer);
	
}
