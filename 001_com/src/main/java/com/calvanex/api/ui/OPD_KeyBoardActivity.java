/*
 * Shows an on-screen keyboard of 38 keys and hands the typed text to CalvanexManager when Back
 * closes it. onCreate sizes the layout to the screen, resolves all view and drawable ids by name,
 * then wires every key to one shared click, focus and touch listener. The text starts as the
 * trimmed content of the search text view and is held in input. On Back it is passed to
 * onKeyboardClosed before the keyboard state is set and the activity finishes. A receiver for
 * ACTION_KEYBOARD lives from onCreate to onDestroy.
 */
package com.calvanex.api.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvanex.api.CalvanexManager;

public class OPD_KeyBoardActivity extends Activity
{
  /**
   * Order matters: keyIds follows this array, so keyIds[0] is the key named keyboard_item_1, which
   * setupKeys focuses last.
   */
  private static final String[] KEY_ITEM_NAMES = { "keyboard_item_1", "keyboard_item_2", "keyboard_item_3", "keyboard_item_4", "keyboard_item_5", "keyboard_item_6", "keyboard_item_7", "keyboard_item_8", "keyboard_item_9", "keyboard_item_0", "keyboard_item_del", "keyboard_item_ok", "keyboard_item_a", "keyboard_item_b", "keyboard_item_c", "keyboard_item_d", "keyboard_item_e", "keyboard_item_f", "keyboard_item_g", "keyboard_item_h", "keyboard_item_i", "keyboard_item_j", "keyboard_item_k", "keyboard_item_l", "keyboard_item_m", "keyboard_item_n", "keyboard_item_o", "keyboard_item_p", "keyboard_item_q", "keyboard_item_r", "keyboard_item_s", "keyboard_item_t", "keyboard_item_u", "keyboard_item_v", "keyboard_item_w", "keyboard_item_x", "keyboard_item_y", "keyboard_item_z" };
  public static String ACTION_KEYBOARD = "com.calvanex.api.ui.OPD_KeyBoardActivity";
  int searchFocusId;
  int searchFocusWhiteId;
  Context context;
  TextView searchText = null;
  private int[] keyIds;
  private int screenWidth;
  private int screenHeight;
  private int deleteKeyId;
  private int okKeyId;
  StringBuffer input = new StringBuffer();
  private View.OnClickListener clickListener = new KeyboardClickListener(this);
  private View.OnFocusChangeListener focusListener = new KeyFocusListener(this);
  private View.OnTouchListener touchListener = new KeyTouchListener(this);
  private BroadcastReceiver receiver = new KeyboardReceiver(this);

  private void loadResourceIds(Context paramContext)
  {
    this.deleteKeyId = ResourceHelper.getViewId(paramContext, "keyboard_item_del");
    this.okKeyId = ResourceHelper.getViewId(paramContext, "keyboard_item_ok");
    this.searchFocusId = ResourceHelper.getDrawableId(paramContext, "search_focus");
    this.searchFocusWhiteId = ResourceHelper.getDrawableId(paramContext, "search_focus_white");
    this.keyIds = new int[KEY_ITEM_NAMES.length];
    // Loops until i reaches the array length, so each name is resolved in order into the same
    // index of keyIds.
    for (int i = 0; ; i++)
    {
      if (i >= KEY_ITEM_NAMES.length)
        return;
      this.keyIds[i] = ResourceHelper.getViewId(paramContext, KEY_ITEM_NAMES[i]);
    }
  }

  private void setupKeys(View paramView)
  {
    this.searchText = ((TextView)paramView.findViewById(ResourceHelper.getViewId(this, "main_search_textview")));
    int[] arrayOfInt = this.keyIds;
    int i = arrayOfInt.length;
    for (int j = 0; j < i; j++)
    {
      int k = arrayOfInt[j];
      View localView = paramView.findViewById(k);
      localView.setFocusable(true);
      localView.setFocusableInTouchMode(true);
      localView.setOnFocusChangeListener(this.focusListener);
      localView.setOnClickListener(this.clickListener);
      localView.setOnTouchListener(this.touchListener);
      // Letter and digit keys are 6% of screen width and the delete and ok keys 12%, all 5% of
      // height: on 1280 by 720 that is 76 by 36 and 153 by 36.
      if ((k != this.deleteKeyId) && (k != this.okKeyId))
        localView.setLayoutParams(new LinearLayout.LayoutParams((int)(0.06D * this.screenWidth), (int)(0.05D * this.screenHeight)));
      else
        localView.setLayoutParams(new LinearLayout.LayoutParams((int)(0.12D * this.screenWidth), (int)(0.05D * this.screenHeight)));
      // Each key requests focus in turn, so the final request below decides which key is focused
      // at start.
      localView.requestFocus();
    }
    paramView.findViewById(this.keyIds[0]).requestFocus();
    // INVISIBLE, so the tip keeps its space in the layout.
    paramView.findViewById(ResourceHelper.getViewId(this, "main_search_tip")).setVisibility(View.INVISIBLE);
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    WindowManager localWindowManager = (WindowManager)getSystemService("window");
    this.screenWidth = localWindowManager.getDefaultDisplay().getWidth();
    this.screenHeight = localWindowManager.getDefaultDisplay().getHeight();
    View localView = getLayoutInflater().inflate(ResourceHelper.getLayoutId(this, "keyboardinput_layout"), null);
    // The keyboard fills the width and 60% of the height, 432 pixels on a 720-pixel-high screen.
    localView.setLayoutParams(new RelativeLayout.LayoutParams(this.screenWidth, (int)(0.6D * this.screenHeight)));
    setContentView(localView);
    this.context = this;
    // Ids must be loaded before setupKeys, which walks keyIds and compares against deleteKeyId and
    // okKeyId; both steps need the screen size read above.
    loadResourceIds(this);
    setupKeys(localView);
    // searchText is only set by setupKeys, so this line has to come after that call.
    this.input.append(this.searchText.getText().toString().trim());
    registerReceiver(this.receiver, new IntentFilter(ACTION_KEYBOARD));
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if (this.receiver != null)
      unregisterReceiver(this.receiver);
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // The manager is told the keyboard closed and given state 1 before finish. The event still
    // goes to super.
    if ((paramInt == KeyEvent.KEYCODE_BACK) && (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN))
    {
		CalvanexManager localCalvanexManager = CalvanexManager.getInstance();
		String searchText = this.input.toString();
		localCalvanexManager.onKeyboardClosed(searchText);
		CalvanexManager.getInstance().setKeyboardState(1);
		finish();
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
}
