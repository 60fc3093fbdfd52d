/*
 * Category for recently updated games, titled from a fixed string resource. attach must run before
 * getTitle or load, which both use the stored Context and Handler. load starts a RecentGamesThread
 * with only the page index, and pageSize is not passed on.
 */
package com.jalromex.emulator.tv.category;

import android.content.Context;
import android.os.Handler;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.loader.RecentGamesThread;

import java.io.Serializable;

public final class RecentCategory implements Category, Serializable {

	public Handler handler;
	public Context context;

	@Override
	public final String getTitle() {
		return context.getResources().getString(R.string.title_recently_updata);
	}

	@Override
	public final void load(int pageIndex, int pageSize) {
		new RecentGamesThread(handler, context, pageIndex).start();
	}

	@Override
	public final void attach(Context context, Handler handler) {
		this.handler = handler;
		this.context = context;
	}

}
