/*
 * Tracks the selected grid item. It shows the item's row number, loads the next page near the end
 * and moves the marquee title to the selected item.
 */
package com.jalromex.emulator.tv.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.category.Category;

final class GridItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final GridViewActivity activity;

	GridItemSelectedListener(GridViewActivity slf) {
		this.activity = slf;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long id) {
	    // Rows are six items wide. For example, position 13 is in row 13/6+1 = 3.
	    int line = position / 6 + 1;
		this.activity.setRightTopText("第 " + line + " 行");
		// 用于加载分页数据
		if (line == this.activity.entityType - 1
				&& !this.activity.isLoading && !this.activity.isOnePage) {
			this.activity.pageIndex = position;
			this.activity.columnCount++;
			((Category) this.activity.entity).load(this.activity.columnCount, this.activity.thumbnailWidth);
			this.activity.isLoading = true;
		}
		// The previous title stops its marquee before the new one starts.
		if(this.activity.titleView2 != null){
			this.activity.titleView2.setEllipsize(TextUtils.TruncateAt.END);
		}
		TextView titleView = (TextView)view.findViewById(R.id.text);
		titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		this.activity.titleView2 = titleView;
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}

}
