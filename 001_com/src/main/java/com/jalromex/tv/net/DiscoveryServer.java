package com.jalromex.tv.net;

import com.global.AppShareApplication;
import com.jalromex.tv.model.BroadcastDeviceInfo;
import com.jalromex.tv.net.listener.SignalListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * Answers each datagram that reaches UDP 42835 with this device's BroadcastDeviceInfo (the
 * asker's IP, this device's IP, device code and name), written with its writeObject.
 */
public final class DiscoveryServer implements Runnable
{
	static final int PORT = 42835;
	private static DiscoveryServer instance;
	private DatagramSocket socket;
	private SignalListener listener;

	public static synchronized DiscoveryServer getInstance()
	{
		if (instance == null)
		{
			instance = new DiscoveryServer();
		}
		return instance;
	}

	public boolean isRunning()
	{
		return socket != null && !socket.isClosed();
	}

	public void setSignalListener(SignalListener listener)
	{
		this.listener = listener;
	}

	public void start() throws IOException
	{
		socket = new DatagramSocket(PORT);
		new Thread(this).start();
	}

	@Override
	public void run()
	{
		byte[] buffer = new byte[1024];
		while (isRunning())
		{
			try
			{
				DatagramPacket request = new DatagramPacket(buffer, buffer.length);
				socket.receive(request);
				AppShareApplication app = AppShareApplication.getInstance();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				ObjectOutputStream out = new ObjectOutputStream(bytes);
				new BroadcastDeviceInfo(request.getAddress().getHostAddress(), app.getLocalIp(), app.getDeviceCode(), app.getMyName()).writeObject(out);
				out.flush();
				socket.send(new DatagramPacket(bytes.toByteArray(), bytes.size(), request.getSocketAddress()));
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
}
