/*
 * List adapter that renders each SettingModel row. The activity supplies the on/off, connection,
 * not-selected and delete labels, and displayMode chooses between showing each row's current value
 * and showing the delete label.
 */
package com.evsanix.appshare.newActivites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalromex.calvanex.bluetoothconn.R;
import com.evsanix.appshare.newActivites.util.SettingModel;

import java.util.ArrayList;

final class MainSettingAdapter extends BaseAdapter{
	final MainSettingActivity activity;
	private ArrayList items = null;
	private Context context = null;
	private int displayMode = 0;
    public MainSettingAdapter(MainSettingActivity activity,Context context,ArrayList list,int mode){
        this.activity = activity;
        this.context = context;
        items=list;
        this.displayMode=mode;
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
    public final View getView(int p, View convertView, ViewGroup parent) {
    	// A new row is inflated on every call and convertView is never reused, so visibility set
    	// for an earlier row cannot carry over into this one.
    	LayoutInflater inflater =LayoutInflater.from(context);
        convertView = inflater.inflate(R.layout.activity_setting_item, null);
        ImageView ivIcon=(ImageView)convertView.findViewById(R.id.setting_item_icon);
        
        TextView txtName=(TextView)convertView.findViewById(R.id.setting_item_name);
        TextView txtInfo=(TextView)convertView.findViewById(R.id.setting_item_info);
        TextView txtSwitch=(TextView)convertView.findViewById(R.id.setting_item_switch);
        ImageView ivLeft= (ImageView)convertView.findViewById(R.id.setting_item_leftarrow);
        ImageView ivRight= (ImageView)convertView.findViewById(R.id.setting_item_rightarrow);
        ImageView ivIconRight= (ImageView)convertView.findViewById(R.id.setting_item_righticon);
        SettingModel model=(SettingModel)items.get(p);
        ivIcon.setImageResource(model.iconResId);
        txtName.setText(model.name);
        // The info text is always hidden; only the switch text and arrows, or the right icon,
        // vary.
        txtInfo.setVisibility(View.GONE);
        if(this.displayMode==0||this.displayMode==1){//主模式或者是进入子菜单模式
        	// checkType picks the value text. 0 maps isOn to settingValues[0] or [1], 1 shows
        	// selectValue, 3 maps isOn to connectValues[0] or [1], and 4 shows selectValue. All
        	// four also show both arrows.
        	if(model.checkType==0){
        		txtSwitch.setText((model.isOn?activity.settingValues[0]:activity.settingValues[1]));
        		txtSwitch.setVisibility(View.VISIBLE);
        		ivLeft.setVisibility(View.VISIBLE);
        		ivRight.setVisibility(View.VISIBLE);
        	}
        	else if(model.checkType==1){
        		txtSwitch.setText(model.selectValue);
        		txtSwitch.setVisibility(View.VISIBLE);
        		ivLeft.setVisibility(View.VISIBLE);
        		ivRight.setVisibility(View.VISIBLE);
        	}
        	else if(model.checkType==3){
        		txtSwitch.setText((model.isOn?activity.connectValues[0]:activity.connectValues[1]));
        		txtSwitch.setVisibility(View.VISIBLE);
        		ivLeft.setVisibility(View.VISIBLE);
        		ivRight.setVisibility(View.VISIBLE);
        	}else if(model.checkType==4){
        		 String text=model.selectValue;
        		// An empty selectValue falls back to notSelectedText; a null one would throw here.
        		txtSwitch.setText(text.isEmpty()?activity.notSelectedText:text);
        		txtSwitch.setVisibility(View.VISIBLE);
        		ivLeft.setVisibility(View.VISIBLE);
        		ivRight.setVisibility(View.VISIBLE);
        	}
        	else{
        		ivIconRight.setVisibility(View.VISIBLE);
        	}
        }
        else if(this.displayMode==2){//选择手柄模式
        	// In mode 2 only the delete label is set, and the switch text's visibility stays as
        	// the layout gives it. Modes other than 0, 1 and 2 show just the icon and the name.
        	txtSwitch.setText(activity.deleteText);
        }
        return convertView;
    }
}
