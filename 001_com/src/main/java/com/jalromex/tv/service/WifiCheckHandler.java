/*
 * Runs on the thread that created it and shows a toast asking the user to check Wi-Fi.
 * WifiChatService posts the message from onReady.
 */
package com.jalromex.tv.service;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class WifiCheckHandler extends Handler {
    final WifiChatService service;

    WifiCheckHandler(WifiChatService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // This value must equal the service's wifiCheckWhat. Any other what value is ignored.
            case 0x000f0001:
                Toast.makeText(service, "请检测wifi网络", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
