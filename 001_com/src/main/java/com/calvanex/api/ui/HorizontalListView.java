package com.calvanex.api.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The match screen's feature strip: a horizontal row that the screen only shows.
 */
public class HorizontalListView extends LinearLayout
{
  public HorizontalListView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
}
