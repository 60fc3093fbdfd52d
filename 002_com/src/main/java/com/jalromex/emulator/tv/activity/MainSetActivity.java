/*
 * Shows a settings screen with install, about and version buttons that share one focus listener
 * and one click listener. The install value is one of three string-array entries, which stand for
 * the stored values "tv", "sdcard" and "hardware" at indexes 0, 1 and 2. Pressing left or right
 * while the install button has focus cycles that value through handleFocusMove, saves it with
 * SystemSettings and, on most steps, updates the game path in AppShareApplication. The sdcard
 * entry can be chosen only when useSdcardPath finds exactly two volumes.
 */
package com.jalromex.emulator.tv.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.common.AppShareApplication;
import com.jalromex.emulator.tv.common.AppUtils;
import com.jalromex.emulator.tv.common.SystemSettings;

public class MainSetActivity extends BaseActivity {
	RelativeLayout installLayout;
	private Button installButton;
	private TextView installText;
	RelativeLayout aboutLayout;
	private Button aboutButton;

	RelativeLayout versionLayout;
	private Button versionButton;

	private String[] options;

	Handler handler = new SetHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainMiddleLayout.removeAllViews();
		LayoutInflater layoutInflater = this.getLayoutInflater();

		View view = layoutInflater.inflate(R.layout.activity_setting, null);
		mainMiddleLayout.addView(view);
		setTitleResId(R.string.main_setting);
		hideTitle();

		installLayout = (RelativeLayout) view
				.findViewById(R.id.setting_install_layout);
		installButton = (Button) view.findViewById(R.id.setting_install);
		installText = (TextView) view.findViewById(R.id.setting_install_text);

		installButton.setOnFocusChangeListener(focusListener);
		installButton.setOnClickListener(clickListener);

		aboutLayout = (RelativeLayout) view
				.findViewById(R.id.setting_about_layout);
		aboutButton = (Button) view.findViewById(R.id.setting_about);

		aboutButton.setOnFocusChangeListener(focusListener);
		aboutButton.setOnClickListener(clickListener);

		versionLayout = (RelativeLayout) view
				.findViewById(R.id.setting_version_layout);
		versionButton = (Button) view.findViewById(R.id.setting_version);

		versionButton.setOnFocusChangeListener(focusListener);
		versionButton.setOnClickListener(clickListener);

		installButton.requestFocus();
		// options must hold at least three entries, because the code reads indexes 0 to 2
		// directly.
		options = getResources().getStringArray(R.array.setting_install_array);

		// Cycling starts from the stored choice, the first entry when none is stored.
		String install = SystemSettings.getSetting(this, "install");
		// Any stored value other than "sdcard" or "hardware", including "tv" or null, shows
		// options[0]; a stored "hardware" shows options[2].
		installText.setText(options["sdcard".equals(install) ? 1 : "hardware".equals(install) ? 2 : 0]);

	}

	@Override
	public final View handleFocusMove(View _view, int _direction) {
		// A null view gets null back, so no focus move happens.
		if (_view == null) {
			return null;
		}
		if (_view == installButton) {
			// The current choice is found by comparing the shown text with the entries, so text
			// that matches none of them leaves the setting unchanged.
			String text = installText.getText().toString();

			switch (_direction) {
			// Left steps backwards: options[0] to options[2], options[1] to options[0], and
			// options[2] to options[1].
			case View.FOCUS_LEFT:

				if (text.equals(options[0])) {
					installText.setText(options[2]);
					SystemSettings.putSetting(this, "install", "hardware");
					break;
				}
				if (text.equals(options[1])) {
					installText.setText(options[0]);
					SystemSettings.putSetting(this, "install", "tv");

					// Returning to the "tv" choice puts the game path under external storage, e.g.
					// "/storage/emulated/0/JalroMex_Box_TV/".
					String strPath = Environment.getExternalStorageDirectory()
							.getPath() + "/JalroMex_Box_TV/";
					AppShareApplication.getInstance().setSdcardPath(strPath);
					break;
				}
				if (text.equals(options[2])) {
					// The sdcard choice is taken only when useSdcardPath succeeds; otherwise the
					// text and the stored value stay as they were.
					if (useSdcardPath()) {
						installText.setText(options[1]);
						SystemSettings.putSetting(this, "install", "sdcard");
					}
				}
				break;
			// Right steps forwards: 0 to 1, 1 to 2, 2 to 0. For example, from options[1] a right
			// press shows options[2], saves "hardware" and resets the path to external storage.
			case View.FOCUS_RIGHT:
				if (text.equals(options[0])) {
					if (useSdcardPath()) {
						installText.setText(options[1]);
						SystemSettings.putSetting(this, "install", "sdcard");
					}
					break;
				}
				if (text.equals(options[1])) {
					installText.setText(options[2]);
					SystemSettings.putSetting(this, "install", "hardware");

					String strPath = Environment.getExternalStorageDirectory()
							.getPath() + "/JalroMex_Box_TV/";
					AppShareApplication.getInstance().setSdcardPath(strPath);

					break;
				}
				if (text.equals(options[2])) {
					installText.setText(options[0]);
					SystemSettings.putSetting(this, "install", "tv");

					String strPath = Environment.getExternalStorageDirectory()
							.getPath() + "/JalroMex_Box_TV/";
					AppShareApplication.getInstance().setSdcardPath(strPath);
					break;
				}
				break;
			}
		}

		// Focus still moves in the pressed direction after the install value changes, because
		// every path ends in focusSearch, including up and down and views other than the install
		// button.
		return _view.focusSearch(_direction);
	}

	@Override
	public final void loadContent() {
		finish();
	}

	@Override
	public boolean onKeyDown(int _keyCode, KeyEvent _event) {

		return super.onKeyDown(_keyCode, _event);
	}

	/**
	 * True only when exactly two volumes are reported. In that case it also sets the game path on
	 * the second volume, for example "/storage/sdcard1" becomes
	 * "/storage/sdcard1/JalroMex_Box_TV/". With none, one or three volumes nothing changes.
	 */
	private boolean useSdcardPath() {
		boolean needCopy = false;
		String[] paths = AppUtils.getVolumePaths(this);
		if (paths != null && paths.length == 2) {
			String strPath = paths[1] + "/JalroMex_Box_TV/";
			AppShareApplication.getInstance().setSdcardPath(strPath);
			needCopy = true;
		}
		return needCopy;
	}

	View.OnFocusChangeListener focusListener = new SetFocusListener(this);

	View.OnClickListener clickListener = new SetClickListener(this);
}
