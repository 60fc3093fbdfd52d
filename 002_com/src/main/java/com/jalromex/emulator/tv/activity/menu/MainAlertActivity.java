/*
 * Single-button alert whose message is chosen by the intent's type extra. Its button closes it
 * through MainAlertClickListener, and its focus listener is MainAlertFocusListener.
 */
package com.jalromex.emulator.tv.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.activity.BaseActivity;

public class MainAlertActivity extends BaseActivity {
	private TextView infoText;
	private Button menuButton;
	private int type;
	View.OnClickListener clickListener = new MainAlertClickListener(this);
	View.OnFocusChangeListener focusListener = new MainAlertFocusListener(this);

	@Override
	public final void loadContent() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.menu_alert);
		
		infoText = (TextView) findViewById(R.id.mainmenu_info1);

		menuButton = (Button) findViewById(R.id.mainmenu_menu1);
		menuButton.setFocusableInTouchMode(true);
		menuButton.setOnClickListener(clickListener);
		menuButton.setOnFocusChangeListener(focusListener);
		
		Intent i = getIntent();
		if(i!= null){
			type = i.getIntExtra("type", 0);
			
			// Type 0, also the default when the extra is missing, finishes at once. finish does
			// not end onCreate, so the remaining setup still runs.
			if(type == 0)
				finish();
			
			// Only type 2 sets a message, the storage-full text. Other types keep the layout's own
			// text.
			switch(type){
			case 2:// 存储空间不足
				infoText.setText(R.string.menu_fullstorage);				
				break;
			}			
		}

		menuButton.requestFocus();
	}
}
