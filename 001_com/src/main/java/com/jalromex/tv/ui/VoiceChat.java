package com.jalromex.tv.ui;

import android.os.Bundle;

import com.jalromex.calvanex.bluetoothconn.R;
import com.jalromex.tv.net.AudioStreamer;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Streams audio only, to the peer named by the "IP" extra, for as long as the activity exists.
 */
public class VoiceChat extends BaseActivity{
	private AudioStreamer voiceClient;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_chat);
		String ip=getIntent().getStringExtra("IP");
		try
		{
			voiceClient = AudioStreamer.getInstance(InetAddress.getByName(ip));
			voiceClient.prepare();
		}catch(IOException e){
			e.printStackTrace();
			showToast("抱歉，语音聊天器打开失败");
		}
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 释放资源
		try {
			// Null when getInstance failed in onCreate.
			if (voiceClient != null) {
				voiceClient.release();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
