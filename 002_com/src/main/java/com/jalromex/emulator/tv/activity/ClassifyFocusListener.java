/*
 * Highlights the category tile that gains focus on MainGameClassifyActivity by switching its
 * container's background between the focus and focus_white drawables. Each of the eight category
 * view ids is paired with one of the activity's classifyContainer1 to classifyContainer8 fields.
 * The pairing does not follow the type numbers used on click: the view whose click gives type 1
 * lights classifyContainer3.
 */
package com.jalromex.emulator.tv.activity;

import android.view.View;

import com.jalromex.android.tv.R;

final class ClassifyFocusListener implements android.view.View.OnFocusChangeListener
{
	final MainGameClassifyActivity activity;
	
	ClassifyFocusListener(MainGameClassifyActivity mainActivity)
	{
		activity = mainActivity;
	}
	
	@Override
	public void onFocusChange(View view, boolean flag)
	{
		// The flag is true when the view gains focus and false when it loses it, so each case puts
		// focus_white back when focus leaves. Any other view id falls to the default and is
		// ignored.
		switch (view.getId())
		{
		default:
			break;
		case R.id.main_classify_mnjy:
			if (flag)
				activity.classifyContainer6.setBackgroundResource(R.drawable.focus);
			else
				activity.classifyContainer6.setBackgroundResource(R.drawable.focus_white);
			break;
			
		case R.id.main_classify_cggd:
			if (flag)
				activity.classifyContainer1.setBackgroundResource(R.drawable.focus);
			else
				activity.classifyContainer1.setBackgroundResource(R.drawable.focus_white);
			break;

		case R.id.main_classify_tyjj:
			if (flag)
				activity.classifyContainer2.setBackgroundResource(R.drawable.focus);
			else
				activity.classifyContainer2.setBackgroundResource(R.drawable.focus_white);
			break;
			
		case R.id.main_classify_xxyz:
			if (flag)
				activity.classifyContainer3.setBackgroundResource(R.drawable.focus);
			else
				activity.classifyContainer3.setBackgroundResource(R.drawable.focus_white);
			break;
			
		case R.id.main_classify_scjs:
			if (flag)
				activity.classifyContainer5.setBackgroundResource(R.drawable.focus);
			else
				activity.classifyContainer5.setBackgroundResource(R.drawable.focus_white);
			break;

		case R.id.main_classify_jsby:
			if (flag)
				activity.classifyContainer8.setBackgroundResource(R.drawable.focus);
			else
				activity.classifyContainer8.setBackgroundResource(R.drawable.focus_white);
			break;

		case R.id.main_classify_dzsj:
			if (flag)
				activity.classifyContainer4.setBackgroundResource(R.drawable.focus);
			else
				activity.classifyContainer4.setBackgroundResource(R.drawable.focus_white);
			break;
			

		case R.id.main_classify_mnzl:
			if (flag)
				activity.classifyContainer7.setBackgroundResource(R.drawable.focus);
			else
				activity.classifyContainer7.setBackgroundResource(R.drawable.focus_white);
			break;
		}
	}
}
