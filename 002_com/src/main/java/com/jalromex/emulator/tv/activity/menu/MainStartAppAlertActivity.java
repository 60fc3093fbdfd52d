/*
 * Confirmation screen that reuses the mainmenu layout with fixed texts: an info message, a
 * stick-support note, and OK and Cancel buttons wired to MainStartAppAlertClickListener. Unlike
 * MainMenuActivity, it reads no intent extras.
 */
package com.jalromex.emulator.tv.activity.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.activity.BaseActivity;

public class MainStartAppAlertActivity extends BaseActivity {
	private TextView info1Text;
	private TextView info2Text;
	private Button menuButton1;
	private Button menuButton2;

	View.OnClickListener clickListener = new MainStartAppAlertClickListener(this);
	View.OnFocusChangeListener focusListener = new MainStartAppAlertFocusListener(this);

	@Override
	public final void loadContent() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mainmenu);

		info1Text = (TextView) findViewById(R.id.mainmenu_info1);
		info2Text = (TextView) findViewById(R.id.mainmenu_info2);

		menuButton1 = (Button) findViewById(R.id.mainmenu_menu1);
		menuButton2 = (Button) findViewById(R.id.mainmenu_menu2);
		menuButton1.setFocusableInTouchMode(true);
		menuButton1.setOnClickListener(clickListener);
		menuButton1.setOnFocusChangeListener(focusListener);

		menuButton2.setFocusableInTouchMode(true);
		menuButton2.setOnClickListener(clickListener);
		menuButton2.setOnFocusChangeListener(focusListener);

		info1Text.setText(R.string.start_app_info);
		info2Text.setText(R.string.start_app_support_stick);
		// Button labels come from the platform's android.R strings, so they follow the device
		// language.
		menuButton1.setText(android.R.string.ok);
		menuButton2.setText(android.R.string.cancel);

		// Focus starts on OK.
		menuButton1.requestFocus();
	}
}
