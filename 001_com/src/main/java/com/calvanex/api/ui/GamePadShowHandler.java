/*
 * Runs on the thread that created it and, for message 0 only, shows the activity's current
 * background bitmap in its image view; other messages are ignored.
 */
package com.calvanex.api.ui;

import android.os.Handler;
import android.os.Message;

final class GamePadShowHandler extends Handler
{
  final GamePadShowActivity activity;

  GamePadShowHandler(GamePadShowActivity paramGamePadShowActivity)
  {
    this.activity = paramGamePadShowActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == 0)
      this.activity.imageView.setImageBitmap(this.activity.background);
  }
}
