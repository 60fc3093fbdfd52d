package com.calvanex.api.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calvanex.api.MatchedDevice;

import java.util.ArrayList;

/**
 * Lists device names with a checkbox that is ticked when the device is in
 * activity.connectedDevices. The row at selectedPosition is highlighted.
 */
final class DeviceListAdapter extends BaseAdapter
{

	public DeviceListAdapter(OPD_DeviceMatchActivity activity, ArrayList devices, Context context) {
        super();
        this.activity = activity;
        // The first row starts highlighted.
        this.selectedPosition = 0;
        this.devices = devices;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Resource ids are resolved by name once per adapter, not once per row.
        this.itemLayoutId = ResourceHelper.getLayoutId(this.context, "opd_connectdevice_item_layout");
        this.nameId = ResourceHelper.getViewId(this.context, "opd_layout_cd_item_name");
        this.checkboxId = ResourceHelper.getViewId(this.context, "opd_layout_cd_item_checkbox");
        this.outId = ResourceHelper.getViewId(this.context, "opd_layout_md_item_out");
    }

    @Override
    public final int getCount()
    {
        return this.devices.size();
    }

    @Override
    public final Object getItem(int position)
    {
        // Returns the boxed position, not the device, so callers needing the device must read
        // devices themselves.
        return position;
    }

    @Override
    public final long getItemId(int position)
    {
        return (long)position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup)
    {
        // Recycled rows are reused, so the text, check state and colour are all set below to clear
        // earlier content.
        if (view == null) {
            view = this.inflater.inflate(this.itemLayoutId, null);
        }

        TextView label = (TextView)view.findViewById(this.nameId);
        CheckBox checkbox = (CheckBox)view.findViewById(this.checkboxId);
        MatchedDevice device = (MatchedDevice)this.devices.get(position);
        boolean selected = this.activity.connectedDevices.contains(device);
        label.setText(device.name);
        checkbox.setChecked(selected);
        // The highlighted row gets near-white text (241,241,241) and the others blue-grey
        // (164,181,226).
        if (this.selectedPosition == position) {
            label.setTextColor(Color.rgb(241, 241, 241));
        }
        else {
            label.setTextColor(Color.rgb(164, 181, 226));
        }

        return view;
    }

    public final void setSelectedPosition(int position)
    {
        this.selectedPosition = position;
        // Redraws every row so the previously highlighted row loses its colour.
        super.notifyDataSetChanged();
    }
    
    final OPD_DeviceMatchActivity activity;
    int checkboxId;
    ArrayList devices;
    Context context;
    LayoutInflater inflater;
    int itemLayoutId;
    int nameId;
    int outId;
    int selectedPosition = 0;
}
