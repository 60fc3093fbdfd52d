/*
 * Shows a list of strings, each as 20-point text in a new LinearLayout built against
 * DeviceScanActivity. The public items list must be set before the adapter is asked for rows.
 */
package com.jalromex.api.mpd.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public final class StringListAdapter extends BaseAdapter {
   DeviceScanActivity activity;
   public List items;

   @Override
   public final int getCount() {
      return this.items.size();
   }

   @Override
   public final Object getItem(int position) {
      return this.items.get(position);
   }

   @Override
   public final long getItemId(int position) {
      // A row's id is simply its position.
      return (long)position;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      // convertView is never reused, so every call builds a new layout and text view.
      LinearLayout layout = new LinearLayout(this.activity);
      TextView textView = new TextView(this.activity);
      ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      layout.addView(textView, params);
      String text = ((String)this.items.get(position)).toString();
      textView.setText(text);
      textView.setTextSize(20.0F);
      textView.setTextColor(-16777216);
      return layout;
   }
}
