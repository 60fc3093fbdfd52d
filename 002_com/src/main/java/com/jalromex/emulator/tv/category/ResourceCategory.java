/*
 * Category whose title resource and game type the caller sets through setTitleRes and setType.
 * After attach supplies the Context and Handler, load reads the current network type on every call
 * and starts a GameCategoryThread with it, the type and both paging values.
 */
package com.jalromex.emulator.tv.category;

import android.content.Context;
import android.os.Handler;

import com.jalromex.emulator.tv.common.AppUtils;
import com.jalromex.emulator.tv.loader.GameCategoryThread;

import java.io.Serializable;

public final class ResourceCategory implements Category, Serializable {

	public int titleRes;
	public int type;
	public Handler handler;
	public Context context;

	@Override
	public final String getTitle() {
		return context.getResources().getString(titleRes);
	}

	public final void setTitleRes(final int titleRes) {
		this.titleRes = titleRes;
	}

	@Override
	public final void load(int pageIndex, int pageSize) {
		final int networkType = AppUtils.getNetworkType(context);
		new GameCategoryThread(handler, networkType, type, pageIndex, pageSize).start();
	}

	@Override
	public final void attach(Context context, Handler handler) {
		this.handler = handler;
		this.context = context;
	}

	public final void setType(int type) {
		this.type = type;
	}

}
