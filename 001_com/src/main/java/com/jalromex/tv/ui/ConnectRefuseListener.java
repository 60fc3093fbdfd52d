package com.jalromex.tv.ui;

import android.content.DialogInterface;

import com.global.AppShareApplication;

/**
 * Refuses a connect request: answers "Remote refused".
 */
final class ConnectRefuseListener implements DialogInterface.OnClickListener
{
  final Main2 main;

  ConnectRefuseListener(Main2 main)
  {
    this.main = main;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    Main2.sendMessage(main, AppShareApplication.instance.createMessage("Remote refused", 4));
  }
}
