/*
 * An expandable list with a hidden header that the user drags down to request a refresh. onScroll
 * records the first visible row. onTouchEvent, active only after setOnRefreshListener, turns the
 * drag distance into the header's top padding and steps state through STEP_RETURN (hidden),
 * STEP_RELAX, STEP_PULL and STEP_REFRESH. updateHeaderState redraws the arrow, progress bar and
 * tip text for each state. Releasing in STEP_PULL calls the listener, and the header stays open
 * until onRefreshComplete sets STEP_RETURN again.
 */
package com.jalromex.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalromex.calvanex.bluetoothconn.R;

import java.util.Date;

public class PullToRefreshExpandableListView extends ExpandableListView
		implements AbsListView.OnScrollListener {
	/*
	 * 用户下拉刷新动作 
	 */
	protected static final int STEP_PULL = 0;
	protected static final int STEP_RELAX = 1;
	protected static final int STEP_REFRESH = 2;
	protected static final int STEP_RETURN = 3;
	/* 当前刷新状态 */
	private int state;
	/* inflater对象 */
	private LayoutInflater inflater;
	/* 头布局 */
	private LinearLayout headView;
	/* 箭头显示控件 */
	private ImageView arrowImageView;
	/* 进度条显示控件 */
	private ProgressBar progressBar;
	/* 提示控件 */
	private TextView tipsTextView;
	/* 时间控件用来显示最近一次的刷新时间 */
	private TextView lastUpdatedTextView;
	private RotateAnimation rotateUpAnimation;
	private RotateAnimation rotateDownAnimation;
	private int headHeight;
	private int headWidth;
	/* 用来计算用户下拉高度 */
	private int startY;
	/**
	 * True once startY holds a touch position taken with the first row visible; cleared on each
	 * down and up.
	 */
	private boolean startRecorded;
	private int firstVisibleItem;
	/**
	 * Set on entering STEP_PULL so that dropping back to STEP_RELAX plays the down rotation once.
	 */
	private boolean flipPending;
	private boolean pullEnabled;
	private RefreshListener refreshListener;

	public PullToRefreshExpandableListView(Context context) {
		super(context);
		initView(context);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/* 更新头布局显示状态 */
	private void updateHeaderState() {
		switch (state) {
		case STEP_PULL:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);

			arrowImageView.clearAnimation();
			arrowImageView.startAnimation(rotateUpAnimation);

			tipsTextView.setText("松开刷新");
			break;

		case STEP_RELAX:
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);

			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.VISIBLE);

			tipsTextView.setText("下拉刷新");
			if (flipPending) {
				flipPending = false;
				arrowImageView.startAnimation(rotateDownAnimation);
			}

			break;

		case STEP_REFRESH:
			// Zero padding shows the whole header while the refresh runs.
			headView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
			tipsTextView.setText("正在刷新...");

			break;

		case STEP_RETURN:
			// Negative padding of the full header height hides the header again, and the arrow
			// image is reset for the next pull.
			headView.setPadding(0, -1 * headHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImageView.clearAnimation();
			arrowImageView.setImageResource(R.drawable.arrow);
			tipsTextView.setText("下拉刷新");
			break;
		}

	}

	private void initView(Context context) {
		inflater = LayoutInflater.from(context);
		headView = (LinearLayout) inflater.inflate(R.layout.refresh_head, null);

		arrowImageView = (ImageView) headView
				.findViewById(R.id.head_arrowImageView);
		arrowImageView.setMinimumWidth(70);
		arrowImageView.setMinimumHeight(50);
		progressBar = (ProgressBar) headView
				.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView
				.findViewById(R.id.head_lastUpdatedTextView);

		// A 0 spec is UNSPECIFIED, so the header reports its natural size before any layout pass;
		// headHeight is used both for hiding and as the pull threshold.
		headView.measure(0, 0); // 测量头布局尺寸
		headHeight = headView.getMeasuredHeight();
		headWidth = headView.getMeasuredWidth();
		headView.setPadding(0, -1 * headHeight, 0, 0); // 设置内边距，正好距离顶部为一个负的整个布局的高度，正好把头部隐藏
		headView.invalidate();

		// Added as a non-selectable header, so it is list position 0, the position that
		// setSelection(0) scrolls to during a pull.
		addHeaderView(headView, null, false);
		// The view listens to its own scrolling to track firstVisibleItem; setting another scroll
		// listener replaces this one, and the pull check stops updating.
		setOnScrollListener(this); // 设置滚动监听

		// 向上旋转
		rotateUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setInterpolator(new LinearInterpolator());
		rotateUpAnimation.setDuration(250);
		rotateUpAnimation.setFillAfter(true);
		// 向下旋转
		rotateDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setInterpolator(new LinearInterpolator());
		rotateDownAnimation.setDuration(200);
		rotateDownAnimation.setFillAfter(true);

		// Starts in the hidden state.
		state = STEP_RETURN;
		pullEnabled = false; // 下拉刷新不可用
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (pullEnabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// startY is only taken when the first row is visible. Otherwise it is taken on the
				// first move that reaches the top.
				startRecorded = false;
				if (firstVisibleItem == 0) { // 拉到顶部位置时
					startY = (int) event.getY();
					startRecorded = true;
				}
				break;
			case MotionEvent.ACTION_UP:
				// A release during a refresh changes nothing. From STEP_RELAX the header closes,
				// and from STEP_PULL the refresh starts and the listener is told.
				if (state != STEP_REFRESH) {
					if (state == STEP_RELAX) {
						state = STEP_RETURN;
						updateHeaderState();
					}
					if (state == STEP_PULL) {
						state = STEP_REFRESH;
						updateHeaderState();
						if (refreshListener != null) {
							refreshListener.onRefresh();
						}
					}
				}
				flipPending = false;
				startRecorded = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();
				if (!startRecorded && firstVisibleItem == 0) {
					startRecorded = true;
					startY = tempY;
				}
				// The dragged distance is divided by 3 with integer division. Example: headHeight
				// 60, startY 100 and tempY 290 give 63, which reaches 60, so state becomes
				// STEP_PULL and the padding is -60 + 63 = 3.
				if (state == STEP_RELAX) {
					// Keeps the list scrolled to the header while it is being dragged.
					setSelection(0);
					// 拉动距离超过头部高度，更改状态
					if ((tempY - startY) / 3 >= headHeight) {
						state = STEP_PULL;
						flipPending = true;
						updateHeaderState();
					} else if (tempY - startY <= 0) {
						state = STEP_RETURN;
						updateHeaderState();
					}
					headView.setPadding(0, -1 * headHeight
							+ (tempY - startY) / 3, 0, 0);
				}

				if (state == STEP_PULL) {
					setSelection(0);
					// Falls back to STEP_RELAX when the pull shrinks below the threshold but is
					// still downward; for example, tempY 250 gives 50, which is under 60. A move
					// back above startY leaves STEP_PULL unchanged.
					if ((tempY - startY) / 3 < headHeight
							&& (tempY - startY) > 0) {
						state = STEP_RELAX;
						updateHeaderState();
					}
					headView.setPadding(0, -1 * headHeight
							+ (tempY - startY) / 3, 0, 0);
				}

				// Any downward move below a startY taken at the top leaves the hidden state.
				// Padding starts to follow on the next move.
				if (state == STEP_RETURN) {
					if (startRecorded && tempY - startY > 0) {
						state = STEP_RELAX;
						updateHeaderState();
					}
				}
				break;
			default:
				break;
			}
		}
		// The event always reaches the list as well, so the list still handles it as usual.
		return super.onTouchEvent(event);
	}

	/* Pulling is enabled once a listener is set. */
	public void setOnRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		pullEnabled = true;
	}

	/* Hides the header again and stamps the time of this refresh. */
	public void onRefreshComplete() {
		state = STEP_RETURN;
		lastUpdatedTextView.setText("最近更新:" + new Date().toLocaleString());
		updateHeaderState();
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		// The update stamp is also set when an adapter is attached, before the first refresh.
		lastUpdatedTextView.setText("最近更新:" + new Date().toLocaleString());
		super.setAdapter(adapter);
	}

}
