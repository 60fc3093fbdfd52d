package com.jalromex.tv.util;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.List;

/**
 * Puts the chosen face into the text being typed, at the cursor.
 */
final class FaceClickListener implements DialogInterface.OnClickListener
{
	private final EditText input;
	private final List faces;

	FaceClickListener(EditText input, List faces)
	{
		this.input = input;
		this.faces = faces;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		if (input != null)
		{
			input.getText().insert(Math.max(input.getSelectionStart(), 0), (CharSequence) faces.get(which));
		}
	}
}
