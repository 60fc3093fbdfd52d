/*
 * A thread whose run method returns at once without doing any work.
 */
package com.evsanix.appshare.newActivites;

public final class IdleThread extends Thread {

	public final void run() {
	}
}
