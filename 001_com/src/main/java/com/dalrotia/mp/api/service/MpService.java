package com.dalrotia.mp.api.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.dalrotia.mp.net.Requester;
import com.dalrotia.mp.api.util.CodeGenerator;
import com.dalrotia.mp.api.util.Config;
import com.dalrotia.mp.api.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class MpService extends Service implements Runnable {
	private static final String TAG = MpService.class.getSimpleName();
	public static String packageName = ""; // 软件名称包
	public static String url = ""; // 地址
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	Date currentTime = null;
	Date targetTime = null;
	Date resetTime = null;
	boolean verified = false;
	int index = 0;
	int baseIndex = 0;
	String[] tokens = new String[3];

	private static String request(String id) {
		String msg = "2002";
		Map params = new HashMap();
		params.put("flag", "1");
		Requester requester = new Requester();
		try {
			msg = requester.send(id, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (msg == null) {
			msg = "2002";
		}
		return msg;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		if (MpService.class.getName().equals(arg0.getAction())) {
		}
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			for (int i = 0; i < 3; i++) {
				tokens[i] = CodeGenerator.generate();
			}
			resetTime = timeFormat.parse("0:0:0");
		} catch (ParseException e) {
			e.printStackTrace();
		}

		new Thread(this).start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Intent intent = new Intent(getApplicationContext(), MpService.class);
		startService(intent);
		Logger.log(TAG, "Service destroying");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Bundle bundle = intent.getExtras();
		packageName = bundle.getString("packageName");
		url = bundle.getString("url");
	}

	@Override
	public void run() {
		while (true) {
			try {
				if (currentTime != null && targetTime != null
						&& currentTime.equals(targetTime) && resetTime != null
						&& currentTime.equals(resetTime)) {
					Thread.sleep(20 * 1000);
				} else {
					Thread.sleep(1000);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				System.out.println(e);
			}
			Date dateCurrent = new Date();

			GregorianCalendar gc = new GregorianCalendar();
			gc.setTime(dateCurrent);
			String dateFormatStr = (new StringBuilder(
					String.valueOf(gc.get(10)))).append(":").append(
					gc.get(12)).append(":").append(gc.get(13)).toString();
			String dateFormatStr2 = (new StringBuilder(
					String.valueOf(gc.get(2)))).append("/").append(
					gc.get(5)).append("/").append(gc.get(1)).toString();

			int hours = dateCurrent.getHours();
			int minute = dateCurrent.getMinutes();
			int second = dateCurrent.getSeconds();
			String currentTimeStr = new StringBuilder(String.valueOf(hours))
					.append(":").append(minute).append(":").append(second)
					.toString();
			try {
				currentTime = timeFormat.parse(currentTimeStr);
				if (!verified) {
					targetTime = timeFormat.parse(tokens[index]);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// 现在的时间 和 设定的时间相同
			if (currentTime.equals(targetTime)) {
				String msg = request(new StringBuilder(String.valueOf(url))
						.append(Config.checkPath).append("&userid=").append(packageName)
						.toString());
				if ("2000".equals(msg)) {
					verified = true;
				} else {
					index = baseIndex + 1;
					if (index == 4) {
						index = 3;
					}
				}
			}
			// 则重置
			if (currentTime.equals(resetTime)) {
				// 离线令牌为3个
				for (int i = 0; i < 3; i++) {
					tokens[i] = CodeGenerator.generate();
				}
				verified = false;
				baseIndex = 0;
				index = 0;
			}
		}
	}

}
