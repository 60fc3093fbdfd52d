/*
 * Shows an on-screen keypad of 38 keys (delete, search, a to z and 0 to 9) inside the base
 * layout's middle area. Each key is made focusable and shares one focus, one touch and one click
 * listener, with SearchKeypadClickListener handling clicks. Explicit focus ids wrap the ends of
 * the keypad's rows so that D-pad moves go around them.
 */
package com.jalromex.emulator.tv.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalromex.android.tv.R;

public class MainSearchActivity extends BaseActivity {

	TextView searchText = null;
	/**
	 * Holds the typed query; it is seeded at the end of onCreate.
	 */
	StringBuffer input = new StringBuffer();
	/**
	 * Every id here must exist in activity_search: findViewById returns null for a missing one,
	 * and the loop in onCreate would then throw.
	 */
	private int[] keyIds = { R.id.search_item_del, R.id.search_item_search,
			R.id.search_item_a, R.id.search_item_b, R.id.search_item_c,
			R.id.search_item_d, R.id.search_item_e, R.id.search_item_f,
			R.id.search_item_g, R.id.search_item_h, R.id.search_item_i,
			R.id.search_item_j, R.id.search_item_k, R.id.search_item_l,
			R.id.search_item_m, R.id.search_item_n, R.id.search_item_o,
			R.id.search_item_p, R.id.search_item_q, R.id.search_item_r,
			R.id.search_item_s, R.id.search_item_t, R.id.search_item_u,
			R.id.search_item_v, R.id.search_item_w, R.id.search_item_x,
			R.id.search_item_y, R.id.search_item_z, R.id.search_item_0,
			R.id.search_item_1, R.id.search_item_2, R.id.search_item_3,
			R.id.search_item_4, R.id.search_item_5, R.id.search_item_6,
			R.id.search_item_7, R.id.search_item_8, R.id.search_item_9 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainMiddleLayout.removeAllViews();

		LayoutInflater layoutInflater = this.getLayoutInflater();

		View view = layoutInflater.inflate(R.layout.activity_search, null);
		mainMiddleLayout.addView(view);
		searchText = (TextView) view.findViewById(R.id.main_search_textview);
		// All 38 keys are wired the same way; the listener fields are set at construction, before
		// onCreate, even though they are declared below it.
		for (int i : keyIds) {
			View keyView = view.findViewById(i);
			keyView.setFocusable(true);
			keyView.setFocusableInTouchMode(true);
			keyView.setOnFocusChangeListener(focusListener);
			keyView.setOnClickListener(keyClickListener);
			keyView.setOnTouchListener(touchListener);
		}

		// Right from the end of a row wraps on: del to i, search to q, z to 1, and 0 back to a.
		// The left ids below reverse each of these jumps.
		view.findViewById(R.id.search_item_del).setNextFocusRightId(
				R.id.search_item_i);
		view.findViewById(R.id.search_item_search).setNextFocusRightId(
				R.id.search_item_q);
		view.findViewById(R.id.search_item_z).setNextFocusRightId(
				R.id.search_item_1);
		view.findViewById(R.id.search_item_0).setNextFocusRightId(
				R.id.search_item_a);

		view.findViewById(R.id.search_item_i).setNextFocusLeftId(
				R.id.search_item_del);
		view.findViewById(R.id.search_item_q).setNextFocusLeftId(
				R.id.search_item_search);
		view.findViewById(R.id.search_item_1).setNextFocusLeftId(
				R.id.search_item_z);
		view.findViewById(R.id.search_item_a).setNextFocusLeftId(
				R.id.search_item_0);

		// a to h go up to 1 to 8 in order, and further down 1 to 8 go down to a to h, so those
		// pairs move both ways.
		view.findViewById(R.id.search_item_a).setNextFocusUpId(
				R.id.search_item_1);
		view.findViewById(R.id.search_item_b).setNextFocusUpId(
				R.id.search_item_2);
		view.findViewById(R.id.search_item_c).setNextFocusUpId(
				R.id.search_item_3);
		view.findViewById(R.id.search_item_d).setNextFocusUpId(
				R.id.search_item_4);
		view.findViewById(R.id.search_item_e).setNextFocusUpId(
				R.id.search_item_5);
		view.findViewById(R.id.search_item_f).setNextFocusUpId(
				R.id.search_item_6);
		view.findViewById(R.id.search_item_g).setNextFocusUpId(
				R.id.search_item_7);
		view.findViewById(R.id.search_item_h).setNextFocusUpId(
				R.id.search_item_8);
		view.findViewById(R.id.search_item_del).setNextFocusUpId(
				R.id.search_item_9);
		view.findViewById(R.id.search_item_del).setNextFocusUpId(
				R.id.search_item_0);

		view.findViewById(R.id.search_item_1).setNextFocusDownId(
				R.id.search_item_a);
		view.findViewById(R.id.search_item_2).setNextFocusDownId(
				R.id.search_item_b);
		view.findViewById(R.id.search_item_3).setNextFocusDownId(
				R.id.search_item_c);
		view.findViewById(R.id.search_item_4).setNextFocusDownId(
				R.id.search_item_d);
		view.findViewById(R.id.search_item_5).setNextFocusDownId(
				R.id.search_item_e);
		view.findViewById(R.id.search_item_6).setNextFocusDownId(
				R.id.search_item_f);
		view.findViewById(R.id.search_item_7).setNextFocusDownId(
				R.id.search_item_g);
		view.findViewById(R.id.search_item_8).setNextFocusDownId(
				R.id.search_item_h);
		// Both 9 and 0 go down to del.
		view.findViewById(R.id.search_item_9).setNextFocusDownId(
				R.id.search_item_del);
		view.findViewById(R.id.search_item_0).setNextFocusDownId(
				R.id.search_item_del);

		// Runs after the layout is in place, so searchText is set. trim drops surrounding spaces,
		// so " ab " starts the query as "ab".
		input.append(searchText.getText().toString().trim());

		this.setTitleText(getResources().getString(R.string.search_title));
	}

	private View.OnClickListener keyClickListener = new SearchKeypadClickListener(
			this);

	@Override
	public final void loadContent() {
		// Loading content here just closes this screen.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	View.OnFocusChangeListener focusListener = new SearchFocusListener(this);
	View.OnTouchListener touchListener = new SearchTouchListener(this);

}
