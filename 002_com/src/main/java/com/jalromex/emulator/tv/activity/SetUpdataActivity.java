/*
 * Shows only the base activity's layout, with nothing added, and finishes itself when loadContent
 * is called.
 */
package com.jalromex.emulator.tv.activity;

import android.os.Bundle;

public class SetUpdataActivity extends BaseActivity {

	@Override
	public final void loadContent() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
