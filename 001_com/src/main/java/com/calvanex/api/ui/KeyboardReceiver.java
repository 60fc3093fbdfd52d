package com.calvanex.api.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the on-screen keyboard on OPD_KeyBoardActivity.ACTION_KEYBOARD.
 */
final class KeyboardReceiver extends BroadcastReceiver
{
  final OPD_KeyBoardActivity activity;

  KeyboardReceiver(OPD_KeyBoardActivity paramOPD_KeyBoardActivity)
  {
    this.activity = paramOPD_KeyBoardActivity;
  }

  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    this.activity.finish();
  }
}
