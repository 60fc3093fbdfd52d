/*
 * Category picker screen: eight image tiles, each inside its own RelativeLayout container, placed
 * in the base layout's middle area. onCreate looks up every tile and container by id and gives
 * every tile the same touch, focus-change and click listener, each built around this activity. Any
 * per-tile behavior therefore comes from the view passed to those listeners. It then adds explicit
 * left/right focus links between two pairs of tiles, sets the title, and puts initial focus on the
 * fourth tile.
 */
package com.jalromex.emulator.tv.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalromex.android.tv.R;

public class MainGameClassifyActivity extends BaseActivity {

	/**
	 * Each tile gets setFocusableInTouchMode(true) in onCreate, which also makes it focusable, so
	 * tiles hold focus in touch mode as well.
	 */
	private ImageView classifyIcon1 = null;
	private ImageView classifyIcon2 = null;
	private ImageView classifyIcon3 = null;
	private ImageView classifyIcon4 = null;
	private ImageView classifyIcon5 = null;
	private ImageView classifyIcon6 = null;
	private ImageView classifyIcon7 = null;
	private ImageView classifyIcon8 = null;

	/**
	 * Outer containers of the tiles. They are package-private, so the listeners built with this
	 * activity can reach them.
	 */
	RelativeLayout classifyContainer1 = null;
	RelativeLayout classifyContainer2 = null;
	RelativeLayout classifyContainer3 = null;
	RelativeLayout classifyContainer4 = null;
	RelativeLayout classifyContainer5 = null;
	RelativeLayout classifyContainer6 = null;
	RelativeLayout classifyContainer7 = null;
	RelativeLayout classifyContainer8 = null;

	private Handler handler = new ClassifyHandler(this);

	/**
	 * One instance of each listener serves all eight tiles.
	 */
	private View.OnTouchListener touchListener = new ClassifyFocusTouchListener(this);

	// 点击事件

	private View.OnClickListener clickListener = new ClassifyClickListener(this);

	private View.OnFocusChangeListener focusListener = new ClassifyFocusListener(
			this);


	@Override
	public final void loadContent() {
		// Closes the screen instead of loading anything.
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Clears the middle area before this screen's layout is added.
		mainMiddleLayout.removeAllViews();

		LayoutInflater inflater = getLayoutInflater();

		View contentView = inflater.inflate(R.layout.activity_classify, null);

		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mainMiddleLayout.addView(contentView, layoutParam);

		classifyIcon1 = (ImageView) contentView
				.findViewById(R.id.main_classify_cggd);
		// Every tile gets the same three steps: touch-mode focus, container lookup, then the three
		// shared listeners.
		classifyIcon1.setFocusableInTouchMode(true);
		classifyContainer1 = (RelativeLayout) contentView
				.findViewById(R.id.main_classify_cggd_out);
		classifyIcon1.setOnTouchListener(touchListener);

		classifyIcon1.setOnFocusChangeListener(focusListener);
		classifyIcon1.setOnClickListener(clickListener);

		classifyIcon2 = (ImageView) contentView
				.findViewById(R.id.main_classify_tyjj);
		classifyIcon2.setFocusableInTouchMode(true);
		classifyContainer2 = (RelativeLayout) contentView
				.findViewById(R.id.main_classify_tyjj_out);
		classifyIcon2.setOnTouchListener(touchListener);
		classifyIcon2.setOnFocusChangeListener(focusListener);
		classifyIcon2.setOnClickListener(clickListener);

		classifyIcon3 = (ImageView) contentView
				.findViewById(R.id.main_classify_xxyz);
		classifyIcon3.setFocusableInTouchMode(true);
		classifyContainer3 = (RelativeLayout) contentView
				.findViewById(R.id.main_classify_xxyz_out);
		classifyIcon3.setOnTouchListener(touchListener);
		classifyIcon3.setOnFocusChangeListener(focusListener);
		classifyIcon3.setOnClickListener(clickListener);

		classifyIcon4 = (ImageView) contentView
				.findViewById(R.id.main_classify_dzsj);
		classifyIcon4.setFocusableInTouchMode(true);
		classifyContainer4 = (RelativeLayout) contentView
				.findViewById(R.id.main_classify_dzsj_out);

		classifyIcon4.setOnTouchListener(touchListener);
		classifyIcon4.setOnFocusChangeListener(focusListener);
		classifyIcon4.setOnClickListener(clickListener);

		classifyIcon5 = (ImageView) contentView
				.findViewById(R.id.main_classify_scjs);
		classifyIcon5.setFocusableInTouchMode(true);
		classifyContainer5 = (RelativeLayout) contentView
				.findViewById(R.id.main_classify_scjs_out);

		classifyIcon5.setOnTouchListener(touchListener);
		classifyIcon5.setOnFocusChangeListener(focusListener);
		classifyIcon5.setOnClickListener(clickListener);

		classifyIcon6 = (ImageView) contentView
				.findViewById(R.id.main_classify_mnjy);
		classifyIcon6.setFocusableInTouchMode(true);
		classifyContainer6 = (RelativeLayout) contentView
				.findViewById(R.id.main_classify_mnjy_out);

		classifyIcon6.setOnTouchListener(touchListener);
		classifyIcon6.setOnFocusChangeListener(focusListener);
		classifyIcon6.setOnClickListener(clickListener);

		classifyIcon7 = (ImageView) contentView
				.findViewById(R.id.main_classify_mnzl);
		classifyIcon7.setFocusableInTouchMode(true);
		classifyContainer7 = (RelativeLayout) contentView
				.findViewById(R.id.main_classify_mnzl_out);

		classifyIcon7.setOnTouchListener(touchListener);
		classifyIcon7.setOnFocusChangeListener(focusListener);
		classifyIcon7.setOnClickListener(clickListener);

		classifyIcon8 = (ImageView) contentView
				.findViewById(R.id.main_classify_jsby);
		classifyIcon8.setFocusableInTouchMode(true);
		classifyContainer8 = (RelativeLayout) contentView
				.findViewById(R.id.main_classify_jsby_out);

		classifyIcon8.setOnTouchListener(touchListener);
		classifyIcon8.setOnFocusChangeListener(focusListener);
		classifyIcon8.setOnClickListener(clickListener);

		// These links override the default search for horizontal moves. Right from tile 6 goes to
		// tile 4 and from tile 7 to tile 5; left from tiles 4 and 5 goes back to 6 and 7.
		classifyIcon6.setNextFocusRightId(R.id.main_classify_dzsj);

		classifyIcon7.setNextFocusRightId(R.id.main_classify_scjs);

		classifyIcon4.setNextFocusLeftId(R.id.main_classify_mnjy);

		classifyIcon5.setNextFocusLeftId(R.id.main_classify_mnzl);

		// The title comes from the string resource game_class rather than from intent data.
		setTitleResId(R.string.game_class);

		// Tile 4 takes focus first; this works because setFocusableInTouchMode(true) above made it
		// focusable.
		classifyIcon4.requestFocus();

	}


}
