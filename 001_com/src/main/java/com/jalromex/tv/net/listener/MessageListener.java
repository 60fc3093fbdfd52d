/*
 * UdpControlClient calls onReady from notifyListener, and onMessage with each parsed message's
 * type.
 */
package com.jalromex.tv.net.listener;

public interface MessageListener
{

	/**
	 * 由控制程序的notifyListener()回调
	 */
	public void onReady();

	/**
	 * 当收到一条控制消息后自动调用，通知上层界面主机列表已有更新或者提示消息
	 * @param msgType
	 */
	public void onMessage(int msgType);
	
}
