/*
 * Downloads a URL to a file over HTTP GET through a shared instance, reporting percentage progress
 * to an optional listener. download returns true only after the whole body was copied; a non-200
 * status or any exception returns false, and the finally block closes both streams and disconnects
 * in every case.
 */
package com.evsanix.appshare.newActivites.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class Downloader {
	public static Downloader instance = new Downloader();
	public DownloadListener listener;
	public static boolean downloading = false;

	public final void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	public final boolean download(String url, File file) {
		boolean success = false;

		HttpURLConnection connection = null;
		InputStream input = null;
		FileOutputStream output = null;
		try {
			connection = (HttpURLConnection)(new URL(url)).openConnection();
			if (connection == null) {
				return false;
			}

			// A read that gets no data for 6000 ms throws, which ends the download with false.
			connection.setReadTimeout(6000);
			connection.setRequestMethod("GET");
			connection.setDoInput(true);
			connection.connect();
			if (connection.getResponseCode() == 200) {
				int contentLength = connection.getContentLength();
				input = connection.getInputStream();
				output = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int total = 0;

				while(true) {
					int read;
					// End of stream: flush and close before returning true; the finally block
					// closes them again quietly.
					if ((read = input.read(buffer)) == -1) {
						output.flush();
						output.close();
						input.close();
						return true;
					}

					total += read;
					// Bytes so far over the announced length as a percentage, e.g. 512 of 2048
					// gives 25.
					int progress = (int)(total * 100.0 / contentLength);
					output.write(buffer, 0, read);
					// Progress is not reported when the length is unknown or zero.
					if (this.listener != null && contentLength > 0) {
						this.listener.onProgress(progress);
					}
				}
			}
		} catch (Exception e) {
			System.out.println(" HttpURLConnection getInputStream Error " + e.getMessage());
		} finally {
			closeQuietly(output);
			closeQuietly(input);
			if (connection != null) {
				connection.disconnect();
			}
		}

		return success;
	}

	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}
}
