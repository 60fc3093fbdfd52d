package com.calvanex.api.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the gamepad picture on GamePadShowActivity.ACTION_GAME_INFO.
 */
final class GameInfoReceiver extends BroadcastReceiver
{
  final GamePadShowActivity activity;

  GameInfoReceiver(GamePadShowActivity paramGamePadShowActivity)
  {
    this.activity = paramGamePadShowActivity;
  }

  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    this.activity.finish();
  }
}
