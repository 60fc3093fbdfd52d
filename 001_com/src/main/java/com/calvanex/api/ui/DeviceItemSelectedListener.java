package com.calvanex.api.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Highlights the device row that the list selects.
 */
final class DeviceItemSelectedListener implements AdapterView.OnItemSelectedListener
{
  final OPD_DeviceMatchActivity activity;

  DeviceItemSelectedListener(OPD_DeviceMatchActivity paramOPD_DeviceMatchActivity)
  {
    this.activity = paramOPD_DeviceMatchActivity;
  }

  @Override
  public final void onItemSelected(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if (this.activity.adapter != null)
      this.activity.adapter.setSelectedPosition(paramInt);
  }

  @Override
  public final void onNothingSelected(AdapterView paramAdapterView)
  {
  }
}
