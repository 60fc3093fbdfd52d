/*
 * Two-way voice stream over UDP. init opens a 44.1 kHz mono 16-bit recorder and player, then
 * starts an AudioCaptureTask thread that reads microphone frames and sends them to remoteAddress.
 * Each received packet is written to the player. release clears the running flag, stops both
 * devices and drops the singleton.
 */
package com.jalromex.tv.net;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;

public final class AudioStreamer extends BaseNetworkHandler
{
	private AudioRecord recorder;	//录音器
	private AudioTrack  track;	//播放器
	int playBufferSize;	//回放缓冲区大小
	int recordBufferSize;	//录音缓冲区大小
	private InetAddress remoteAddress;	//远程地址
	private final int audioPort = 42837;
	private final int bufferSize = 3*2048;
	/**
	 * Volatile so the capture thread sees release() set it to false; the loop then ends after its
	 * current frame.
	 */
	volatile boolean running = true;	//循环变量
	
	private static AudioStreamer instance;
	
	private AudioStreamer(InetAddress remoteAddress)
	{
		this.remoteAddress = remoteAddress;
	}

	/**
	 * The address is used only when no instance exists. Later calls return the same streamer with
	 * its original address until release() clears instance.
	 */
	public static AudioStreamer getInstance(InetAddress remoteAddress){
		if(instance == null){
			instance = new AudioStreamer(remoteAddress);
		}
		return instance;
	}
	
	@Override
	void init()
	{
		setPort(audioPort);
		setBufferSize(bufferSize);

		recordBufferSize = AudioRecord.getMinBufferSize(44100,
				AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);

		playBufferSize = AudioTrack.getMinBufferSize(44100,
				AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);

		recorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 44100,
				AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
				recordBufferSize);

		track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100,	AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT, playBufferSize, AudioTrack.MODE_STREAM);
		
		track.setStereoVolume(0.8f, 0.8f);
		recorder.startRecording();
		track.play();

		new Thread(new AudioCaptureTask(this)).start();
	}

	@Override
	void sendExitBroadcast()
	{
		
	}

	@Override
	void sendDiscoveryBroadcast()
	{
		
	}

	@Override
	void notifyListener()
	{
		
	}

	@Override
	public void onPacketReceived(byte[] packetBytes, DatagramPacket packet)
	{
		// Plays only the datagram's length, not the whole buffer.
		track.write(packetBytes, 0, packet.getLength());
	}
	
	@Override
	public void prepare() throws IOException {
		super.prepare();
	}

	@Override
	public void release() throws IOException {
		super.release();
		running = false;
		if (track != null)
		{
			track.stop();
			track.release();
		}
		if (recorder != null)
		{
			recorder.stop();
			recorder.release();
		}
		instance = null;
	}

	void captureAndSend()
	{
		byte[] data = new byte[recordBufferSize];	//声明一个字节数组，用以存储从MIC缓冲区读取的一帧数据
		// read returns the byte count or a negative error code. Only a positive count is sent, and
		// only that prefix of data.
		int readLength = recorder.read(data, 0, recordBufferSize);	//从MIC缓冲区读取一帧数据，返回有效数据的长度
		if(readLength>0){
			sendData(data, readLength, remoteAddress);
		}
	}

}
