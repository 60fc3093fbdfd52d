/*
 * Holds a row's GameItemView; the download and package adapters store it as a view tag under
 * tag_first so they can reuse it.
 */
package com.jalromex.emulator.tv.activity;

public final class DownloadItemHolder {
    com.jalromex.emulator.tv.view.GameItemView view = null;
    final MainDownloadActivity activity;

    public DownloadItemHolder(MainDownloadActivity download) {
        activity = download;
    }
}
