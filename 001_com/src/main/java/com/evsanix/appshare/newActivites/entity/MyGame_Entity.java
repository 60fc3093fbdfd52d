/*
 * Serializable menu entry that holds a title resource id and a type code, and starts a
 * GameListLoader thread for that type when a page is requested. Results come back as messages on
 * the handler given to setContextAndHandler.
 */
package com.evsanix.appshare.newActivites.entity;

import android.content.Context;
import android.os.Handler;

import com.evsanix.appshare.newActivites.loader.GameListLoader;
import com.global.util.AppUtils;

import java.io.Serializable;

public class MyGame_Entity implements MenuEntry, Serializable {
	private static final long serialVersionUID = 1L;
	public int title;
	public int type;
	public Context context;
	public Handler handler;

	@Override
	public void setContextAndHandler(Context context, Handler handler) {
		this.handler = handler;
		this.context = context;
	}

	/**
	 * Only the resource id is stored; the context argument is not kept.
	 */
	public void setTitle(Context context, int title) {
		this.title = title;
	}

	@Override
	public String getTitle() {
		// Needs setContextAndHandler first, since the id is resolved against the stored context.
		return this.context.getResources().getString(this.title);
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getType() {
		return this.type;
	}

	@Override
	public void getThreadList(int page, int pageSize) {
		Handler currentHandler = this.handler;
		Context currentContext = this.context;
		AppUtils.getNetworkType(this.context);
		int currentType = this.type;
		(new GameListLoader(currentHandler, currentContext, currentType, page, pageSize)).start();
	}
}
