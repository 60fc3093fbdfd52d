package com.calvanex.api.ui;

import android.view.View;

/**
 * Gives a slot the focus drawable while its button has focus and the normal one otherwise.
 */
final class DeviceFocusListener implements View.OnFocusChangeListener
{
  final OPD_DeviceMatchActivity activity;
  private final View slot;
  private final int focusDrawable;
  private final int normalDrawable;

  DeviceFocusListener(OPD_DeviceMatchActivity paramOPD_DeviceMatchActivity, View paramView, int paramInt1, int paramInt2)
  {
    this.activity = paramOPD_DeviceMatchActivity;
    this.slot = paramView;
    this.focusDrawable = paramInt1;
    this.normalDrawable = paramInt2;
  }

  @Override
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    this.slot.setBackgroundResource(paramBoolean ? this.focusDrawable : this.normalDrawable);
  }
}
