package com.calvanex.api.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.calvanex.api.ClientHost;
import com.calvanex.api.xml.KeyDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamePadShowActivityTest {
	private static GamePadShowActivity show(String xml) {
		Intent intent = new Intent(ClientHost.app(), GamePadShowActivity.class).putExtra("picture", "calvanex_menu/gamepad.png").putExtra("xml", xml);
		return Robolectric.buildActivity(GamePadShowActivity.class, intent).setup().get();
	}

	private static Bitmap shown(GamePadShowActivity activity) {
		return ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
	}

	@Test
	public void drawsTheMenuLabelsOnThePictureAndShowsThePlainPictureWithoutMenu() throws Exception {
		GamePadShowActivity activity = show("calvanex_menu/gamepad.xml");
		ClientHost.waitFor(() -> activity.background != null && activity.imageView.getDrawable() != null && shown(activity) == activity.background);
		// The labelled picture is drawn at screen size from the menu's keys.
		assertEquals(activity.screenWidth, activity.background.getWidth());
		assertEquals(activity.screenHeight, activity.background.getHeight());
		assertEquals(3, activity.menu.keys.size());
		KeyDetails first = (KeyDetails) activity.menu.keys.get(0);
		assertEquals("A 250 100", first.label + " " + first.x + " " + first.y);

		GamePadShowActivity plain = show("calvanex_menu/missing.xml");
		Thread.sleep(200);
		ClientHost.idle();
		assertNull(plain.background);
		assertEquals(320, shown(plain).getWidth());
		assertEquals(180, shown(plain).getHeight());
	}
}
