package com.jalromex.tv.ui;

import android.app.ProgressDialog;
import android.view.View;

import com.global.AppConfig;
import com.global.AppShareApplication;

/**
 * Asks the selected device to connect (type 4 addressed to it) and waits for its answer.
 */
final class ConnectClickListener implements View.OnClickListener
{
  final Main2 main;

  ConnectClickListener(Main2 main)
  {
    this.main = main;
  }

  @Override
  public final void onClick(View view)
  {
    if (main.selectedPosition == -1)
    {
      main.showToast("请先搜索并选择设备");
      return;
    }
    AppConfig.targetIp = main.targetIp;
    main.progressDialog = ProgressDialog.show(main, "", "正在连接" + main.deviceName);
    Main2.sendMessage(main, AppShareApplication.instance.createMessage(main.pendingMessage, 4));
  }
}
