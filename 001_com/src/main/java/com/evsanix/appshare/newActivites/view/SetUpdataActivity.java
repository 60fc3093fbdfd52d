/*
 * Update screen built on BaseActivity. onCreate places the activity_updata layout into
 * middleLayout, shows the loading dialog and starts SetUpdataThread to check for a new version off
 * the main thread. handler, a SetUpdataHandler, hides the dialog and switches between the normal
 * and update views. The download button starts SetUpdataDownloadThread and sets downloading, and
 * the version button re-sends message 110.
 */
package com.evsanix.appshare.newActivites.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalromex.calvanex.bluetoothconn.R;

/**
 * 更新页面
 * 
 */
public class SetUpdataActivity extends BaseActivity {

	String latestVersion = "";
	LinearLayout normalLayout = null;
	RelativeLayout updataLayout = null;
	TextView messageText = null;
	private Button downloadButton = null;
	Button versionMessageButton = null;
	/**
	 * Set once the download button is pressed; SetUpdataHandler shows the downloading text for
	 * message 114 only while this is true.
	 */
	boolean downloading = false;

	/**
	 * Created on the main thread together with the activity, so worker threads can hand results
	 * back to the UI through it.
	 */
	Handler handler = new SetUpdataHandler(this);

	@Override
	public final void onExit() {
		super.onExit();
		SetUpdataActivity.this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setParentActivity(this);
		middleLayout.removeAllViews();
		View viewLayout = this.getLayoutInflater().inflate(
				R.layout.activity_updata, null);
		middleLayout.addView(viewLayout);
		this.showDialog();
		normalLayout = (LinearLayout) viewLayout.findViewById(R.id.normal);
		updataLayout = (RelativeLayout) viewLayout
				.findViewById(R.id.updata_layout);
		// Looked up inside updataLayout, so the message text belongs to the update view.
		messageText = (TextView) updataLayout.findViewById(R.id.text);
		downloadButton = (Button) viewLayout.findViewById(R.id.download);
		versionMessageButton = (Button) viewLayout.findViewById(R.id.version_message_bt);
		SetUpdataThread updataThread = new SetUpdataThread(this);
		updataThread.start();
		versionMessageButton.setOnClickListener(new SetUpdataVersionClickListener(this));
		downloadButton.setOnClickListener(new SetUpdataDownloadClickListener(this));
	}

}
