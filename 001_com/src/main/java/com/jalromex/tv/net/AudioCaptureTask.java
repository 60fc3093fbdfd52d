/*
 * Capture loop that records and sends audio over and over until the owner's running flag is
 * cleared.
 */
package com.jalromex.tv.net;

final class AudioCaptureTask implements Runnable{
	final AudioStreamer owner;
	
	AudioCaptureTask(AudioStreamer owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		while(owner.running){	//循环不断地录制和发送音频
			owner.captureAndSend();	//采集数据，并发送
		}
	}

}
