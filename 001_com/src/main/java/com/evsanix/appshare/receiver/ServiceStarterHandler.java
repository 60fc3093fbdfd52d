/*
 * Runs on the handler's looper when AppShareReceiver's delayed message arrives, and starts
 * OpdControllerService and then AppMonitorService with the receiver's saved context.
 */
package com.evsanix.appshare.receiver;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jalromex.api.mpd.service.AppMonitorService;
import com.jalromex.api.opd.OpdControllerService;

final class ServiceStarterHandler extends Handler {
    final AppShareReceiver receiver;

    ServiceStarterHandler(AppShareReceiver receiver) {
      this.receiver = receiver;
    }

    @Override
    public final void handleMessage(Message message) {
      Intent intent1 = new Intent();
      intent1.setClass(receiver.context, OpdControllerService.class);
      receiver.context.startService(intent1);

      Intent intent2 = new Intent();
      intent2.setClass(receiver.context, AppMonitorService.class);
      receiver.context.startService(intent2);
    }
  }
