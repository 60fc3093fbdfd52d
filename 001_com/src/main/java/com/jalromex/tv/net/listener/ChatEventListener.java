package com.jalromex.tv.net.listener;

import com.jalromex.tv.model.Opd_KeyEvent;

public interface ChatEventListener
{

	/**
	 * 收到对方的按键时回调
	 * @param event
	 */
	public void onKeyEvent(Opd_KeyEvent event);

}
