/*
 * Holds the views of one game grid cell. They are found once when the cell is inflated and stored
 * as its tag, so GameGridAdapter can reuse them.
 */
package com.evsanix.appshare.newActivites;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evsanix.appshare.newActivites.view.ScrollAlwaysTextView;

public final class ViewHolder {
	final GridViewActivity activity;
	
      public ViewHolder(GridViewActivity activity) {
		this.activity = activity;
	}

	ImageView image;

      ScrollAlwaysTextView nameText;

      ImageView rightIcon;

      LinearLayout foregroundLayout;
}
