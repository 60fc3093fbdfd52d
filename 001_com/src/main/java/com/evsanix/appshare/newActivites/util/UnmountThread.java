/*
 * Background thread that runs busybox umount on primaryPath/Android/ once through a su shell, with
 * no check of the result, unlike unmountAndroidDir.
 */
package com.evsanix.appshare.newActivites.util;

final class UnmountThread extends Thread {
	final StorageHelper helper;

	UnmountThread(StorageHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void run() {
		String androidDir = this.helper.primaryPath + "/Android/";
		StringBuffer command = new StringBuffer();
		command.append("busybox umount ").append(androidDir);
		String commandText = command.toString();
		String[] commands = new String[]{commandText};
		ShellUtil.execCommands(commands, true, true);
	}
}
