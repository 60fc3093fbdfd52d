package com.jalromex.tv.net;

import android.content.Intent;

import com.global.AppShareApplication;
import com.jalromex.tv.model.Opd_KeyEvent;
import com.jalromex.tv.net.listener.ChatEventListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;

/**
 * Pad keys between peers on UDP 42834, one Opd_KeyEvent (its writeObject form) per datagram. The
 * receiving end hands each key to the controller service as the broadcast keyevent_from_wificontroller
 * (Serializable extra bit_keyevent), then to its listener.
 */
public final class RemoteConnection extends BaseNetworkHandler
{
	private final int keyPort = 42834;
	private static RemoteConnection instance;
	private ChatEventListener listener;
	private boolean open;

	public static synchronized RemoteConnection getInstance()
	{
		if (instance == null)
		{
			instance = new RemoteConnection();
		}
		return instance;
	}

	public void setListener(ChatEventListener listener)
	{
		this.listener = listener;
	}

	public boolean isOpen()
	{
		return open;
	}

	public boolean isRunning()
	{
		return isOpen();
	}

	public void open() throws IOException
	{
		prepare();
	}

	@Override
	public void prepare() throws IOException
	{
		super.prepare();
		open = true;
	}

	@Override
	void init()
	{
		setPort(keyPort);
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
	public void onPacketReceived(byte[] buffer, DatagramPacket packet)
	{
		try
		{
			Opd_KeyEvent event = new Opd_KeyEvent();
			event.readObject(new ObjectInputStream(new ByteArrayInputStream(buffer, 0, packet.getLength())));
			Intent intent = new Intent("keyevent_from_wificontroller");
			intent.putExtra("bit_keyevent", event);
			AppShareApplication.instance.sendBroadcast(intent);
			if (listener != null)
			{
				listener.onKeyEvent(event);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void send(String ip, Opd_KeyEvent event)
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			event.writeObject(out);
			out.flush();
			sendData(bytes.toByteArray(), bytes.size(), InetAddress.getByName(ip));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void release() throws IOException
	{
		super.release();
		open = false;
		instance = null;
	}
}
