/*
 * Connects a PS3 Sixaxis controller and shows the result. onCreate puts activity_ps3_one into the
 * base class's middle area, sets isPs3 to true in "handleSetting" and hides the menu.
 * connectSixaxis reads bluetooth_address from the default preferences and parses it into six
 * bytes. If any byte is nonzero, it replaces any existing Ps3Connector with a new one that reports
 * to Ps3Handler. bindViews must run before startWaiting, showSuccess or showFailure, because they
 * use the layouts and button it looks up.
 */
package com.evsanix.appshare.newActivites;

import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalromex.bluetooth.ps3.sixaxis.Ps3Connector;
import com.jalromex.calvanex.bluetoothconn.R;

public class MainPs3Activity extends BaseActivity {
	private Button rightButton = null;
	private RelativeLayout waitingLayout;
	private RelativeLayout successLayout;
	private RelativeLayout failLayout;
	private Button submitButton;
	/**
	 * This handler is passed to each Ps3Connector and also gets the delayed message 1 when no
	 * address is stored.
	 */
	Handler handler = new Ps3Handler(this);
	
	private SharedPreferences prefs;

    View.OnClickListener clickListener = new Ps3ClickListener(this);
	
	/**
	 * Starts in the waiting state: waiting is visible, success and fail are hidden.
	 */
	protected final void bindViews(View view) {
		waitingLayout = (RelativeLayout) view.findViewById(R.id.waitting_layout);
		waitingLayout.setVisibility(View.VISIBLE);
		successLayout = (RelativeLayout) view.findViewById(R.id.connect_success_layout);
		successLayout.setVisibility(View.GONE);
		failLayout = (RelativeLayout) view.findViewById(R.id.connect_fail_layout);
		failLayout.setVisibility(View.GONE);
		submitButton = (Button) view.findViewById(R.id.bottom_submit);
		submitButton.setOnClickListener(clickListener);
	}

	private Ps3Connector ps3Connector = null;

	@Override
	public final void setupContent() {
		this.finish();
	}

	/**
	 * With an empty address, message 1 is posted after 5000 ms and the method carries on. The
	 * empty string yields no bytes, the array stays all zero, and no connection is attempted.
	 */
	public final void connectSixaxis() {
		final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		final String address = sp.getString("bluetooth_address", "");
		if (address == null || address.length() == 0) {
			handler.sendEmptyMessageDelayed(1, 5 * 1000);
		}
		boolean check = false;
		byte[] btAddress = new byte[6];
		// For example, "00:1A:2B:3C:4D:5E" becomes "001A2B3C4D5E", which is 12 characters. Any
		// other length skips parsing and leaves the array all zero.
		String sAddress = address.replaceAll(":", "");
		if (sAddress.length() == 12) {
				for (int i = 0; i < 12; i = i + 2) {
					int a = Character.digit(sAddress.charAt(i), 16);
					int b = Character.digit(sAddress.charAt(i + 1), 16);
					// Character.digit returns -1 for a non-hex character, so any bad pair resets
					// the whole array to zeros.
					if ((a >= 0) && (a <= 15) && (b >= 0) && (b <= 15)) {
						// The high nibble is shifted left by four and the low one added: "1A"
						// gives 1 * 16 + 10 = 26.
						int xx = (a << 4) + b;
						btAddress[i / 2] = ((byte) xx);
					} else {
						// 地址无效时丢弃已解析的部分
						btAddress = new byte[6];
						break;
					}
				}
		}
		// A connection is attempted only if at least one byte is nonzero.
		for (int i = 0; i < 6; i++) {
			if (btAddress[i] != 0) {
				check = true;
				break;
			}
		}
		if (check) {
			// The previous connector is disconnected before it is replaced, so only the newest one
			// stays active.
			if(ps3Connector != null){
				ps3Connector.disconnect();
			}
			ps3Connector = new Ps3Connector(this, handler);
			ps3Connector.connect(btAddress);
		}
	}

	/**
	 * The background cast to AnimationDrawable works only while waiting_selector is an animation
	 * drawable.
	 */
	protected final void startWaiting() {
		ImageView grounpballImage = (ImageView) waitingLayout.findViewById(R.id.waitting_image);
		grounpballImage.setBackgroundResource(R.drawable.waiting_selector);
		AnimationDrawable waitingAnimation = (AnimationDrawable) grounpballImage.getBackground();
		waitingAnimation.start();
		submitButton.setVisibility(View.GONE);
	}

	/**
	 * Focus moves to the submit button so the user can confirm with the controller.
	 */
	public final void showSuccess() {
		waitingLayout.setVisibility(View.GONE);
		successLayout.setVisibility(View.VISIBLE);
		failLayout.setVisibility(View.GONE);
		submitButton.setVisibility(View.VISIBLE);
		submitButton.requestFocus();
	}

	public final void showFailure() {
		waitingLayout.setVisibility(View.GONE);
		successLayout.setVisibility(View.GONE);
		failLayout.setVisibility(View.VISIBLE);
		submitButton.setVisibility(View.VISIBLE);
		submitButton.requestFocus();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the base class sees true while its onCreate runs.
		ready = true;
		super.onCreate(savedInstanceState);
		middleLayout.removeAllViews();
		View rootView = getLayoutInflater().inflate(R.layout.activity_ps3_one, null);
		middleLayout.addView(rootView);
        rightButton = (Button)rootView.findViewById(R.id.right_button);
        rightButton.setOnClickListener(clickListener);
        
        // isPs3 is written as true on every creation, while MainConnectingActivity writes false
        // only into an empty preference file.
        prefs = getApplicationContext().getSharedPreferences("handleSetting", MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isPs3", true);
		editor.commit();
		
		hideMenu();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// rightButton is assigned in onCreate, so it is non-null by the time onResume runs.
		rightButton.requestFocus();
	}
}
