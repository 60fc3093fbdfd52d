/*
 * Handed out by WifiChatService.onBind. Bound activities use it to read the service's live user
 * and per-peer message maps and to send through the service. The maps are returned directly, not
 * copied.
 */
package com.jalromex.tv.service;

import android.os.Binder;

import com.jalromex.tv.model.ChatMessage;

import java.net.InetAddress;
import java.util.Map;

/**
 * 实现Binder供Activity调用
 */
public final class ChatBinder extends Binder {
    final WifiChatService service;

    public ChatBinder(WifiChatService service) {
        this.service = service;
    }

    /**
     * 获取用户列表
     */
    public final Map getUsers() {
        return service.users;
    }

    public final void sendMessage(ChatMessage msg, InetAddress receiverIp) {
        // The message is sent as its toString JSON. If serialization fails, an empty string is
        // sent.
        service.sendMessage(msg.toString(), receiverIp);
    }

    public final Map getMessageQueues() {
        return service.messageQueues;
    }

}
