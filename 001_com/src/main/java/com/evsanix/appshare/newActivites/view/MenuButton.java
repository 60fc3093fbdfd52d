/*
 * Focusable menu tile inflated from menu_item, with an image in the upper part and a label below
 * it. Callers store a normal and a focused background resource id, and MenuButtonFocusListener
 * swaps between them, brightening the label from grey 149 to 240 on focus. A stored id of 0 means
 * none, so the image is left unchanged for that state.
 */
package com.evsanix.appshare.newActivites.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalromex.calvanex.bluetoothconn.R;

/**
 * 
 * 菜单按钮
 */
public class MenuButton extends RelativeLayout {

	private RelativeLayout imageParent = null;
	/**
	 * Package-visible, like labelText and the background ids, so MenuButtonFocusListener can read
	 * and change them.
	 */
	ImageView imageView = null;
	TextView labelText = null;
	/**
	 * Zero until set; the focus listener skips the swap while it is zero.
	 */
	int focusedBackground = 0;
	int normalBackground = 0;

	// 上半部分为背景图片片，下为标签
	public MenuButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MenuButton(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {

		View viewLayout = inflate(context, R.layout.menu_item, null);
		imageParent = (RelativeLayout) viewLayout
				.findViewById(R.id.image_parent);
		imageView = (ImageView) viewLayout.findViewById(R.id.image);
		labelText = (TextView) viewLayout.findViewById(R.id.text);
		labelText.setTextColor(Color.rgb(149, 149, 149));
		this.addView(viewLayout);
		this.setFocusable(true);
		this.setClickable(true);
		this.setFocusableInTouchMode(true);
		this.setOnFocusChangeListener(focusListener);
	}

	/**
	 * Initialized before the constructor body runs, so initView registers a non-null listener.
	 */
	OnFocusChangeListener focusListener = new MenuButtonFocusListener(this);

	public final void applyDefaultIcon() {
		imageView.setBackgroundResource(R.drawable.s_ps3_selector);
	}

	public final void setFocusedBackground(int image) {
		// Only stored; it shows the next time the button gains focus.
		focusedBackground = image;
	}

	public final void setNormalBackground(int image) {
		normalBackground = image;
		// Applied at once as well as stored, so the image shows before any focus change.
		imageView.setBackgroundResource(normalBackground);
	}

	public final void setLabel(int label) {
		labelText.setText(label);
		// Resets the colour to the unfocused grey, even if the button has focus right now.
		labelText.setTextColor(Color.rgb(149, 149, 149));
	}




}
