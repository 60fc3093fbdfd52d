/*
 * RelativeLayout subclass with no added behavior, offering only the context-and-attributes
 * constructor used for XML inflation.
 */
package com.jalromex.emulator.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public final class RelativeContainer
  extends RelativeLayout
{
  public RelativeContainer(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
}
