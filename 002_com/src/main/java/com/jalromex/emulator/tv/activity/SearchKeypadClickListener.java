/*
 * Handles the on-screen search keypad. Key views append their tag text to activity.input, the
 * delete key removes the last character, and the search key opens GridViewActivity with a
 * SearchCategory built from the field text. After each click the field is redrawn from the buffer
 * in upper case.
 */
package com.jalromex.emulator.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.category.SearchCategory;

final class SearchKeypadClickListener implements View.OnClickListener {

	final MainSearchActivity activity;

	SearchKeypadClickListener(final MainSearchActivity callerActivity) {
		activity = callerActivity;
	}

	@Override
	public final void onClick(final View view) {

		if (view.getId() == R.id.search_item_del) {
			// Delete on an empty buffer does nothing.
			if (activity.input.length() > 0) {
				activity.input.delete(
						activity.input.length() - 1,
						activity.input.length());
			}
		} else if (view.getId() == R.id.search_item_search) {
			final String inputKeyword = activity.searchText
					.getText().toString();
			if (inputKeyword.isEmpty()) {
				return;
			}

			if (activity.netState == 0) {
				Toast.makeText(activity,
						R.string.network_error,
						Toast.LENGTH_SHORT).show();
				return;
			}

			// The field shows upper case, so the keyword is lowercased here; typing a then b shows
			// AB and searches for ab.
			final SearchCategory category = new SearchCategory(inputKeyword.toLowerCase());
			final Intent intent = new Intent(activity,
					GridViewActivity.class);
			category.setSearchTitle();
			final Bundle bundle = new Bundle();
			bundle.putSerializable("Entity", category);
			bundle.putBoolean("isSearch", true);
			intent.putExtra("Bundle", bundle);
			activity.startActivity(intent);
		} else if (activity.input.toString().length() < 6) {
			activity.input.append(view.getTag()
					.toString());
		}

		if (activity.input.toString().length() < 6) {
			activity.searchText.setText(activity.input
					.toString().toUpperCase());
		}
	}

}
