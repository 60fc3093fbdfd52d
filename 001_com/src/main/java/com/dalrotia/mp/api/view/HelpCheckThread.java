package com.dalrotia.mp.api.view;

/**
 * Started for a user with a help id (preference user_helpid, which nothing sets); what it did is not
 * in the code.
 */
final class HelpCheckThread extends Thread {
	final MobileProxyActivity activity;

	HelpCheckThread(MobileProxyActivity activity) {
		this.activity = activity;
	}
}
