/*
 * Moves UpdateManager.messageIndex forward and shows the next '#'-separated message, wrapping to
 * the first after the last one. ProgressTimerTask posts it every second, so the text changes on
 * the handler's thread. With "a#b#c", the ticks show b, c, a.
 */
package com.evsanix.netprovider;

final class ProgressTickRunnable implements Runnable {
	final ProgressTimerTask task;

	ProgressTickRunnable(
			ProgressTimerTask paramProgressTimerTask) {
		this.task = paramProgressTimerTask;
	}

	public final void run() {
		int i = UpdateManager.dialogMessages.split("#").length;

		UpdateManager.messageIndex = (1 + UpdateManager.messageIndex);
		if (i > UpdateManager.messageIndex) {
			UpdateManager.progressText
					.setText(
							UpdateManager.dialogMessages.split("#")[UpdateManager.messageIndex]);
		} else {
			UpdateManager.messageIndex = 0;
			UpdateManager.progressText
					.setText(
							UpdateManager.dialogMessages.split("#")[UpdateManager.messageIndex]);
		}
	}
}
