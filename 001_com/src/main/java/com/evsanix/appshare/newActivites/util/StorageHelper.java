/*
 * Finds the device's storage volume paths and runs root shell commands that unmount, copy and
 * mount the primary volume's Android folder against a GameData folder on the second volume. The
 * constructor fills primaryPath and secondaryPath from the first two volume paths, and the copy,
 * mount and unmount threads read those fields. unmountAndroidDir works synchronously and judges
 * success by the folder's contents, while the three async methods only start a thread and return
 * nothing.
 */
package com.evsanix.appshare.newActivites.util;

import android.content.Context;
import android.os.storage.StorageManager;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class StorageHelper {
	private Context context;
	protected boolean enabled = true;
	protected boolean mounted = false;
	protected String primaryPath = null;
	protected String secondaryPath = null;
	boolean busy = false;
	/**
	 * Set after the first failed check and never cleared, so on the same instance a later
	 * unmountAndroidDir makes only one attempt.
	 */
	boolean retried = false;

	public StorageHelper(Context context) {
		this.context = context;
		this.busy = false;
		this.retried = false;
		// "storage" is the name of the StorageManager system service.
		StorageManager storageManager = (StorageManager)this.context.getSystemService("storage");

		String[] volumePaths;
		try {
			// getVolumePaths is looked up by reflection; any reflective failure leaves volumePaths
			// null and both paths null.
			Class managerClass = Class.forName("android.os.storage.StorageManager");
			Method getVolumePaths = managerClass.getMethod("getVolumePaths");
			volumePaths = (String[])getVolumePaths.invoke(storageManager);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			volumePaths = null;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			volumePaths = null;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			volumePaths = null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			volumePaths = null;
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			volumePaths = null;
		}

		// One volume sets only primaryPath; none leaves both paths null.
		if (volumePaths != null) {
			if (volumePaths.length >= 2) {
				this.primaryPath = volumePaths[0];
				this.secondaryPath = volumePaths[1];
			} else if (volumePaths.length == 1) {
				this.primaryPath = volumePaths[0];
			}
		}

	}

	private void showToast(String message) {
		Toast.makeText(this.context, message, Toast.LENGTH_LONG).show();
	}

	// Tries a plain umount first, then once more through busybox
	private boolean unmountWithRetry(int attempt) {
		// Each attempt writes umount to a fresh su process and waits for it to exit. Success is then
		// judged by whether primaryPath/Android/ lists no entries.
		boolean unmounted = true;

		while(true) {
			this.showToast("解除挂载");
			String androidDir = this.primaryPath + "/Android/";
			StringBuffer command = new StringBuffer();
			// Attempt 0 runs plain umount; any other value prefixes busybox.
			if (attempt != 0) {
				command.append("busybox ");
			}

			command.append("umount ").append(androidDir).append(" \n");

			Process process = null;
			try {
				process = Runtime.getRuntime().exec("su");
				OutputStream outputStream = process.getOutputStream();
				DataOutputStream stream = new DataOutputStream(outputStream);
				String commandText = command.toString();
				stream.writeBytes(commandText);
				stream.writeBytes("exit\n");
				stream.flush();
				stream.close();
				process.waitFor();
			} catch (IOException e) {
				this.showToast("获取 Root 权限失败！");
				e.printStackTrace();
			} catch (InterruptedException e) {
				// Restores the interrupt flag, which catching InterruptedException clears.
				Thread.currentThread().interrupt();
				e.printStackTrace();
			} finally {
				if (process != null) {
					process.destroy();
				}
			}

			int entryCount = 0;
			if (androidDir != null && !androidDir.isEmpty()) {
				File dir = new File(androidDir);
				if (dir.exists() && dir.isDirectory()) {
					String[] entries = dir.list();
					entryCount = entries != null ? entries.length : 0;
				}
			}

			// A missing, unreadable or empty folder all count as unmounted. For example, 3 entries
			// after the plain umount trigger a busybox attempt, and 3 entries again return false.
			if (entryCount == 0) {
				this.showToast("UMount Success");
				break;
			}

			if (this.retried) {
				unmounted = false;
				break;
			}

			this.retried = true;
			attempt = 1;
		}

		return unmounted;
	}

	/**
	 * Root counts as available only when the first line that id prints from a su shell contains
	 * uid=0; a failing su or no output gives false.
	 */
	public static boolean isRootAvailable() {
		boolean isRoot = false;
		Process process = null;
		try {
			process = Runtime.getRuntime().exec("su");
			DataOutputStream output = new DataOutputStream(process.getOutputStream());
			DataInputStream input = new DataInputStream(process.getInputStream());
			String idCommand = "id\n";
			output.writeBytes(idCommand);
			output.flush();
			String line = input.readLine();
			if (line != null) {
				if (line.contains("uid=0")) {
					isRoot = true;
				} else {
					isRoot = false;
				}

				String exitCommand = "exit\n";
				output.writeBytes(exitCommand);
				output.flush();
				return isRoot;
			}
		} catch (Exception e) {
		} finally {
			if (process != null) {
				process.destroy();
			}
		}

		return isRoot;
	}

	public final String getSecondaryPath() {
		return this.secondaryPath;
	}

	public final String getPrimaryPath() {
		return this.primaryPath;
	}

	public final boolean unmountAndroidDir() {
		return this.unmountWithRetry(0);
	}

	public final boolean hasGameDataOnSdCard() {
		File gameDataDir = new File(this.secondaryPath + "/JalroMex_Box_TV/GameData/");
		boolean hasData;
		String[] gameDataEntries = gameDataDir.list();
		// list returns null for a missing folder, so a missing or empty GameData folder returns
		// false and shows a toast.
		if (gameDataDir.exists() && gameDataEntries != null && gameDataEntries.length > 0) {
			hasData = true;
		} else {
			hasData = false;
			this.showToast("外置卡路径没有找到");
		}

		return hasData;
	}

	/**
	 * Each async method starts its own thread, so copy, mount and unmount calls made in a row run
	 * with no order between them.
	 */
	public final void copyAndroidData() {
		(new CopyDataThread(this)).start();
	}

	public final void mountGameData() {
		(new MountThread(this)).start();
	}

	public final void unmountAndroidAsync() {
		(new UnmountThread(this)).start();
	}
}
