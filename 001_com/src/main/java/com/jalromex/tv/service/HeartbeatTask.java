package com.jalromex.tv.service;

import android.content.Intent;

import com.jalromex.tv.model.User;

import java.util.Iterator;
import java.util.TimerTask;

/**
 * The chat service's heartbeat: asks the chat screens to send theirs, then drops the peers that
 * have stopped answering and tells the user lists.
 */
final class HeartbeatTask extends TimerTask {
    final WifiChatService service;

    HeartbeatTask(WifiChatService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.sendBroadcast(new Intent("com.jalromex.tv.heartbeat"));
        long now = System.currentTimeMillis();
        boolean dropped = false;
        for (Iterator it = service.users.values().iterator(); it.hasNext(); ) {
            User user = (User) it.next();
            // A peer that never took part in a heartbeat has no time and stays.
            if (user.getHeartTime() != null && now - Long.parseLong(user.getHeartTime()) > service.heartbeatTimeout) {
                it.remove();
                dropped = true;
            }
        }
        if (dropped) {
            service.sendBroadcast(new Intent("com.jalromex.tv.adduser"));
        }
    }
}
