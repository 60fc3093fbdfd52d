/*
 * Shows a gamepad picture with its key labels full screen. onCreate reads the picture and xml
 * names from the intent and starts an XmlMenuLoader thread on that xml asset, with a
 * GamePadMenuCallback given the picture name, so the parse runs off the main thread. drawKeyLabels
 * scales a bitmap to a target size and writes each KeyDetails label at its scaled position, and
 * the handler's message 0 puts the background bitmap into the image view. A broadcast receiver for
 * ACTION_GAME_INFO is registered in onCreate and removed in onDestroy.
 */
package com.calvanex.api.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calvanex.api.xml.GamePadMenu;
import com.calvanex.api.xml.KeyDetails;
import com.calvanex.api.xml.XmlMenuLoader;

import java.util.ArrayList;

public class GamePadShowActivity extends Activity
{
  public static String ACTION_GAME_INFO;
  Bitmap background;
  GamePadMenu menu;
  int screenHeight;
  int screenWidth;
  ImageView imageView;
  Handler handler = new GamePadShowHandler(this);
  private BroadcastReceiver receiver = new GameInfoReceiver(this);

  static
  {
    ACTION_GAME_INFO = "com.calvanex.api.ui.gameinfoActivity";
  }

  // Scales the picture to the given size and draws each key label at its scaled position.
  static Bitmap drawKeyLabels(int paramInt1, int paramInt2, Bitmap paramBitmap, ArrayList paramArrayList)
  {
    int i = paramBitmap.getWidth();
    int j = paramBitmap.getHeight();
    // Scale factors are per-mille and computed in integer math before becoming floats: a target of
    // 1920 over width 1280 gives 1500, so a label at x 100 lands at 150; a target of 1000 over
    // width 3000 gives 333, so x 300 lands at 99.
    float f1 = paramInt1 * 1000 / i;
    float f2 = paramInt2 * 1000 / j;
    // The scaled bitmap is copied as mutable ARGB_8888 because a Canvas can only draw into a
    // mutable bitmap.
    Bitmap localBitmap = Bitmap.createScaledBitmap(paramBitmap, paramInt1, paramInt2, false).copy(Bitmap.Config.ARGB_8888, true);
    Canvas localCanvas = new Canvas(localBitmap);
    Typeface localTypeface = Typeface.create("\u5b8b\u4f53", 1);
    Paint localPaint = new Paint();
    localPaint.setColor(-16776961);
    localPaint.setTypeface(localTypeface);
    localPaint.setTextSize(22.0F);
    for (KeyDetails localKeyDetails : (ArrayList<KeyDetails>)paramArrayList)
    {
      int k = (int)(localKeyDetails.x * f1 / 1000.0F);
      int m = (int)(localKeyDetails.y * f2 / 1000.0F);
      localCanvas.drawText(localKeyDetails.label, k, m, localPaint);
    }
    localCanvas.save();
    localCanvas.restore();
    return localBitmap;
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // The no-title feature must be requested before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(ResourceHelper.getLayoutId(this, "gamepadinfo_layout"));
    imageView = ((ImageView)findViewById(ResourceHelper.getViewId(this, "gamepadmenu_image")));
    WindowManager localWindowManager = (WindowManager)getSystemService("window");
    this.screenWidth = localWindowManager.getDefaultDisplay().getWidth();
    this.screenHeight = localWindowManager.getDefaultDisplay().getHeight();
    String str1 = getIntent().getStringExtra("picture");
    String str2 = getIntent().getStringExtra("xml");
    XmlMenuLoader localXmlMenuLoader = new XmlMenuLoader(this, str2);
    localXmlMenuLoader.setListener(new GamePadMenuCallback(this, str1));
    localXmlMenuLoader.start();
    registerReceiver(this.receiver, new IntentFilter(ACTION_GAME_INFO));
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if (this.receiver != null)
      unregisterReceiver(this.receiver);
  }
}
