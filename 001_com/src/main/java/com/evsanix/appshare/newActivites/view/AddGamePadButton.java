/*
 * Builds a focusable, clickable tile by inflating the addgamepad layout into this RelativeLayout
 * and keeping references to its icon, title, subtitle, footer and progress views. Both
 * constructors run initView, which registers AddGamePadButtonFocusListener. That listener reads
 * parentLayout to swap the highlight background when focus changes. Setters change the icon and
 * texts, and showProgress reveals the footer and the spinner.
 */
package com.evsanix.appshare.newActivites.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalromex.calvanex.bluetoothconn.R;

/**
 * 添加游戏手柄标题按钮
 */
public class AddGamePadButton extends RelativeLayout {

	private ImageView icon = null;
	private ImageView positionImage = null;
	private TextView titleText = null;
	private TextView subtitleText = null;
	/**
	 * Package-visible so AddGamePadButtonFocusListener can change its background.
	 */
	RelativeLayout parentLayout = null;
	private TextView footerText = null;
	private ProgressBar progressBar = null;

	public AddGamePadButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AddGamePadButton(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {

		// Inflated with no root and then added below as the only child, so the layout's own root
		// sits inside this view.
		View viewLayout = inflate(context, R.layout.addgamepad, null);
		icon = (ImageView) viewLayout.findViewById(R.id.imageView1);
		icon.requestFocus();
		titleText = (TextView) viewLayout.findViewById(R.id.textView1);
		subtitleText = (TextView) viewLayout.findViewById(R.id.textView2);
		positionImage = (ImageView) viewLayout
				.findViewById(R.id.position_image);
		parentLayout = (RelativeLayout) viewLayout
				.findViewById(R.id.parent_layout);
		footerText = (TextView) viewLayout.findViewById(R.id.textView3);
		progressBar = (ProgressBar) viewLayout
				.findViewById(R.id.progressBar1);
		this.addView(viewLayout);
		// Also focusable in touch mode, so focus can land here and trigger the highlight swap.
		this.setFocusable(true);
		this.setClickable(true);
		this.setFocusableInTouchMode(true);
		this.setOnFocusChangeListener(focusListener);
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initView registers it.
	 */
	OnFocusChangeListener focusListener = new AddGamePadButtonFocusListener(this);

	/**
	 * Only shows these views; nothing here hides the footer or the spinner again.
	 */
	public final void showProgress() {
		footerText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	public final void setIconResource(int resId) {
		// Applied as the background drawable rather than as the image content.
		icon.setBackgroundResource(resId);
	}

	public final void setTitle(String title) {
		titleText.setText(title);
	}

	public final void setSubtitle(String subtitle) {
		subtitleText.setText(subtitle);
	}
}
