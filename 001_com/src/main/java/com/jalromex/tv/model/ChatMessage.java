/*
 * A chat message that travels as JSON text. toString writes the sender name and body
 * Base64-encoded and the other fields as plain values, and the JSONObject constructor reads the
 * same keys back, decoding those two. The no-argument constructor stamps sendTime with the current
 * epoch milliseconds as a string. The read flag lives only in memory and is never serialized.
 */
package com.jalromex.tv.model;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChatMessage {

    /**
     * 发送者的名字
     */
    private String senderName;

    /**
     * 消息的内容
     */
    private String msg;

    /**
     * 发送时间
     */
    private String sendTime;

    /**
     * 消息的类型
     */
    private int type;

    /**
     * 发送设备代码
     */
    private String deviceCode;

    /**
     * 用户IP
     */
    private String userIp = "";
    /**
     * 本地IP
     */
    private String localIp = "";
    /**
     * 我的别名
     */
    private String myName = "";

    /**
     * 是否已读
     */
    private boolean read;

    /**
     * 创建一个新的ChatMessage,默认为当前时间
     */
    public ChatMessage() {
        this.sendTime = String.valueOf(System.currentTimeMillis());
    }

    public ChatMessage(JSONObject json) throws JSONException {
        // getBytes and new String use the platform default charset on both sides. Base64.DEFAULT
        // decoding accepts the line breaks that DEFAULT encoding inserts.
        this.senderName = new String(Base64.decode(json.getString("senderName").getBytes(), Base64.DEFAULT));
        this.msg = new String(Base64.decode(json.getString("msg").getBytes(), Base64.DEFAULT));
        this.sendTime = json.getString("sendTime");
        this.type = json.getInt("type");
        this.deviceCode = json.getString("deviceCode");
        // These three keys are lower case, unlike the field names, and must match the keys written
        // in toString. A missing key makes getString throw, so the whole message is rejected.
        this.userIp = json.getString("userip");
        this.localIp = json.getString("localip");
        this.myName = json.getString("myname");
    }

    public final String getSenderName() {
        return senderName;
    }

    public final void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public final String getMsg() {
        return msg;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final String getSendTime() {
        return sendTime;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getDeviceCode() {
        return deviceCode;
    }

    public final void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public final boolean isRead() {
        return read;
    }

    /**
     * Nothing sets read back to false, so a message stays read once it has been marked.
     */
    public final void markRead() {
        this.read = true;
    }

    public final String getUserIp() {
        return userIp;
    }

    public final void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public final String getLocalIp() {
        return localIp;
    }

    public final void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public final String getMyName() {
        return myName;
    }

    public final void setMyName(String myName) {
        this.myName = myName;
    }

    @Override
    public final String toString() {
        JSONObject json = new JSONObject();
        try {
            // A null senderName or msg throws NullPointerException here, and the catch below does
            // not handle it. Only JSONException is caught.
            json.put("senderName", Base64.encodeToString(senderName.getBytes(), Base64.DEFAULT));
            json.put("msg", Base64.encodeToString(msg.getBytes(), Base64.DEFAULT));
            json.put("sendTime", String.valueOf(System.currentTimeMillis()));
            json.put("type", this.type);
            json.put("deviceCode", this.deviceCode);
            json.put("userip", this.userIp);
            json.put("localip", this.localIp);
            json.put("myname", this.myName);
        } catch (JSONException e) {
            e.printStackTrace();
            // If building the JSON fails, the caller gets an empty string instead of a partial
            // object.
            return "";
        }

        return json.toString();
    }
}
