package com.jalromex.tv.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The face list of the chat screens: a chosen face goes into the text being typed as its code.
 */
public final class FacePicker
{
	/**
	 * Side of a shown avatar, in pixels.
	 */
	static final int AVATAR_SIZE = 64;

	public static void show(Activity activity)
	{
		List faces = new ArrayList();
		for (int i = 0; i < ChatUtils.FACE_COUNT; i++)
		{
			faces.add(ChatUtils.buildFaceText(activity, String.format(Locale.US, "f%03d", i), "f[0-9]{3}"));
		}
		View input = activity.getCurrentFocus();
		new AlertDialog.Builder(activity).setAdapter(new ArrayAdapter(activity, android.R.layout.simple_list_item_1, faces),
				new FaceClickListener(input instanceof EditText ? (EditText) input : null, faces)).show();
	}

	public static Bitmap scaleBitmap(Bitmap bitmap)
	{
		return Bitmap.createScaledBitmap(bitmap, AVATAR_SIZE, AVATAR_SIZE, true);
	}
}
