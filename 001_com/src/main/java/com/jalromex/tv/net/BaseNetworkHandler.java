package com.jalromex.tv.net;

import com.global.AppConfig;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * UDP base of the chat control client and the voice streamer: one socket on the subclass's port,
 * with broadcast on, bound to the address set (else to the setting chat.localip, else to every
 * interface), a thread that hands each datagram to onPacketReceived, and sends that run off the
 * calling thread to the same port of the peer. A socket that cannot be opened or a send that fails calls notifyListener.
 */
public abstract class BaseNetworkHandler implements Runnable
{
	private int port;
	private int bufferSize = 1024;
	private InetAddress address;
	private DatagramSocket socket;
	// A send after release is dropped, not thrown at the sending thread.
	private final ExecutorService sender = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());

	abstract void init();

	abstract void sendExitBroadcast();

	abstract void sendDiscoveryBroadcast();

	abstract void notifyListener();

	public abstract void onPacketReceived(byte[] buffer, DatagramPacket packet);

	final void setPort(int port)
	{
		this.port = port;
	}

	final void setBufferSize(int bufferSize)
	{
		this.bufferSize = bufferSize;
	}

	public final void setAddress(InetAddress address)
	{
		this.address = address;
	}

	/**
	 * Opens the socket, starts receiving and announces this device.
	 */
	public void prepare() throws IOException
	{
		init();
		try
		{
			socket = new DatagramSocket(null);
			socket.setBroadcast(true);
			socket.bind(new InetSocketAddress(address != null || AppConfig.localIp == null ? address : InetAddress.getByName(AppConfig.localIp), port));
		}
		catch (IOException e)
		{
			notifyListener();
			throw e;
		}
		new Thread(this).start();
		sendDiscoveryBroadcast();
	}

	public void start() throws IOException
	{
		prepare();
	}

	@Override
	public void run()
	{
		DatagramSocket receiving = socket;
		byte[] buffer = new byte[bufferSize];
		while (!receiving.isClosed())
		{
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			try
			{
				receiving.receive(packet);
			}
			catch (IOException e)
			{
				break;
			}
			onPacketReceived(buffer, packet);
		}
	}

	/**
	 * Says goodbye, lets the queued sends go out and closes the socket.
	 */
	public void release() throws IOException
	{
		if (socket != null)
		{
			sendExitBroadcast();
			sender.shutdown();
			try
			{
				sender.awaitTermination(1, TimeUnit.SECONDS);
			}
			catch (InterruptedException ignored)
			{
			}
			socket.close();
		}
	}

	void sendData(final byte[] data, final int length, final InetAddress receiver)
	{
		final DatagramSocket sending = socket;
		if (sending == null)
		{
			// Not open yet (a subclass's init may start sending): dropped.
			return;
		}
		sender.execute(() -> {
			try
			{
				sending.send(new DatagramPacket(data, length, receiver, port));
			}
			catch (IOException e)
			{
				notifyListener();
			}
		});
	}

	/**
	 * The peer decodes GBK.
	 */
	void sendMessage(String message, InetAddress receiver)
	{
		byte[] data = message.getBytes(java.nio.charset.Charset.forName("gbk"));
		sendData(data, data.length, receiver);
	}
}
