package com.jalromex.emulator.tv.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalromex.android.tv.R;

/**
 * One cell of the download grids: icon, name, download progress (bar and text) and state icon.
 * It tells its OnIndexChangedListener its position when it gains focus.
 */
public class GameItemView extends LinearLayout {
	private final ImageView iconView;
	private final TextView titleView;
	private final ProgressBar progressBar;
	private final TextView progressText;
	private final ImageView stateView;
	private int position;
	private OnIndexChangedListener indexListener;

	public GameItemView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setFocusable(true);
		iconView = new ImageView(context);
		addView(iconView, new LayoutParams(120, 120));
		titleView = new TextView(context);
		addView(titleView);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setVisibility(GONE);
		addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		progressText = new TextView(context);
		progressText.setVisibility(GONE);
		addView(progressText);
		stateView = new ImageView(context);
		stateView.setVisibility(GONE);
		addView(stateView);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, android.graphics.Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if (gainFocus && indexListener != null) {
			indexListener.onIndexChanged(position);
		}
	}

	public ImageView getIconView() {
		return iconView;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setOnIndexChangedListener(OnIndexChangedListener listener) {
		indexListener = listener;
	}

	/** Marks a game whose download is paused. */
	public void showMark() {
		stateView.setBackgroundResource(R.drawable.download_process_pause);
		stateView.setVisibility(VISIBLE);
	}

	public void setProgress(int percent) {
		progressBar.setProgress(percent);
	}

	public void setProgressText(String text) {
		progressText.setText(text);
	}

	public void setProgressTextVisibility(int visibility) {
		progressText.setVisibility(visibility);
	}

	public void setProgressBarVisibility(int visibility) {
		progressBar.setVisibility(visibility);
	}

	public void setStateVisibility(int visibility) {
		stateView.setVisibility(visibility);
	}

	public void showProgress() {
		progressBar.setVisibility(VISIBLE);
		progressText.setVisibility(VISIBLE);
	}
}
