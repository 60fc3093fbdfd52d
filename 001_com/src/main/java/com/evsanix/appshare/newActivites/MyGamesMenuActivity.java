/*
 * A fullscreen menu that first shows only its header entry, with four market entries hidden, and
 * starts LoadLauncherAppsTask as soon as it is created. The progress bar shows only while a
 * specific package is not installed. The "package" intent extra and an APK path under the app's
 * files directory are kept in fields for the handlers and listeners. fetchDownloadUrl posts a
 * small JSON request to a fixed server path and returns the "download_url" from its "result"
 * object.
 */
package com.evsanix.appshare.newActivites;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalromex.calvanex.bluetoothconn.R;
import com.evsanix.netprovider.HttpJsonClient;
import com.global.util.AppUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGamesMenuActivity extends BaseActivity {
	ArrayList menuItems;
	RelativeLayout menuLayoutHd;
	RelativeLayout menuLayout1;
	RelativeLayout menuLayout2;
	RelativeLayout menuLayout3;
	RelativeLayout menuLayout4;
	ImageView menuIcon1;
	ImageView menuIcon2;
	ImageView menuIcon3;
	ImageView menuIcon4;
	TextView marketName1;
	TextView marketName2;
	TextView marketName3;
	TextView marketName4;
	ProgressBar progressBar;

	String apkPath = "";
	String packageName = "";
	
	Handler handler = new MyGamesLoadHandler(this);
	Handler downloadHandler = new InstallHandler2(this);
	
	/**
	 * An AsyncTask can be executed only once, so this field ties a single run to each activity
	 * instance.
	 */
	private AsyncTask downloadTask = new LoadLauncherAppsTask(this);

	/**
	 * Gives the layout a click listener that carries the entry's index.
	 */
	static void setMenuClickListener(MyGamesMenuActivity activity, int index, RelativeLayout layout) {
		layout.setOnClickListener(new MyGamesItemClickListener(activity, index));
	}
	
	@Override
	public final void setupContent() {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mygames_menu);
		packageName = this.getIntent().getStringExtra("package");
		this.menuItems = new ArrayList();
		
		// Resolves to "<files dir>/android.apk" in app-private storage.
		apkPath = getFilesDir() + "/android.apk";
		
		menuLayoutHd = (RelativeLayout) this.findViewById(R.id.mygame_menu_hd);
		menuLayout1 = (RelativeLayout) this.findViewById(R.id.mygame_menu_1);
		menuLayout2 = (RelativeLayout) this.findViewById(R.id.mygame_menu_2);
		menuLayout3 = (RelativeLayout) this.findViewById(R.id.mygame_menu_3);
		menuLayout4 = (RelativeLayout) this.findViewById(R.id.mygame_menu_4);
		menuIcon1 = (ImageView) menuLayout1.findViewById(R.id.mygame_menu_market_icon);
		menuIcon2 = (ImageView) menuLayout2.findViewById(R.id.mygame_menu_market_icon);
		menuIcon3 = (ImageView) menuLayout3.findViewById(R.id.mygame_menu_market_icon);
		menuIcon4 = (ImageView) menuLayout4.findViewById(R.id.mygame_menu_market_icon);
		marketName1 = (TextView) menuLayout1.findViewById(R.id.mygame_menu_market_name);
		marketName2 = (TextView) menuLayout2.findViewById(R.id.mygame_menu_market_name);
		marketName3 = (TextView) menuLayout3.findViewById(R.id.mygame_menu_market_name);
		marketName4 = (TextView) menuLayout4.findViewById(R.id.mygame_menu_market_name);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The progress bar stays visible while the checked package is missing and is hidden once
        // it is installed.
        if (AppUtils.isPackageInstalled(this, "com.jalromex.android.tv")) {
        	progressBar.setVisibility(View.GONE);
        }else{
        	progressBar.setVisibility(View.VISIBLE);
        }
		menuLayoutHd.setOnFocusChangeListener(focusListener);
		menuLayout1.setOnFocusChangeListener(focusListener);
		menuLayout2.setOnFocusChangeListener(focusListener);
		menuLayout3.setOnFocusChangeListener(focusListener);
		menuLayout4.setOnFocusChangeListener(focusListener);

		menuLayoutHd.setOnTouchListener(touchListener);
		menuLayout1.setOnTouchListener(touchListener);
		menuLayout2.setOnTouchListener(touchListener);
		menuLayout3.setOnTouchListener(touchListener);
		menuLayout4.setOnTouchListener(touchListener);
		// The four market entries start hidden. The header is made focusable in touch mode and
		// takes focus, so key navigation starts on it.
		menuLayout1.setVisibility(View.GONE);
		menuLayout2.setVisibility(View.GONE);
		menuLayout3.setVisibility(View.GONE);
		menuLayout4.setVisibility(View.GONE);
		menuLayoutHd.setFocusableInTouchMode(true);
		menuLayoutHd.setOnClickListener(new TvAppInstallClickListener(this));

		menuLayoutHd.requestFocus();
		
		// Starts the background load as soon as the views are bound.
		downloadTask.execute("");

	}
	
	/**
	 * Blocks the calling thread until HttpJsonClient.postJson returns. Only JSONException is
	 * caught: a missing "result" or "download_url" field yields null rather than a URL.
	 */
	public static String fetchDownloadUrl() {
		String downloadUrl = null;
		try {
			com.b.a.a.a noteJsonClient = new com.b.a.a.a();
			noteJsonClient.a();
			JSONObject nameValuePairs = new JSONObject();
			// Request body: a numeric current_version and the app name, URL-encoded with the
			// one-argument encoder, which uses the platform default charset.
			nameValuePairs.put("current_version", 1.0);
			nameValuePairs.put("appname", URLEncoder.encode("游戏机顶盒测试升级包"));
			JSONObject jsonResult = HttpJsonClient.postJson("/comm/jccomm.action",nameValuePairs);
			if(!TextUtils.isEmpty(jsonResult.toString())) {
				JSONObject resultObject = jsonResult.getJSONObject("result");
				downloadUrl = resultObject.getString("download_url");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return downloadUrl;
	}
	
	/**
	 * Field initializers run before onCreate, so both listeners exist when onCreate attaches them.
	 */
	private final View.OnTouchListener touchListener = new MyGamesTouchListener(this);
	
	private final View.OnFocusChangeListener focusListener = new MyGamesFocusListener(this);
	
}
