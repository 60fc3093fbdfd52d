/*
 * Callback for download progress, given as a whole percentage of the content length.
 */
package com.evsanix.appshare.newActivites.util;

public interface DownloadListener {
	void onProgress(int progress);
}
