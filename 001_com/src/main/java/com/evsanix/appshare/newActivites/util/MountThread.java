/*
 * Background thread that, through a su shell from ShellUtil, runs busybox mount with the second
 * volume's JalroMex_Box_TV/GameData/ folder as first argument and primaryPath/Android/ as second.
 * The output is collected but not used, and no result reaches the caller.
 */
package com.evsanix.appshare.newActivites.util;

final class MountThread extends Thread {
	final StorageHelper helper;

	MountThread(StorageHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void run() {
		String androidDir = this.helper.primaryPath + "/Android/";
		String gameDataDir = this.helper.secondaryPath + "/JalroMex_Box_TV/GameData/";
		StringBuffer command = new StringBuffer();
		command.append("busybox mount ").append(gameDataDir).append(" ").append(androidDir);
		String commandText = command.toString();
		String[] commands = new String[]{commandText};
		ShellUtil.execCommands(commands, true, true);
	}
}
