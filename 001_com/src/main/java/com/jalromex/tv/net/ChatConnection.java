package com.jalromex.tv.net;

import com.global.AppShareApplication;
import com.jalromex.tv.net.listener.DeviceEventListener;
import com.jalromex.tv.net.listener.FileTransferListener;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * File transfer between peers over TCP 42838: each connection carries one file as its name
 * (UTF), its length (long) and its bytes. The server saves what it receives under
 * AppShareApplication.rootPath. Its callers name the server's life cycle in four ways
 * (isServerRunning/startServer, isRunning/start, isOpen/open, isConnected/connect): one server.
 */
public final class ChatConnection implements Runnable
{
	static final int PORT = 42838;
	private static ChatConnection instance;
	private ServerSocket server;
	private FileTransferListener listener;

	public static synchronized ChatConnection getInstance()
	{
		if (instance == null)
		{
			instance = new ChatConnection();
		}
		return instance;
	}

	public boolean isServerRunning()
	{
		return server != null && !server.isClosed();
	}

	public void startServer() throws IOException
	{
		server = new ServerSocket(PORT);
		new Thread(this).start();
	}

	public boolean isRunning()
	{
		return isServerRunning();
	}

	public void start() throws IOException
	{
		startServer();
	}

	public boolean isOpen()
	{
		return isServerRunning();
	}

	public void open() throws IOException
	{
		startServer();
	}

	public boolean isConnected()
	{
		return isServerRunning();
	}

	public void connect() throws IOException
	{
		startServer();
	}

	/**
	 * Told when a file has been received or sent whole.
	 */
	public void setListener(FileTransferListener listener)
	{
		this.listener = listener;
	}

	public void setActivity(FileTransferListener listener)
	{
		setListener(listener);
	}

	public void setCallback(FileTransferListener listener)
	{
		setListener(listener);
	}

	public void setConnectionCallback(FileTransferListener listener)
	{
		setListener(listener);
	}

	public void setDeviceEventListener(DeviceEventListener listener)
	{
	}

	@Override
	public void run()
	{
		while (isServerRunning())
		{
			try (Socket socket = server.accept())
			{
				DataInputStream in = new DataInputStream(socket.getInputStream());
				File file = new File(AppShareApplication.rootPath, new File(in.readUTF()).getName());
				long length = in.readLong();
				try
				{
					copy(in, new FileOutputStream(file), length);
				}
				catch (IOException e)
				{
					file.delete();
					throw e;
				}
				socket.close();
				if (listener != null)
				{
					listener.onDownloadComplete(file);
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends the file to the peer's server, off the calling thread. The path and sender name are
	 * the sending side's and are not sent.
	 */
	public void sendFile(final String ip, final File file, String rootPath, String senderName)
	{
		new Thread(() -> {
			try (Socket socket = new Socket(ip, PORT))
			{
				DataOutputStream out = new DataOutputStream(socket.getOutputStream());
				out.writeUTF(file.getName());
				out.writeLong(file.length());
				copy(new FileInputStream(file), out, file.length());
				socket.close();
				if (listener != null)
				{
					listener.onUploadComplete(file);
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}).start();
	}

	private static void copy(InputStream in, OutputStream out, long length) throws IOException
	{
		byte[] buffer = new byte[8192];
		try
		{
			for (int count; length > 0 && (count = in.read(buffer, 0, (int) Math.min(buffer.length, length))) > 0; length -= count)
			{
				out.write(buffer, 0, count);
			}
			if (length > 0)
			{
				throw new EOFException();
			}
			out.flush();
		}
		finally
		{
			if (out instanceof FileOutputStream)
			{
				out.close();
			}
			if (in instanceof FileInputStream)
			{
				in.close();
			}
		}
	}

	public void close() throws IOException
	{
		if (server != null)
		{
			server.close();
		}
	}
}
