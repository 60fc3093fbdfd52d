package com.jalromex.tv.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.jalromex.calvanex.bluetoothconn.R;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chat text with face codes shown as images, file icons, and opening a received file.
 */
public final class ChatUtils
{
	/**
	 * Face codes f000 to f107, each shown as the face image in its own colour.
	 */
	public static final int FACE_COUNT = 108;
	private static final int[] FILE_ICONS = {R.drawable.file_other, R.drawable.file_image, R.drawable.file_audio,
		R.drawable.file_video, R.drawable.file_apk};
	private static final String[] FILE_MIME_TYPES = {"*/*", "image/*", "audio/*", "video/*", "application/vnd.android.package-archive"};

	/**
	 * Replaces each match of pattern (face codes) in text by its face image.
	 */
	public static SpannableString buildFaceText(Context context, String text, String pattern)
	{
		SpannableString spannable = new SpannableString(text);
		Matcher matcher = Pattern.compile(pattern).matcher(text);
		while (matcher.find())
		{
			Drawable face = context.getResources().getDrawable(R.drawable.face).mutate();
			face.setColorFilter(Color.HSVToColor(new float[] {Integer.parseInt(matcher.group().substring(1)) * 360f / FACE_COUNT, 0.7f, 0.9f}), PorterDuff.Mode.SRC_IN);
			face.setBounds(0, 0, face.getIntrinsicWidth(), face.getIntrinsicHeight());
			spannable.setSpan(new ImageSpan(face), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}

	public static SpannableString replaceFaces(Context context, String text, String pattern)
	{
		return buildFaceText(context, text, pattern);
	}

	/**
	 * The icon of a FileTypeUtils type.
	 */
	public static int getFileIcon(int type)
	{
		return FILE_ICONS[type];
	}

	public static int getFileIconRes(int type)
	{
		return getFileIcon(type);
	}

	/**
	 * Lets the device's viewer for the file's type open it.
	 */
	public static void openFile(Context context, File file)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), FILE_MIME_TYPES[FileTypeUtils.getFileType(file.getName())]);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
