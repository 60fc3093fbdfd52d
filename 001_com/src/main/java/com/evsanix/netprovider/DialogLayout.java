/*
 * Builds a loading view with an animated spinner and a label, and shows it in a non-cancelable
 * dialog that closes itself after six seconds. showLoading creates the dialog once and reuses it,
 * and hideLoading closes it early. hideLoading and setVisibility(GONE) cancel the pending dismiss
 * timer, so an old timer cannot close a later showing.
 */
package com.evsanix.netprovider;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;

public class DialogLayout extends LinearLayout {

	public Context context = null;

	public ImageView spinnerImage = null;
	public TextView loadingLabel = null;
	public String loadingMessage = "加载中···";
	public int textColor = Color.WHITE;
	public int textSize = 26;

	View contentView;
	public Dialog loadingDialog = null;
	Timer dismissTimer = null;

	public DialogLayout(Context context) {
		super(context);
		this.context = context;
		// initViews inflates with the context field, so that field is assigned first.
		this.initViews();
	}
	
	public DialogLayout(Context context, AttributeSet attributeSet){
		super(context, attributeSet);
		this.context = context;
		this.initViews();
	}
	
	private void initViews() {
		// Inflated without a parent. The view is never added to this layout; showLoading hands it
		// to the dialog instead.
		this.contentView = LayoutInflater.from(this.context).inflate(LayoutResIds.loadingLayout, null);
		this.spinnerImage = ((ImageView)this.contentView.findViewById(ViewResIds.loadingImage));
		this.spinnerImage.setBackgroundResource(AlertResIds.loadingAnimationRes);
		// The cast holds only when the background resource is an animation drawable.
		AnimationDrawable localAnimationDrawable = (AnimationDrawable)this.spinnerImage.getBackground();

		localAnimationDrawable.start();
		this.loadingLabel = ((TextView)this.contentView.findViewById(ViewResIds.loadingText));
		this.loadingLabel.setText(this.loadingMessage);
		this.loadingLabel.setTextColor(this.textColor);
		this.loadingLabel.setTextSize(this.textSize);
	}

	public final void showLoading() {
		if (this.loadingDialog == null) {
			// Created on the first call only. The label is hidden at that point, so the dialog
			// shows just the spinner.
			this.loadingDialog = new Dialog(this.context, StyleResIds.loadingDialogStyle);
			this.loadingDialog.setCancelable(false);
			this.loadingDialog.setContentView(this.contentView);
			this.loadingLabel.setVisibility(View.GONE);
		}
		if (!this.loadingDialog.isShowing()) {
			this.loadingDialog.show();
			// Each new showing replaces any earlier timer with a fresh 6000 ms dismissal. A call
			// made while the dialog is already showing does not extend it.
			if (this.dismissTimer != null)
				this.dismissTimer.cancel();
			this.dismissTimer = new Timer();
			this.dismissTimer.schedule(new DialogDismissTask(this), 6000L);
		}
	}

	public final void hideLoading() {
		if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
			this.loadingDialog.dismiss();
			if (this.dismissTimer != null)
				this.dismissTimer.cancel();
			// Cleared so that the next showLoading creates a new Timer.
			this.dismissTimer = null;
		}
	}

	@Override
	public void setVisibility(int paramInt) {
		super.setVisibility(paramInt);
		if (View.GONE == paramInt && this.dismissTimer != null) {
			this.dismissTimer.cancel();
			this.dismissTimer = null;
		}
	}
}
