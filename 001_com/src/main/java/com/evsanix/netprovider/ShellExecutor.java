/*
 * Runs commands in one sh process by writing each non-null command, then a final exit, to its
 * stdin. It collects stdout and stderr and waits for the exit code. Output lines are joined
 * without newlines. Errors are printed rather than thrown, so a failure shows up as exit code -1
 * with whatever output was gathered.
 */
package com.evsanix.netprovider;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import com.evsanix.appshare.newActivites.util.ShellResult;

public final class ShellExecutor {
	// 通过 sh 逐条执行命令，返回退出码、标准输出和错误输出
	public static ShellResult execCommands(String[] paramArrayOfString) {
		// Null or empty input returns -1 with null outputs, and no process is started.
		if ((paramArrayOfString == null) || (paramArrayOfString.length == 0))
			return new ShellResult(-1, null, null);
		Process localProcess = null;
		DataOutputStream localDataOutputStream = null;
		BufferedReader localBufferedReader1 = null;
		BufferedReader localBufferedReader2 = null;
		StringBuilder localStringBuilder1 = null;
		StringBuilder localStringBuilder2 = null;
		// Stays -1 unless waitFor returns, so any exception gives -1.
		int i = -1;
		try {
			localProcess = Runtime.getRuntime().exec("sh");


			localDataOutputStream = new DataOutputStream(
					localProcess.getOutputStream());

			int j = paramArrayOfString.length;

			for (int k = 0; k < j; k++) {
				String str4 = paramArrayOfString[k];

				// Null entries are skipped. Each command ends with a newline so that sh runs it as
				// its own line.
				if (str4 != null) {
					localDataOutputStream.write(str4.getBytes());
					localDataOutputStream.writeBytes("\n");
					localDataOutputStream.flush();
				}
			}
			// exit makes sh stop after the last command. That ends stdout and lets the read loop
			// below finish.
			localDataOutputStream.writeBytes("exit\n");
			localDataOutputStream.flush();

			localStringBuilder1 = new StringBuilder();
			localStringBuilder2 = new StringBuilder();

			localBufferedReader1 = new BufferedReader(new InputStreamReader(
					localProcess.getInputStream()));

			localBufferedReader2 = new BufferedReader(new InputStreamReader(
					localProcess.getErrorStream()));

			// 标准错误在另一线程读取，两个管道都不会写满而让 sh 阻塞
			final BufferedReader localBufferedReader3 = localBufferedReader2;
			final StringBuilder localStringBuilder3 = localStringBuilder2;
			Thread localThread = new Thread() {
				public void run() {
					try {
						String str2;
						while ((str2 = localBufferedReader3.readLine()) != null) {
							localStringBuilder3.append(str2);
						}
					} catch (IOException localIOException3) {
						localIOException3.printStackTrace();
					}
				}
			};
			localThread.start();
			String str1;
			while ((str1 = localBufferedReader1.readLine()) != null) {
				localStringBuilder1.append(str1);
			}
			// Joining before waitFor makes sure stderr is complete before its builder goes into
			// the result.
			localThread.join();

			i = localProcess.waitFor();
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		} catch (Exception localException1) {
			localException1.printStackTrace();
		} finally {
			// An error while closing a stream is printed and does not stop destroy from running.
			try {
				if (localDataOutputStream != null) {
					localDataOutputStream.close();
				}
				if (localBufferedReader1 != null) {
					localBufferedReader1.close();
				}
				if (localBufferedReader2 != null) {
					localBufferedReader2.close();
				}
			} catch (IOException localIOException2) {
				localIOException2.printStackTrace();
			}

			if (localProcess != null) {
				// destroy ends the process even when an exception left it running.
				localProcess.destroy();
			}
		}

		return new ShellResult(i,
				localStringBuilder1 == null ? null : localStringBuilder1.toString(),
				localStringBuilder2 == null ? null : localStringBuilder2.toString());
	}
}
