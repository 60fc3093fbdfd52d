/*
 * Closes the video screen as soon as playback reaches its end, with no replay or further action.
 */
package com.jalromex.emulator.tv.activity;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoActivity activity;

    VideoCompletionListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        this.activity.finish();
    }
}
