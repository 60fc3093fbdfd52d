package com.evsanix.netprovider;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;

public class DialogLayout extends LinearLayout
{
	View contentView;
	public Context context = null;
	public ImageView spinnerImage;
	public TextView loadingLabel;
	public String loadingMessage = "加载中···";
	public int textColor = -1;
	public int textSize = 26;
	public Dialog loadingDialog = null;
	Timer dismissTimer = null;

	public DialogLayout(Context context)
	{
		super(context);
		this.spinnerImage = null;
		this.loadingLabel = null;
		this.context = context;
		initViews();
	}

	public DialogLayout(Context paramContext, AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
		this.spinnerImage = null;
		this.loadingLabel = null;
		this.context = paramContext;
		initViews();
	}

	private void initViews()
	{
		this.contentView = LayoutInflater.from(this.context).inflate(LayoutResIds.loadingLayout, null);
		this.spinnerImage = ((ImageView)this.contentView.findViewById(ShellExecutor.loadingImage));
		this.spinnerImage.setBackgroundResource(DrawableResIds.loadingAnimation);
		((AnimationDrawable)this.spinnerImage.getBackground()).start();
		this.loadingLabel = ((TextView)this.contentView.findViewById(ShellExecutor.loadingText));
		this.loadingLabel.setText(this.loadingMessage);
		this.loadingLabel.setTextColor(this.textColor);
		this.loadingLabel.setTextSize(this.textSize);
	}

	public final void showLoading()
	{
		if (this.loadingDialog == null)
		{
			this.loadingDialog = new Dialog(this.context, ViewResIds.mainView);
			this.loadingDialog.setCancelable(false);
			this.loadingDialog.setContentView(this.contentView);
			this.loadingLabel.setVisibility(8);
		}
		if (!this.loadingDialog.isShowing())
		{
			this.loadingDialog.show();
			this.dismissTimer = new Timer();
			this.dismissTimer.schedule(new AlertResIds(this), 6000L);
		}
	}

	public final void hideLoading()
	{
		if ((this.loadingDialog != null) && (this.loadingDialog.isShowing()))
		{
			this.loadingDialog.dismiss();
			if (this.dismissTimer != null)
			{
				this.dismissTimer.cancel();
			}
			this.dismissTimer = null;
		}
	}

	@Override
	public void setVisibility(int paramInt)
	{
		super.setVisibility(paramInt);
		if (8 == paramInt && this.dismissTimer != null)
		{
			this.dismissTimer.cancel();
			this.dismissTimer = null;
		}
	}
}
