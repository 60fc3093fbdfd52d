/*
 * Polls the size of the copied game data every 200 ms while ready3 is set, and reports copy
 * progress as message 11. When progress reaches 100 or more, the loop ends and the mount stage is
 * opened.
 */
package com.evsanix.appshare.newActivites;

import com.jalromex.tv.util.FileTypeUtils;

final class MountProgressThread extends Thread {
	final SettingMountActivity activity;

	MountProgressThread(SettingMountActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		while (activity.ready3) {
			try {
				long copied = FileTypeUtils.getSize(activity.gameDataDir) / SettingMountActivity.BYTES_PER_MB;
				// Progress is copied megabytes times 100 over gameDataSize plus androidDirSize, so
				// 150 copied of 100 + 200 gives 50. A zero sum throws, is caught below, and the
				// loop tries again at once without sleeping.
				int progress = (int) (copied * 100L / (activity.gameDataSize + activity.androidDirSize));
				activity.sendProgressMessage(11, progress, 0);
				// Reaching 100 or more ends the loop. It also sends message 4, which opens the mount
				// stage.
				if (progress >= 100) {
					activity.sendProgressMessage(11, 100, 0);
					activity.sendProgressMessage(4, 0, 2000);
					activity.ready3 = false;
				}
				try {
					Thread.sleep(200L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
