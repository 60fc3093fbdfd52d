package com.evsanix.appshare.newActivites;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalromex.calvanex.bluetoothconn.R;
import com.jalromex.tv.util.FileTypeUtils;
import com.evsanix.appshare.newActivites.util.StorageHelper;

import java.io.File;
import java.util.Scanner;

/**
 * Moves the game data to the SD card in three stages: checks the card and its space, copies the
 * primary volume's Android folder into the card's GameData folder, then mounts GameData over it
 * (root). MountHandler takes each stage's messages; a device without a card gets the warning.
 */
public class SettingMountActivity extends BaseActivity {
	static final long BYTES_PER_MB = 1024L * 1024L;
	TextView checkText, checkProgress, copyText, copyProgress, mountText, mountProgress, warnText;
	ProgressBar checkProgressBar, copyProgressBar, mountProgressBar;
	View copyingLayout, mountingLayout;
	Handler handler = new MountHandler(this);
	StorageHelper storageHelper;
	boolean ready3 = false;
	File gameDataDir;
	long gameDataSize;
	long androidDirSize;

	final void sendProgressMessage(int what, int arg1, long delay) {
		handler.sendMessageDelayed(handler.obtainMessage(what, arg1, 0), delay);
	}

	/**
	 * A failed stage ends the copy's progress polling; MountHandler shows the warning.
	 */
	static void showFailure(SettingMountActivity activity) {
		activity.ready3 = false;
	}

	static void startCopy(SettingMountActivity activity) {
		activity.storageHelper.copyAndroidData();
		activity.ready3 = true;
		new MountProgressThread(activity).start();
	}

	static void startMount(SettingMountActivity activity) {
		activity.storageHelper.mountGameData();
		activity.sendProgressMessage(12, 100, 0);
		activity.sendProgressMessage(13, 0, 2000);
	}

	/**
	 * Mounted when the system's mount table lists the primary volume's Android folder.
	 */
	static void checkMount(SettingMountActivity activity) {
		String mounts = "";
		try {
			Scanner scanner = new Scanner(new File("/proc/mounts"));
			try {
				mounts = scanner.useDelimiter("\\A").next();
			} finally {
				scanner.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.sendProgressMessage(mounts.contains(activity.storageHelper.getPrimaryPath() + "/Android") ? 5 : 6, 0, 0);
	}

	@Override
	public final void setupContent() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		middleLayout.removeAllViews();
		View rootView = getLayoutInflater().inflate(R.layout.activity_setting_mount, null);
		middleLayout.addView(rootView);
		hideMenu();
		checkText = (TextView) rootView.findViewById(R.id.check_text);
		checkProgress = (TextView) rootView.findViewById(R.id.check_progress);
		checkProgressBar = (ProgressBar) rootView.findViewById(R.id.check_progress_bar);
		copyingLayout = rootView.findViewById(R.id.copying_layout);
		copyText = (TextView) rootView.findViewById(R.id.copy_text);
		copyProgress = (TextView) rootView.findViewById(R.id.copy_progress);
		copyProgressBar = (ProgressBar) rootView.findViewById(R.id.copy_progress_bar);
		mountingLayout = rootView.findViewById(R.id.mounting_layout);
		mountText = (TextView) rootView.findViewById(R.id.mount_text);
		mountProgress = (TextView) rootView.findViewById(R.id.mount_progress);
		mountProgressBar = (ProgressBar) rootView.findViewById(R.id.mount_progress_bar);
		warnText = (TextView) rootView.findViewById(R.id.warn_text);

		// 检查外置卡及其空间：0 没有卡，2 空间不足，3 开始复制
		storageHelper = new StorageHelper(this);
		String card = storageHelper.getSecondaryPath();
		if (card == null) {
			sendProgressMessage(0, 0, 0);
			return;
		}
		gameDataDir = new File(card + "/JalroMex_Box_TV/GameData/");
		gameDataDir.mkdirs();
		gameDataSize = FileTypeUtils.getSize(gameDataDir) / BYTES_PER_MB;
		androidDirSize = FileTypeUtils.getSize(new File(storageHelper.getPrimaryPath() + "/Android/")) / BYTES_PER_MB;
		sendProgressMessage(10, 100, 0);
		if (new File(card).getUsableSpace() / BYTES_PER_MB < androidDirSize) {
			sendProgressMessage(2, 0, 0);
		} else {
			sendProgressMessage(3, 0, 1000);
		}
	}
}
