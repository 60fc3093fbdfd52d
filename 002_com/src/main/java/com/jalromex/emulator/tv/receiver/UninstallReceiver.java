/*
 * Listens for package install and removal broadcasts. On removal it drops the matching download
 * record from the game database, keyed only by package name; installs are only logged.
 */
package com.jalromex.emulator.tv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalromex.emulator.tv.model.GameInfo;
import com.jalromex.emulator.tv.common.GameDatabase;

public class UninstallReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// 安装
		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
			// Package broadcast data strings have the form package:<name>, so skipping 8
			// characters leaves the bare package name.
			String packageName = intent.getDataString().substring(8);
			System.out.println("安装了***********" + packageName);
		} else if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) { // 卸载
			String packageName = intent.getDataString().substring(8);
			System.out.println("卸载了***********" + packageName);

			GameInfo info = new GameInfo();
			info.packName = packageName;
			GameDatabase.getInstance().deleteDownloadGame(info);
		}
	}
}
