/*
 * Shows a full-screen GamepadEditSurfaceView that is translucent and drawn on top of the window.
 * It fills the view with touch points loaded from a configuration file chosen by the intent's
 * package name and inch size. Util's static screen width and height are set from the default
 * display before the file is loaded, and the view gets this activity's handler.
 */
package com.jalromex.api.mpd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.jalromex.api.mpd.gamekeyboard.GamepadEditSurfaceView;
import com.jalromex.api.mpd.gamekeyboard.Util;
import com.jalromex.calvanex.bluetoothconn.R;
import com.global.AppConfig;

import java.util.ArrayList;

public class TouchPointActivity extends Activity
{	
	private GamepadEditSurfaceView surfaceView;

	public Handler handler = new TouchPointHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature has to run before setContentView, so both window calls come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_gameedit);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		Util.screenHeight = wm.getDefaultDisplay().getHeight();
		Util.screenWidth = width;
		surfaceView = (GamepadEditSurfaceView) findViewById(R.id.gamepadedit_surfaceview);
		surfaceView.setHandler(handler);
		surfaceView.setZOrderOnTop(true);
		surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		Intent intent = getIntent();
		if(intent != null)
		{			String pkgName = intent.getStringExtra("package");
			// inch is 0 when the intent has no "inch" extra.
			int inch = intent.getIntExtra("inch", 0);
			String configPath = Util.getConfigFileName(pkgName, inch, true);
			// When the first lookup gives a non-empty name, the file is taken from diyConfigDir.
			// Otherwise the name from the second lookup is resolved under xmlDir.
			if(!configPath.isEmpty())
			{
				configPath = AppConfig.diyConfigDir + configPath;
			}
			else
			{
				configPath = Util.getConfigFileName(pkgName, inch, false);
				configPath = AppConfig.xmlDir + configPath;
			}
			ArrayList list = Util.loadTouchPoints(TouchPointActivity.this, configPath);
			surfaceView.setTouchPoints(list);		
		}
		
		
	}
}
