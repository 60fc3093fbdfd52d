/*
 * Opens GridViewActivity for one of eight game categories when the matching view on
 * MainGameClassifyActivity is clicked. The clicked view's id picks a type number from 1 to 8 and a
 * title string resource. Both go into a new ResourceCategory, which is put serialized into a
 * Bundle under the key "Entity". That Bundle is then added to the Intent under the key "Bundle".
 */
package com.jalromex.emulator.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.category.ResourceCategory;

final class ClassifyClickListener implements android.view.View.OnClickListener
{
	final MainGameClassifyActivity activity;

	ClassifyClickListener(MainGameClassifyActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent(activity, GridViewActivity.class);
		Bundle bundle = new Bundle();
		ResourceCategory resourcecategory = new ResourceCategory();
		// An id that matches no case sends a ResourceCategory with no type or title set by this
		// method, and the activity still starts.
		switch (view.getId())
		{
		case R.id.main_classify_xxyz:
			resourcecategory.setType(1);
			resourcecategory.setTitleRes(R.string.title_game_category_xxyz);
			break;

		case R.id.main_classify_dzsj:
			resourcecategory.setType(2);
			resourcecategory.setTitleRes(R.string.title_game_category_dzsj);
			break;

		case R.id.main_classify_tyjj:
			resourcecategory.setType(3);
			resourcecategory.setTitleRes(R.string.title_game_category_tyjj);
			break;

		case R.id.main_classify_cggd:
			resourcecategory.setType(4);
			resourcecategory.setTitleRes(R.string.title_game_category_cggd);
			break;

		case R.id.main_classify_scjs:
			resourcecategory.setType(5);
			resourcecategory.setTitleRes(R.string.title_game_category_scjs);
			break;

		case R.id.main_classify_mnjy:
			resourcecategory.setType(6);
			resourcecategory.setTitleRes(R.string.title_game_category_mnjy);
			break;

		case R.id.main_classify_jsby:
			resourcecategory.setType(7);
			resourcecategory.setTitleRes(R.string.title_game_category_jsby);
			break;

		case R.id.main_classify_mnzl:
			resourcecategory.setType(8);
			resourcecategory.setTitleRes(R.string.title_game_category_mnzl);
			break;
		}
		// The receiving activity must read the same two keys in this nesting: the Bundle under
		// "Bundle", then the category inside it under "Entity".
		bundle.putSerializable("Entity", resourcecategory);
		intent.putExtra("Bundle", bundle);
		activity.startActivity(intent);
	}
}
