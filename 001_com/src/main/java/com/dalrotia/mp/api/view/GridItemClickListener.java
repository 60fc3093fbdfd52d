package com.dalrotia.mp.api.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * An entry of the proxy's menu; nothing in the code says what each opened.
 */
final class GridItemClickListener implements AdapterView.OnItemClickListener {
	final MobileProxyActivity activity;

	GridItemClickListener(MobileProxyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}
}
