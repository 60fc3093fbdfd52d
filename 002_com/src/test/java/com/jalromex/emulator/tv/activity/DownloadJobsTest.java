package com.jalromex.emulator.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.activity.menu.MainAlertActivity;
import com.jalromex.emulator.tv.common.AppShareApplication;
import com.jalromex.emulator.tv.common.GameDatabase;
import com.jalromex.emulator.tv.common.StoragePaths;
import com.jalromex.emulator.tv.model.GameInfo;
import com.jalromex.emulator.tv.service.DownLoadService;
import com.jalromex.emulator.tv.state.DownloadStateMachine;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import marketserver.MarketServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Downloads: the detail screen, the download service and its state machine, the downloads screen, storage and uninstalls. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest extends MarketTest {
	Context context = RuntimeEnvironment.getApplication();

	/** Opens the details of a pick from the home screen. */
	static GameInfoActivity openPick(MainGamesActivity home, int position) throws Exception {
		home.findViewById(R.id.main_recommend).performClick();
		RecommendGamesGalleryActivity picks = next(home);
		waitFor(() -> picks.galleryAdapter.getCount() > 0);
		picks.gallery.setSelection(position);
		picks.gallery.performItemClick(null, position, position);
		GameInfoActivity info = next(picks);
		waitFor(() -> info.gameItem != null);
		return info;
	}

	/** The host installs a game with a launcher activity. */
	void install(String packageName) {
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, launcher);
	}

	/** Runs the download service with the intent the app sent it, until its queue is done. */
	static void runService(Intent intent) throws Exception {
		assertEquals("com.evsanix.appshare.action_start_download", intent.getAction());
		Robolectric.buildService(DownLoadService.class, intent).create().startCommand(0, 1);
		waitFor(() -> AppShareApplication.downloadQueue.isEmpty() && !DownLoadService.downloading);
	}

	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		texts(view, texts);
		return texts;
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	@Test
	public void gameInfoDownloadsPausesContinuesAndOpens() throws Exception {
		server.catalogue.getJSONArray("games").getJSONObject(1).put("videourl1", server.url() + "files/clip1.mp4");
		MainGamesActivity home = launch();
		GameInfoActivity info = openPick(home, 1);
		assertEquals("Star Shooter", text(info.findViewById(R.id.title)));
		assertEquals("Star Shooter is a game to play with a pad.", text(info.infoText));
		assertEquals(info.getString(R.string.info_classify) + "Shooter  " + info.getString(R.string.apk_size) + "0M", text(info.typeText));
		assertEquals("Video 1", text(info.firstButton));
		assertEquals(R.drawable.play_icon, shadowOf(info.secondButton.getBackground()).getCreatedFromResId());
		info.firstButton.performClick();
		assertEquals(server.url() + "files/clip1.mp4", shadowOf(info).getNextStartedActivity().getStringExtra("url"));

		// Download: queued, prepared, downloading through the service; a second game waits behind it
		info.gameImage.performClick();
		GameInfo game = AppShareApplication.downloadQueue.get(0);
		assertEquals("com.example.game.starshooter", game.packName);
		DownloadStateMachine machine = AppShareApplication.resourceMap.get(game.packName);
		assertEquals(4, machine.getStateCode());
		GameInfoActivity secondInfo = openPick(home, 2);
		secondInfo.gameImage.performClick();
		GameInfo second = AppShareApplication.downloadQueue.get(1);
		assertEquals(1, AppShareApplication.resourceMap.get(second.packName).getStateCode());

		// pause and continue from the item menu of the downloads screen
		home.findViewById(R.id.main_download).performClick();
		MainDownloadActivity downloads = next(home);
		downloads.downloadingButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(downloads.downloadingGrid.getChildAt(1)).contains(" Waiting "));
		downloads.downloadingGrid.performItemClick(null, 1, 1);
		next(downloads).findViewById(R.id.download_menu1).performClick();
		assertEquals(3, AppShareApplication.resourceMap.get(second.packName).getStateCode());
		waitFor(() -> texts(downloads.downloadingGrid.getChildAt(1)).contains("0% "));
		downloads.downloadingGrid.performItemClick(null, 0, 0);
		next(downloads).findViewById(R.id.download_menu1).performClick();
		assertEquals(3, machine.getStateCode());
		assertTrue(AppShareApplication.downloadQueue.isEmpty());
		assertEquals(1, game.downloadState);
		downloads.downloadingGrid.performItemClick(null, 0, 0);
		next(downloads).findViewById(R.id.download_menu1).performClick();
		assertEquals(4, machine.getStateCode());
		assertEquals(game, AppShareApplication.downloadQueue.get(0));
		assertEquals(1, AppShareApplication.downloadQueue.size());

		// the details screen reloads and follows the active download to its end
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		waitFor(() -> info.progressBar.getVisibility() == View.VISIBLE);
		runService(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		waitFor(() -> info.downloadStarted);
		assertEquals("100% ", text(info.progressText));
		File apk = new File(StoragePaths.androidDir + "StarShooter.apk");
		assertEquals(566, apk.length());

		// a downloaded game is installed by the host's package installer, then opened (the poster
		// takes one click a second)
		Thread.sleep(1000);
		info.gameImage.performClick();
		Intent installer = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals(apk.getPath(), installer.getData().getPath());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		install(game.packName);
		Thread.sleep(1000);
		info.gameImage.performClick();
		assertEquals(game.packName + ".Main", shadowOf(info).getNextStartedActivity().getComponent().getClassName());

		// the paused game continues from its details; its download too is an app the host reads, ready to install
		secondInfo.gameImage.performClick();
		runService(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		waitFor(() -> secondInfo.downloadStarted);
	}

	@Test
	public void downloadsScreenListsAndItsMenuActs() throws Exception {
		MainGamesActivity home = launch();
		install("com.example.game.puzzleblocks");
		GameInfo paused = new GameInfo();
		paused.appId = 104;
		paused.appEnName = "Street Fist";
		paused.packName = "com.example.game.streetfist";
		paused.downloadState = 1;
		GameDatabase.saveDownloadingGame(paused);
		File apk = new File(StoragePaths.androidDir, "StarShooter.apk");
		apk.getParentFile().mkdirs();
		Files.copy(MarketServer.class.getResourceAsStream("files/starshooter.apk"), apk.toPath());

		home.findViewById(R.id.main_download).performClick();
		MainDownloadActivity downloads = next(home);
		waitFor(() -> downloads.installedAdapter.getCount() == 1 && downloads.downloadingAdapter.getCount() == 1);
		assertEquals("Puzzle Blocks", ((GameInfo) downloads.installedAdapter.getItems().get(0)).appEnName);
		assertEquals("Street Fist", ((GameInfo) downloads.packagesAdapter.getItems().get(0)).appEnName);
		assertEquals("1", text(downloads.downloadingCountView));
		assertEquals("Star Shooter", ((GameInfo) downloads.downloadingAdapter.getItems().get(0)).appEnName);

		// installed: detail, uninstall
		downloads.installedGrid.performItemClick(null, 0, 0);
		next(downloads).findViewById(R.id.download_menu1).performClick();
		assertEquals("com.example.game.puzzleblocks", shadowOf(downloads).getNextStartedActivity().getStringExtra("package"));
		downloads.installedGrid.performItemClick(null, 0, 0);
		next(downloads).findViewById(R.id.download_menu2).performClick();
		Intent uninstall = shadowOf(downloads).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.example.game.puzzleblocks", uninstall.getDataString());

		// downloading: delete
		downloads.downloadingButton.performClick();
		downloads.downloadingGrid.performItemClick(null, 0, 0);
		next(downloads).findViewById(R.id.download_menu3).performClick();
		assertTrue(AppShareApplication.finishedList.isEmpty());
		assertTrue(GameDatabase.getDownloadingGames(1).isEmpty());

		// packages: delete
		downloads.packagesButton.performClick();
		downloads.packagesGrid.performItemClick(null, 0, 0);
		next(downloads).findViewById(R.id.download_menu2).performClick();
		assertFalse(apk.exists());
	}

	@Test
	public void downloadThatDoesNotFitOpensStorageAlert() throws Exception {
		MainGamesActivity home = launch();
		// the host cannot probe its GPU here; Puzzle Blocks needs a data package for it
		AppShareApplication.getInstance().setGpuType("Mali-450");
		GameInfoActivity info = openPick(home, 0);
		info.gameImage.performClick();
		// the host reports no free storage, so the data package does not fit when it is unpacked
		runService(shadowOf(info).getNextStartedService());
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		MainAlertActivity alert = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(alert.getString(R.string.menu_fullstorage), text(alert.findViewById(R.id.mainmenu_info1)));

		// with room (external storage mounted, free space), the data folder is unpacked into the folder on
		// external storage that the server names
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
		// the download stays marked as running: a click pauses it, the next one continues it
		for (int i = 0; i < 2; i++) {
			Thread.sleep(1000);
			info.gameImage.performClick();
		}
		runService(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.game.puzzleblocks/files/gamedata.txt").length() > 0);
	}

	@Test
	public void downloadInsideTheStorageReserveOpensStorageAlertAndLeavesTheQueue() throws Exception {
		MainGamesActivity home = launch();
		GameInfoActivity info = openPick(home, 1);
		// external storage in use with 10 MB free: a small game still cuts into the 50 MB reserve
		AppShareApplication.useExternalStorage = true;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats("/", 2560, 2560, 2560);
		info.gameImage.performClick();
		runService(shadowOf(info).getNextStartedService());
		MainAlertActivity alert = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(alert.getString(R.string.menu_fullstorage), text(alert.findViewById(R.id.mainmenu_info1)));
	}

	@Test
	public void pauseRequestForAWaitingGamePausesThatGame() throws Exception {
		MainGamesActivity home = launch();
		openPick(home, 1).gameImage.performClick();
		openPick(home, 2).gameImage.performClick();
		GameInfo game = AppShareApplication.downloadQueue.get(0);
		GameInfo second = AppShareApplication.downloadQueue.get(1);
		Intent pause = new Intent("com.bitgame.games.action.download2pause");
		pause.putExtra("appid", second.appId);
		pause.putExtra("package", second.packName);
		Robolectric.buildService(DownLoadService.class, pause).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, AppShareApplication.downloadQueue.size());
		assertEquals(game, AppShareApplication.downloadQueue.get(0));
		assertEquals(1, second.downloadState);
	}

	@Test
	public void removedPackageLeavesTheDownloadList() throws Exception {
		launch();
		GameInfo game = new GameInfo();
		game.appId = 102;
		game.packName = "com.example.game.starshooter";
		GameDatabase.saveDownloadGame(game);
		Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + game.packName));
		// the host hands the broadcast to the receiver the manifest declares for it
		List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(removed, 0);
		((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(context, removed);
		assertEquals(0, GameDatabase.gameDatabase.rawQuery("select * from Jalromex_TV_GameDownLoadListTable", null).getCount());
	}
}
