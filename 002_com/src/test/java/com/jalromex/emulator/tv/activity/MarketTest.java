package com.jalromex.emulator.tv.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsanix.netprovider.HttpJsonClient;
import com.jalromex.emulator.tv.common.AppShareApplication;
import com.jalromex.emulator.tv.common.GameDatabase;
import com.jalromex.emulator.tv.service.DownLoadService;

import java.util.List;
import java.util.function.BooleanSupplier;

import marketserver.MarketServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The market's tests: the market server stand-in runs on this machine; screens are started as the host starts them. */
public abstract class MarketTest {
	MarketServer server;

	/** Starts the market server stand-in on a free port, points the app at it and gives the app a Wi-Fi network. */
	@Before
	public void startMarket() throws Exception {
		server = new MarketServer(0);
		server.start();
		HttpJsonClient.baseUrl = server.url();
		System.setProperty("weather.server", server.url().replace("service/", "data/"));
		System.setProperty("market.storage", Environment.getExternalStorageDirectory() + "/");
		GameDatabase.gameDatabase = null;
		GameDatabase.cityDatabase = null;
		// a fresh process: nothing queued by an earlier test
		AppShareApplication.downloadQueue.clear();
		AppShareApplication.finishedList.clear();
		AppShareApplication.resourceMap.clear();
		DownLoadService.downloading = false;
		Context context = RuntimeEnvironment.getApplication();
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
	}

	@After
	public void stopMarket() {
		server.stop();
		System.clearProperty("location.city");
		System.clearProperty("market.storage");
	}

	/** Starts the launcher activity the manifest declares and waits for its startup thread. */
	static MainGamesActivity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		MainGamesActivity activity = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		waitFor(() -> activity.started);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Starts the activity an intent names, as the host does. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent) throws Exception {
		return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	/** Starts the screen that an activity asked for last. */
	static <T extends Activity> T next(Activity from) throws Exception {
		return start(shadowOf(from).getNextStartedActivity());
	}

	/** Runs the main looper until the condition holds, while the app's threads work. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	static void texts(View view, List<String> out) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			out.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts(((ViewGroup) view).getChildAt(i), out);
		}
	}

}
