/*
 * Category for search results on a keyword fixed at construction. setSearchTitle must be called
 * before getTitle, since titleRes starts at 0. attach supplies the Context and Handler used by
 * getTitle and by load, which starts a SearchThread with the page size, page index and keyword.
 */
package com.jalromex.emulator.tv.category;

import android.content.Context;
import android.os.Handler;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.loader.SearchThread;

import java.io.Serializable;

public final class SearchCategory implements Category, Serializable {

	public String keyword;
	public int titleRes;
	public Handler handler;
	public Context context;

	public SearchCategory(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public final String getTitle() {
		return context.getResources().getString(titleRes);
	}

	@Override
	public final void load(int pageIndex, int pageSize) {
		new SearchThread(handler, pageSize, pageIndex, keyword).start();
	}

	@Override
	public final void attach(Context context, Handler handler) {
		this.handler = handler;
		this.context = context;
	}
	
	public final void setSearchTitle() {
		this.titleRes = R.string.search_result;
	}

}
