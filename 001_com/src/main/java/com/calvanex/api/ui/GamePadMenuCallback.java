package com.calvanex.api.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calvanex.api.CalvanexManager;
import com.calvanex.api.xml.GamePadMenu;
import com.calvanex.api.xml.MenuLoadListener;

import java.io.InputStream;

/**
 * Shows the plain picture (an asset path) at once and, once the menu is loaded, the picture with
 * its key labels drawn on it at screen size.
 */
final class GamePadMenuCallback implements MenuLoadListener
{
  final GamePadShowActivity activity;
  private Bitmap picture;

  GamePadMenuCallback(GamePadShowActivity paramGamePadShowActivity, String paramString)
  {
    this.activity = paramGamePadShowActivity;
    try
    {
      InputStream localInputStream = paramGamePadShowActivity.getAssets().open(paramString);
      this.picture = BitmapFactory.decodeStream(localInputStream);
      localInputStream.close();
    }
    catch (Exception localException)
    {
      CalvanexManager.getInstance().log(paramString + ": " + localException);
    }
    paramGamePadShowActivity.imageView.setImageBitmap(this.picture);
  }

  @Override
  public final void onMenuLoaded(GamePadMenu paramGamePadMenu)
  {
    this.activity.menu = paramGamePadMenu;
    this.activity.background = GamePadShowActivity.drawKeyLabels(this.activity.screenWidth, this.activity.screenHeight, this.picture, paramGamePadMenu.keys);
    this.activity.handler.sendEmptyMessage(0);
  }
}
