/*
 * Lets the user see and match input devices reported by CalvanexManager. Views change only from
 * DeviceMatchHandler: refreshMatchedViews posts message 0 to rebuild the slot row from
 * connectedDevices, and loadDevices fetches the device list and posts message 1 to show it.
 * onCreate looks up the views, wires the list and button listeners, and installs connect and
 * discover listeners on the manager singleton, with listenerOwner recording which instance set
 * them. removeDevice drops a device from both collections and posts both refreshes.
 */
package com.calvanex.api.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvanex.api.MatchedDevice;
import com.calvanex.api.CalvanexManager;

import java.util.ArrayList;
import java.util.HashMap;

public class OPD_DeviceMatchActivity extends Activity
{
  RelativeLayout background;
  LinearLayout matchedLayout;
  Button matchButton;
  ListView deviceList;
  DeviceListAdapter adapter;
  int screenWidth;
  int screenHeight;
  private ImageView leftArrow;
  private ImageView rightArrow;
  private HorizontalListView featureList;
  /**
   * Starts true, is set false in onCreate and goes back to true only through markReady.
   */
  boolean ready = true;
  /**
   * Keyed by the Integer device id, the key removeDevice looks up.
   */
  HashMap deviceMap = new HashMap();
  ArrayList connectedDevices = new ArrayList();
  ArrayList devices;
  private Handler handler = new DeviceMatchHandler(this);
  /**
   * The instance whose listeners are currently set on the manager.
   */
  private static OPD_DeviceMatchActivity listenerOwner;

  final void loadDevices()
  {
    // Only the fetch happens here; the views are updated when the handler processes message 1.
    this.devices = CalvanexManager.getInstance().getDevices();
    Message localMessage = this.handler.obtainMessage();
    localMessage.what = 1;
    this.handler.sendMessage(localMessage);
  }

  static void removeDevice(OPD_DeviceMatchActivity paramActivity, MatchedDevice paramMatchedDevice)
  {
    // The map is checked and cleared by device id, while connectedDevices is searched with the
    // device object itself, which depends on its equals.
    if (paramActivity.deviceMap.containsKey(paramMatchedDevice.deviceId))
      paramActivity.deviceMap.remove(Integer.valueOf(paramMatchedDevice.deviceId));
    paramActivity.connectedDevices.remove(paramMatchedDevice);
    // Both refreshes are posted rather than run here, so the views change on a later turn of the
    // handler.
    paramActivity.refreshMatchedViews();
    paramActivity.loadDevices();
  }

  // Rebuilds one slot view per supported device; the first entries are bound to the matched devices.
  static void showMatchedDevices(OPD_DeviceMatchActivity paramActivity, ArrayList paramArrayList)
  {
    paramActivity.matchedLayout.removeAllViews();
    LayoutInflater localLayoutInflater = LayoutInflater.from(paramActivity);
    int i = ResourceHelper.getLayoutId(paramActivity, "opd_matcheddevice_item_layout");
    int j = ResourceHelper.getViewId(paramActivity, "opd_layout_md_item_name");
    int k = ResourceHelper.getViewId(paramActivity, "opd_layout_md_item_info");
    int m = ResourceHelper.getDrawableId(paramActivity, "opd_api_selectdevice_button_focus");
    int n = ResourceHelper.getDrawableId(paramActivity, "opd_api_selectdevice_button");
    // Each slot is 21.5% of screen width by 20% of height: on 1920 by 1080 that is 412 by 216
    // pixels after truncation.
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams((int)(paramActivity.screenWidth * 0.215), (int)(paramActivity.screenHeight * 0.2));
    int i1 = CalvanexManager.getInstance().getMaxDeviceCount();
    int i2 = paramArrayList.size();
    // The slot count comes from the manager's maximum, not from the number of matched devices:
    // with a maximum of 4 and 2 matched, slots 0 and 1 get click listeners and the connected text,
    // slots 2 and 3 only the disconnected text in gray. Matched devices past the maximum get no
    // slot.
    for (int i3 = 0; i3 < i1; i3++)
    {
      View localView = localLayoutInflater.inflate(i, null);
      Button localButton = (Button)localView.findViewById(j);
      TextView localTextView = (TextView)localView.findViewById(k);
      StringBuilder localStringBuilder1 = new StringBuilder("设备");
      String str1;
      // Position 0 and any position past 9 fall to the default numeral, so they share one label.
      switch (i3)
      {
      case 1:
        str1 = "二";
        break;
      case 2:
        str1 = "三";
        break;
      case 3:
        str1 = "四";
        break;
      case 4:
        str1 = "五";
        break;
      case 5:
        str1 = "六";
        break;
      case 6:
        str1 = "七";
        break;
      case 7:
        str1 = "八";
        break;
      case 8:
        str1 = "九";
        break;
      case 9:
        str1 = "十";
        break;
      default:
        str1 = "一";
      }
      String str2 = localStringBuilder1.append(str1).toString();
      boolean connected = false;
      if (i3 < i2)
      {
        MatchedDevice localMatchedDevice = (MatchedDevice)paramArrayList.get(i3);
        localButton.setOnClickListener(new DeviceRowButtonListener(paramActivity, localMatchedDevice));
        localView.setOnClickListener(new DeviceRowActionListener(paramActivity, localMatchedDevice));
        connected = true;
      }
      // Every slot's button gets a focus listener with the focused and normal drawable ids,
      // matched or not.
      localButton.setOnFocusChangeListener(new DeviceFocusListener(paramActivity, localView, m, n));
      String str3;
      if (connected)
      {
        str3 = paramActivity.getResources().getString(ResourceHelper.getStringId(paramActivity, "opd_string_connected"));
        localTextView.setTextColor(Color.rgb(236, 157, 45));
      }
      else
      {
        str3 = paramActivity.getResources().getString(ResourceHelper.getStringId(paramActivity, "opd_string_disconnect"));
        localTextView.setTextColor(Color.rgb(170, 170, 170));
      }
      localButton.setText(str2);
      localTextView.setText(str3);
      paramActivity.matchedLayout.addView(localView, localLayoutParams);
    }
  }

  static void setEmptyState(OPD_DeviceMatchActivity paramActivity, boolean paramBoolean)
  {
    // True means there is nothing to list: the background layout shows and the match button is
    // hidden; false reverses both.
    if (paramBoolean)
    {
      paramActivity.background.setVisibility(View.VISIBLE);
      paramActivity.matchButton.setVisibility(View.GONE);
    }
    else
    {
      paramActivity.background.setVisibility(View.GONE);
      paramActivity.matchButton.setVisibility(View.VISIBLE);
    }
  }

  final void refreshMatchedViews()
  {
    Message localMessage = this.handler.obtainMessage();
    localMessage.what = 0;
    this.handler.sendMessage(localMessage);
  }

  static void markReady(OPD_DeviceMatchActivity paramActivity)
  {
    paramActivity.ready = true;
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    this.ready = false;
    setContentView(ResourceHelper.getLayoutId(this, "opd_deviceconnect_layout"));
    WindowManager localWindowManager = (WindowManager)getSystemService("window");
    this.screenWidth = localWindowManager.getDefaultDisplay().getWidth();
    this.screenHeight = localWindowManager.getDefaultDisplay().getHeight();
    // These two calls only post messages; the handler runs them after onCreate returns on this
    // same thread, by which time matchedLayout, deviceList, background and matchButton below are
    // assigned. Doing the handler's work directly here would find those fields null.
    refreshMatchedViews();
    loadDevices();
    this.matchedLayout = ((LinearLayout)findViewById(ResourceHelper.getViewId(this, "opd_layout_matcheddevice_layout")));
    this.leftArrow = ((ImageView)findViewById(ResourceHelper.getViewId(this, "opd_layout_arrowleft")));
    this.rightArrow = ((ImageView)findViewById(ResourceHelper.getViewId(this, "opd_layout_arrowRight")));
    this.featureList = ((HorizontalListView)findViewById(ResourceHelper.getViewId(this, "opd_layout_devicefeaturelist")));
    this.featureList.setVisibility(View.VISIBLE);
    this.deviceList = ((ListView)findViewById(ResourceHelper.getViewId(this, "opd_layout_connectdevicelist")));
    this.deviceList.setOnItemSelectedListener(new DeviceItemSelectedListener(this));
    this.deviceList.setOnItemClickListener(new DeviceItemClickListener(this));
    this.matchButton = ((Button)findViewById(ResourceHelper.getViewId(this, "opd_layout_matchdevice_btn")));
    this.matchButton.setOnClickListener(new MatchButtonListener(this));
    this.background = ((RelativeLayout)findViewById(ResourceHelper.getViewId(this, "opd_layout_bg_clound")));
    // The manager is a singleton, so a later instance's onCreate replaces these listeners;
    // listenerOwner tracks the latest instance for onDestroy.
    CalvanexManager.getInstance().setConnectListener(new DeviceConnectListener(this));
    CalvanexManager.getInstance().setDiscoverListener(new DeviceDiscoverListener(this));
    listenerOwner = this;
  }

  @Override
  protected void onDestroy()
  {
    // Only clear the listeners if a newer instance has not replaced them.
    if (listenerOwner == this)
    {
      CalvanexManager.getInstance().setConnectListener(null);
      CalvanexManager.getInstance().setDiscoverListener(null);
      listenerOwner = null;
    }
    // Dropping pending messages stops the handler from touching this activity's views after it is
    // destroyed.
    this.handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // From the top list row, focus moves to the first slot, which must
    // exist. The event still goes to super.
    if ((paramInt == KeyEvent.KEYCODE_DPAD_UP) && (this.deviceList.getSelectedItemPosition() == 0))
      this.matchedLayout.getChildAt(0).requestFocus();
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
}
