package com.evsanix.appshare.newActivites.util;

/**
 * Copies primaryPath/Android/ into the card's GameData folder. The copy command is written
 * into a shell that ShellUtil already started with su.
 */
final class CopyDataThread extends Thread {
	final StorageHelper helper;

	CopyDataThread(StorageHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void run() {
		String androidDir = this.helper.primaryPath + "/Android/";
		String gameDataDir = this.helper.secondaryPath + "/JalroMex_Box_TV/GameData/";
		StringBuffer command = new StringBuffer();
		command.append("busybox cp -r ").append(androidDir).append(" ").append(gameDataDir);
		String commandText = command.toString();
		String[] commands = new String[]{commandText};
		ShellUtil.execCommands(commands, true, true);
	}
}
