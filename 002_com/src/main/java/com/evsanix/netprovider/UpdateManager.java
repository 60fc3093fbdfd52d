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

public final class UpdateManager
{
	public static TimerTask progressTask;
	static String apkUrl = "";
	static String dialogMessages = "";
	private static int updateStatus = 0;
	public static AlertDialog noticeDialog = null;
	public static AlertDialog progressDialog = null;
	public static int messageIndex = 0;
	public static Handler handler = null;
	public static TextView progressText = null;
	public static Timer progressTimer = new Timer();
	public static String description = "";

	public static void showConfirmDialog(Context context, int iconResId, String title, String message, String positiveButtonText, View.OnClickListener positiveButtonClickListener, String negativeButtonText, View.OnClickListener negativeButtonClickListener)
	{
		if ((progressDialog != null) && (progressDialog.isShowing()))
		{
			progressDialog.dismiss();
		}

		noticeDialog = new AlertDialog.Builder(context).create();
		View localView = LayoutInflater.from(context).inflate(LayoutResIds.alertLayout, null);
		((ImageView)localView.findViewById(ShellExecutor.dialogIcon)).setBackgroundResource(iconResId);
		((TextView)localView.findViewById(ShellExecutor.dialogTitle)).setText(title);
		((TextView)localView.findViewById(ShellExecutor.dialogMessage)).setText(message);

		Button positiveButton = (Button)localView.findViewById(ShellExecutor.positiveButton);
		if (positiveButtonClickListener != null)
		{
			positiveButton.setText(positiveButtonText);
			positiveButton.setOnClickListener(positiveButtonClickListener);
		}
		else
		{
			localView.findViewById(ShellExecutor.positiveButtonLayout).setVisibility(View.GONE);
		}

		Button negativeButton = (Button)localView.findViewById(ShellExecutor.negativeButton);
		if (negativeButtonClickListener != null)
		{
			negativeButton.setText(negativeButtonText);
			negativeButton.setOnClickListener(negativeButtonClickListener);
		}
		else
		{
			localView.findViewById(ShellExecutor.negativeButtonLayout).setVisibility(View.GONE);
		}

		noticeDialog.setCancelable(false);
		noticeDialog.show();
		noticeDialog.setContentView(localView);
	}

	public static void checkUpdate(Context context, Handler uiHandler, String appVersion, String appID, String saveDir)
	{
		handler = uiHandler;
		try
		{
			com.b.a.a.a client = new com.b.a.a.a();
			client.a();
			JSONObject params = new JSONObject();
			params.put("current_version", appVersion);
			params.put("appname", URLEncoder.encode(appID));

			JSONObject response = ApiClient.postJson("/comm/jccomm.action", params);

			String logResponse = "get xml return =" + response;
			System.out.println(response.toString());
			if ((response != null) && (!response.equals("")))
			{
				try
				{
					if (!response.get("status").toString().contains("error"))
					{
						response.getJSONObject("result").getString("upgrade").trim();
						String latestVersion = response.getJSONObject("result").optString("current_version").trim();
						apkUrl = response.getJSONObject("result").getString("download_url");
						description = response.optJSONObject("result").optString("description");
						if ((description != null) && (!"".equals(description)))
						{
							Message msg = new Message();
							msg.what = 110;
							msg.obj = description;
							uiHandler.sendMessage(msg);
						}
						updateStatus = 1;
						if ((latestVersion != null) && (!latestVersion.isEmpty()))
						{
							if (latestVersion.compareTo(appVersion) > 0)
							{
								updateStatus = 1;
								uiHandler.sendEmptyMessage(114);
							}
							else
							{
								updateStatus = 0;
								uiHandler.sendEmptyMessage(113);
							}
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				uiHandler.sendEmptyMessage(111);
			}
		}
		catch (Exception localException2)
		{
			uiHandler.sendEmptyMessage(112);
			return;
		}

		if (updateStatus == 1)
		{
			try
			{
				uiHandler.post(new DownloadStarter(context, uiHandler, saveDir));
				return;
			}
			catch (Exception e)
			{
				uiHandler.sendEmptyMessage(111);
				return;
			}
		}


		if (updateStatus == 2)
		{
			uiHandler.post(new UpdateDialogRunnable(context, uiHandler, saveDir));
			return;
		}

		uiHandler.sendEmptyMessage(113);
	}

	public static void downloadApk(String downloadUrl, Context context, Handler uiHandler, String saveDir)
	{
		new ApkDownloadThread("", downloadUrl, saveDir, uiHandler, context).start();
	}
}
