package com.jalromex.tv.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.global.AppShareApplication;

/**
 * Accepts a connect request: answers "Remote prepared" and opens the chat with the requester.
 */
final class ConnectConfirmListener implements DialogInterface.OnClickListener
{
  final Main2 main;
  private final String code;
  private final String fromIp;
  private final String fromCode;

  ConnectConfirmListener(Main2 main, String code, String fromIp, String fromCode)
  {
    this.main = main;
    this.code = code;
    this.fromIp = fromIp;
    this.fromCode = fromCode;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    main.targetIp = code;
    Main2.sendMessage(main, AppShareApplication.instance.createMessage("Remote prepared", 4));
    Intent intent = new Intent(main, DeviceP2PChatActivity.class);
    intent.putExtra("IP", fromIp);
    intent.putExtra("DeviceCode", fromCode);
    main.startActivity(intent);
  }
}
