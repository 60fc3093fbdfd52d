package com.jalromex.tv.ui;

import android.view.View;

import com.global.AppShareApplication;

/**
 * Tells every device in the room this device's address (a type 14 message).
 */
final class BroadcastIpClickListener implements View.OnClickListener
{
  final Main main;

  BroadcastIpClickListener(Main main)
  {
    this.main = main;
  }

  @Override
  public final void onClick(View view)
  {
    Main.broadcastMessage(main, AppShareApplication.instance.getLocalIp());
  }
}
