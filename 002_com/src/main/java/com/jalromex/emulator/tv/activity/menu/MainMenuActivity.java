/*
 * Two-button choice screen set up by the intent's type extra. MainMenuClickListener reads the same
 * type field to decide what a click stores before closing the screen. Down focus loops between the
 * two buttons.
 */
package com.jalromex.emulator.tv.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.activity.BaseActivity;

public class MainMenuActivity extends BaseActivity {
	int type;
	private TextView info1Text;
	private TextView info2Text;
	private Button menuButton1;
	private Button menuButton2;

	View.OnClickListener clickListener = new MainMenuClickListener(this);
	View.OnFocusChangeListener focusListener = new MainMenuFocusListener(this);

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

		Intent i = getIntent();
		if (i != null) {
			type = i.getIntExtra("type", 0);
			// Type 0, the default when the extra is missing, finishes at once. The rest of
			// onCreate still runs.
			if (type == 0) {
				finish();
			}
			// For type 1, button 1 gets the manual label and button 2 the auto label. The click
			// listener stores autoinstall as 1 and 2 for those buttons. Other types keep the
			// layout's texts.
			switch (type) {
			case 1:// 选择安装方式
				info1Text.setText(R.string.menu_autoinstall);
				info2Text.setText(R.string.menu_manulinstall);
				menuButton1.setText(R.string.menu_install_manul);
				menuButton2.setText(R.string.menu_install_auto);
				break;
			}
		}
		menuButton1.setFocusableInTouchMode(true);
		menuButton2.setFocusableInTouchMode(true);
		// Down focus toggles between the two buttons. Focus starts on button 1.
		menuButton1.setNextFocusDownId(R.id.mainmenu_menu2);
		menuButton2.setNextFocusDownId(R.id.mainmenu_menu1);
		
		menuButton1.requestFocus();

	}
}
