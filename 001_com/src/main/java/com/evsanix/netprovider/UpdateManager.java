/*
 * Runs the update check. checkForUpdate posts the current version and app name to the server and
 * stores the download URL and description. It compares versions, reports the outcome to the
 * caller's handler by message code, and then either starts a download or shows a prompt. Shared
 * state lives in static fields that the listeners, timer tasks and download thread read and write:
 * dialogs, progress text, timer task, message index and handler. checkForUpdate has to run first
 * because it sets handler, which ProgressTimerTask and UpdateDialogRunnable use.
 */
package com.evsanix.netprovider;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public final class UpdateManager {
	public static TimerTask progressTask;
	/**
	 * Set from the server's download_url, and read later when a download starts.
	 */
	static String apkUrl = "";
	/**
	 * Split on '#' by the progress dialog, and each part is shown for one second in turn.
	 */
	static String dialogMessages = "";
	/**
	 * 1 starts a download, 2 shows the prompt, and 0 or -1 does neither. Being static, the value
	 * carries over between calls.
	 */
	private static int updateState = 0;
	public static AlertDialog noticeDialog = null;
	public static AlertDialog progressDialog = null;
	public static int messageIndex = 0;
	public static Handler handler = null;
	public static TextView progressText = null;
	/**
	 * One shared timer. Progress tasks are cancelled but the timer is not, so it can go on
	 * scheduling new tasks.
	 */
	public static Timer progressTimer = new Timer();
	public static String description = "";

	public static void showConfirmDialog(Context context, int iconRes,
			String title, String message, String confirmText,
			View.OnClickListener confirmListener, String cancelText,
			View.OnClickListener cancelListener) {
		// A showing progress dialog is closed first, so the prompt does not open on top of it.
		if ((progressDialog != null) && (progressDialog.isShowing())) {
			progressDialog.dismiss();
		}
		noticeDialog = new AlertDialog.Builder(context).create();

		View localView = LayoutInflater.from(context).inflate(
				LayoutResIds.updateDialogLayout, null);
		((ImageView) localView.findViewById(ViewResIds.dialogIcon))
				.setBackgroundResource(iconRes);
		((TextView) localView.findViewById(ViewResIds.dialogTitle)).setText(title);
		((TextView) localView.findViewById(ViewResIds.dialogMessage)).setText(message);
		Button localButton1 = (Button) localView.findViewById(ViewResIds.confirmButton);
		// A null listener hides the whole button panel instead of leaving a button that does
		// nothing.
		if (confirmListener != null) {
			localButton1.setText(confirmText);
			localButton1.setOnClickListener(confirmListener);
		} else {
			localView.findViewById(ViewResIds.confirmPanel).setVisibility(View.GONE);
		}
		Button localButton2 = (Button) localView.findViewById(ViewResIds.cancelButton);
		if (cancelListener != null) {
			localButton2.setText(cancelText);
			localButton2.setOnClickListener(cancelListener);
		} else {
			localView.findViewById(ViewResIds.cancelPanel).setVisibility(View.GONE);
		}
		// The dialog is not cancelable, so only its buttons close it.
		noticeDialog.setCancelable(false);
		noticeDialog.show();
		noticeDialog.setContentView(localView);
	}

	public static void checkForUpdate(Context context, Handler uiHandler,
			String version, int updateType, String appName, String downloadPath) {
		// Stored before any network work, so the timer and prompt runnables reach the same
		// handler.
		handler = uiHandler;
		try {
			new com.b.a.a.a().a();
			JSONObject json = new JSONObject();
			json.put("current_version", version);
			// The one-argument encode uses the platform default charset.
			json.put("appname", URLEncoder.encode(appName));
			JSONObject localJSONObject = HttpJsonClient.postJson(
					"/comm/jccomm.action", json);
			System.out.println(String.valueOf(localJSONObject));
			if ((localJSONObject != null) && (!localJSONObject.equals(""))) {
				try {
					// A status containing "error" makes this block send no message at all.
					if (!localJSONObject.get("status").toString().contains("error")) {
						JSONObject curversionJSON = localJSONObject
								.getJSONObject("result");
						// getString throws when "upgrade" is missing, which leads to 112 through
						// the catch below.
						curversionJSON.getString("upgrade").trim();
						String curversion = localJSONObject.getJSONObject("result")
								.optString("current_version").trim();

						apkUrl = localJSONObject.getJSONObject("result").getString(
								"download_url");

						description = localJSONObject.optJSONObject("result").optString("description");
						// 110 carries the description text in msg.obj and is sent before any
						// version outcome.
						if (description != null && !"".equals(description)) {
							Message msg = new Message();
							msg.obj =description;
							msg.what = 110;
							uiHandler.sendMessage(msg);
						}
						// updateType decides the outcome only when the server gives no
						// current_version. A non-empty version replaces it with 1 or 0.
						updateState = updateType;
						if ((curversion != null) && (!curversion.isEmpty())) {
							// For example, server "1.10" against local "1.9" compares 10 with 9,
							// which is greater, so the handler gets 114 and a download follows.
							if (compareVersions(curversion, version) > 0) {
								updateState = 1;

								uiHandler.sendEmptyMessage(114);
							} else {
								updateState = 0;

								uiHandler.sendEmptyMessage(113);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					updateState = -1;
					uiHandler.sendEmptyMessage(112);
				}
			} else {
				// no answer: only the network error, no download, no "latest version"
				updateState = -1;
				uiHandler.sendEmptyMessage(111);
			}
		} catch (Exception e) {
			updateState = -1;
			uiHandler.sendEmptyMessage(112);
			return;
		}
		// An exception above returns early. A null reply sets -1, so nothing is started.
		if (updateState == 1)
			try {
				uiHandler.post(new DownloadStarter(context, uiHandler,
						downloadPath));
			} catch (Exception e) {
				uiHandler.sendEmptyMessage(111);
			}
		else if (updateState == 2) {
			// downloadPath becomes the save path that ConfirmClickListener passes to the download.
			uiHandler.post(new UpdateDialogRunnable(context, uiHandler,
					downloadPath));
		}
	}

	/** The market's check: a newer version is downloaded at once (type 1), else 113 unless the server gave no answer. */
	public static void checkUpdate(Context context, Handler uiHandler, String appVersion, String appID, String saveDir) {
		checkForUpdate(context, uiHandler, appVersion, 1, appID, saveDir);
	}

	/**
	 * Compares dot-separated parts as numbers and pads the shorter version with "0" parts, so
	 * "1.2" equals "1.2.0" and "1.10" is greater than "1.9". A part that is not a number, such as
	 * "2b", falls back to string order. The first nonzero comparison is returned.
	 */
	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String p = i < x.length ? x[i].trim() : "0";
			String q = i < y.length ? y[i].trim() : "0";
			int c;
			try {
				c = Long.valueOf(p).compareTo(Long.valueOf(q));
			} catch (NumberFormatException e) {
				c = p.compareTo(q);
			}
			if (c != 0)
				return c;
		}
		return 0;
	}

	public static void downloadApk(String paramString1, Context paramContext,
			Handler paramHandler, String paramString2) {
		// Each call starts a separate thread, and results come back only through the handler's
		// messages.
		new ApkDownloadThread("", paramString1, paramString2, paramHandler,
				paramContext).start();
	}
}
