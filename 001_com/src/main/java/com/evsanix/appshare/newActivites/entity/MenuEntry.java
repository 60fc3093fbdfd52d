/*
 * Contract for a menu entry: a type code, a title, and a paged list request, with context and
 * handler supplied first.
 */
package com.evsanix.appshare.newActivites.entity;

import android.content.Context;
import android.os.Handler;

public interface MenuEntry {
	void setContextAndHandler(Context context, Handler handler);

	int getType();

	String getTitle();

	void getThreadList(int page, int pageSize);
}
