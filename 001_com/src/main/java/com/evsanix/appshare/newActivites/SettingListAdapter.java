/*
 * Shows the choices of a settings menu as rows, each with a name and a check icon. The icon is on
 * when the row's name is in the activity's selected set. MenuItemClickListener changes that set
 * and then calls notifyDataSetChanged, so every row is rebuilt from the current selection.
 */
package com.evsanix.appshare.newActivites;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalromex.calvanex.bluetoothconn.R;
import com.evsanix.appshare.newActivites.util.SettingModel;

import java.util.ArrayList;

final class SettingListAdapter extends BaseAdapter {
	final SettingMenuActivity activity;
	
	  private Context context;

	  private ArrayList items;

	  private int mode = 0;

	  public SettingListAdapter(SettingMenuActivity activity, Context context, ArrayList items, int mode) {
		  this.activity = activity;
	    this.context = context;
	    this.items = items;
	    this.mode = mode;
	  }

	  public final int getCount() {
	    return items.size();
	  }

	  public final Object getItem(int item) {
	    return items.get(item);
	  }

	  public final long getItemId(int id) {
	    return id;
	  }

	  /**
	   * A new row is inflated on every call rather than reusing convertView, so no state carries
	   * over between rows.
	   */
	  public final View getView(int position, View convertView, ViewGroup parent) {
	    View v = LayoutInflater.from(context).inflate(
	        R.layout.activity_setting_item, null);
	    ImageView image = (ImageView) v.findViewById(R.id.setting_item_icon);
	    TextView name = (TextView) v.findViewById(R.id.setting_item_name);
	    TextView info = (TextView) v.findViewById(R.id.setting_item_info);
	    TextView switchInfo = (TextView) v.findViewById(R.id.setting_item_switch);
	    ImageView rightImage = (ImageView) v.findViewById(R.id.setting_item_righticon);
	    SettingModel model = (SettingModel) items.get(position);
	    // The icon, info and switch views are always hidden, so only the name and the right check
	    // icon show.
	    image.setVisibility(View.GONE);
	    name.setText(model.name);
	    name.setTextColor(Color.WHITE);
	    info.setVisibility(View.GONE);
	    switchInfo.setVisibility(View.GONE);
	    rightImage.setVisibility(View.VISIBLE);
	    // Selection is matched by the exact name string, so a row shows checked only if that same
	    // string was added to selected.
	    if (activity.selected.contains(model.name)) {
	      rightImage.setImageResource(R.drawable.setting_check_on);
	    } else {
	      rightImage.setImageResource(R.drawable.setting_check_off);
	    }
	    return v;
	  }
}
