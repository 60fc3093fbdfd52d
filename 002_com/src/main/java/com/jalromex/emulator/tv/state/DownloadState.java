/*
 * Single-method contract through which each download state runs its entry action.
 */
package com.jalromex.emulator.tv.state;

import android.content.Context;

import com.jalromex.emulator.tv.model.GameInfo;

public interface DownloadState {
	public void enter(GameInfo task, Context context);
}
