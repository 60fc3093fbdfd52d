/*
 * Focusable tile inflated from the mybutton layout, with an icon, title, subtitle, position badge
 * and shadow strip. MyButtonFocusListener reads parentLayout to swap the focus and focus_white
 * backgrounds. That field must stay package-visible and is set in initView before focus can
 * change. Callers set the icon, texts and badge through the final setters, and setting a title
 * also draws the shadow.
 */
package com.evsanix.appshare.newActivites.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalromex.calvanex.bluetoothconn.R;

public class MyButton extends RelativeLayout {

	private ImageView iconImage = null;
	private ImageView positionImage = null;
	private TextView titleText = null;
	private TextView subtitleText = null;
	/**
	 * Package-visible so MyButtonFocusListener can restyle it.
	 */
	RelativeLayout parentLayout = null;
	private LinearLayout shadowLayout = null;


	public MyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MyButton(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {

		View viewLayout = inflate(context, R.layout.mybutton, null);
		iconImage = (ImageView) viewLayout.findViewById(R.id.imageView1);
		iconImage.requestFocus();
		titleText = (TextView) viewLayout.findViewById(R.id.textView1);
		subtitleText = (TextView) viewLayout.findViewById(R.id.textView2);
		positionImage = (ImageView) viewLayout
				.findViewById(R.id.position_image);
		parentLayout = (RelativeLayout) viewLayout
				.findViewById(R.id.parent_layout);
		shadowLayout = (LinearLayout) viewLayout
				.findViewById(R.id.add_shadow_layout);
		this.addView(viewLayout);
		this.setFocusable(true);
		this.setClickable(true);
		this.setFocusableInTouchMode(true);
		this.setOnFocusChangeListener(focusListener);
	}

	/**
	 * Initialized before the constructor body, so initView registers a non-null listener.
	 */
	OnFocusChangeListener focusListener = new MyButtonFocusListener(this);

	/**
	 * Makes the badge visible and always uses the number_one drawable.
	 */
	public final void showPosition() {
		positionImage.setVisibility(View.VISIBLE);
		positionImage.setBackgroundResource(R.drawable.number_one);
	}

	public final void setIconByType(String type) {
		// An empty string or "standard" takes the first branch and anything else, null included,
		// the second; each branch sets add_gamepad.
		if ("".equals(type) || "standard".equals(type)) {
			iconImage.setBackgroundResource(R.drawable.add_gamepad);
		} else {
			iconImage.setBackgroundResource(R.drawable.add_gamepad);
		}
	}

	public final void setGamepadIcon() {
		iconImage.setBackgroundResource(R.drawable.gamepad);
	}

	public final void setTitle(String title) {
		titleText.setText(title);
		// Setting a title also puts the shadow drawable under shadowLayout.
		shadowLayout.setBackgroundResource(R.drawable.gamepad_button_shadow);
	}

	public final void setSubtitle(String subtitle) {
		subtitleText.setText(subtitle);
	}


}
