package com.jalromex.tv.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalromex.tv.net.listener.BitmapListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Receives the peer's video on TCP 42839: each connection carries one JPEG and ends with it
 * (FrameSendRunnable sends them). Each decoded frame goes to the bitmap listener.
 */
public final class VideoSession implements Runnable
{
	static final int PORT = 42839;
	private static VideoSession instance;
	private ServerSocket server;
	private BitmapListener listener;

	public static synchronized VideoSession getInstance()
	{
		if (instance == null)
		{
			instance = new VideoSession();
		}
		return instance;
	}

	public void setBitmapListener(BitmapListener listener)
	{
		this.listener = listener;
	}

	public boolean isRunning()
	{
		return server != null && !server.isClosed();
	}

	public void start() throws IOException
	{
		server = new ServerSocket(PORT);
		new Thread(this).start();
	}

	@Override
	public void run()
	{
		while (isRunning())
		{
			try
			{
				Socket socket = server.accept();
				ByteArrayOutputStream frame = new ByteArrayOutputStream();
				try
				{
					InputStream in = socket.getInputStream();
					byte[] buffer = new byte[8192];
					for (int count; (count = in.read(buffer)) > 0; )
					{
						frame.write(buffer, 0, count);
					}
				}
				finally
				{
					socket.close();
				}
				Bitmap bitmap = BitmapFactory.decodeByteArray(frame.toByteArray(), 0, frame.size());
				if (bitmap != null && listener != null)
				{
					listener.onBitmapReady(bitmap);
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	public void stop() throws IOException
	{
		if (server != null)
		{
			server.close();
		}
	}
}
