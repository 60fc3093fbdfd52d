package com.evsanix.appshare.newActivites;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalromex.calvanex.bluetoothconn.R;
import com.global.AppShareApplication;
import com.global.util.AppUtils;

public class MainMenuActivity extends BaseActivity {
	boolean coverInstall = false;
	/**
	 * InstallHandler receives message 0 from onResume when an update is needed.
	 */
	Handler installHandler = new InstallHandler(this);

	boolean checking = false;

	TextView infoText;

	Thread installThread;

	/**
	 * After an install ends, the install button takes focus again.
	 */
	final void resetMenu() {
		findViewById(R.id.main_menu_button).setFocusable(true);
	}

	/**
	 * After this clears the flag, the next onResume runs the update check again.
	 */
	static void clearCoverInstall(MainMenuActivity activity) {
		activity.coverInstall = false;
	}

	/**
	 * 检查新动的服务是否已经安装
	 */
	final boolean needsServiceUpdate() {
		// The version string is passed to AppUtils.needsUpdate together with the service's package
		// name.
		return AppUtils.needsUpdate(this, "com.calvanex.devicemanagementservice",
				"1.4.0.4");
	}

	@Override
	public final void setupContent() {
		// this is always a MainMenuActivity here, so the check passes and the activity finishes.
		if (this instanceof MainMenuActivity) {
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main_menu);
		// Defaults to false when the extra is missing.
		coverInstall = getIntent().getBooleanExtra("coverinstall", false);

		infoText = (TextView) findViewById(R.id.main_menu_info);
		findViewById(R.id.main_menu_button).setOnClickListener(
				new InstallClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, not only the first one, so returning to the screen repeats
		// the check.
		if (needsServiceUpdate() && !coverInstall) {
							findViewById(R.id.main_menu_button).setFocusable(
									false);
							AppShareApplication.menuReady = true;
							installHandler.sendEmptyMessage(0);
		}
	}
}
