package com.jalromex.emulator.tv.category;

import android.content.Context;
import android.os.Handler;

/**
 * A paged list of games. attach() must come before getTitle() or load(), which use the context and
 * handler it stores.
 */
public interface Category {
	
	/**
	 * 获取标题
	 */
	String getTitle();

	/**
	 * 分页加载信息
	 * 
	 * @param pageIndex
	 * @param pageSize
	 */
	void load(int pageIndex, int pageSize);

	/**
	 * 附加一些信息
	 * 
	 * @param context
	 * @param handler
	 */
	void attach(Context context, Handler handler);

}
