/*
 * Plays the video whose URL arrives in the intent extra "url" in a VideoView and finishes when
 * playback completes. Playback is set up and started in onStart. onPause saves the position and
 * stops playback, and onResume seeks back to the saved position.
 */
package com.jalromex.emulator.tv.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.jalromex.android.tv.R;

public class VideoActivity extends BaseActivity implements
		MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

	private int savedPosition = -1;

	private VideoView videoView;

	private Uri videoUri;

	@Override
	public final void loadContent() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video);
		videoView = (VideoView) findViewById(R.id.videoview);
		String videoPath = getIntent().getStringExtra("url");
		// A null or empty URL finishes the activity straight away, before any listener is set, and
		// videoUri stays null.
		if (videoPath != null && !videoPath.isEmpty()) {
			videoUri = Uri.parse(videoPath);
			videoView.setOnCompletionListener(new VideoCompletionListener(this));
		} else {
			finish();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		finish();
	}

	@Override
	public void onStart() {
		videoView.setVideoURI(videoUri);
		videoView.start();
		super.onStart();
	}

	@Override
	public void onPause() {
		// The position is read before stopPlayback, because stopping releases the player.
		savedPosition = videoView.getCurrentPosition();
		videoView.stopPlayback();
		super.onPause();
	}

	@Override
	public void onResume() {
		// -1 means no position is saved. The saved value is used once and then reset, so a resume
		// that follows no pause does not seek.
		if (savedPosition >= 0) {
			videoView.seekTo(savedPosition);
			savedPosition = -1;
		}
		super.onResume();
	}
}
