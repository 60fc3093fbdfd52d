package com.jalromex.api.mpd.gamekeyboard;

import com.global.util.DeviceUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client of the root uinput server (the device's helper, copied to the data directory as
 * "uinputserver"), which moves a virtual mouse: one text line per step, "dx dy button" with
 * button 0 none, 1 press, 2 release, on a local TCP port. curX and curY follow the pointer
 * within maxX and maxY.
 */
public final class UinputClient {
	static final int PORT = 42841;
	public static int curX;
	public static int curY;
	public static int maxX;
	public static int maxY;
	private final String dataDir;
	private final ExecutorService sender = Executors.newSingleThreadExecutor();
	private Process server;
	private OutputStream out;

	public UinputClient(String dataDir) {
		this.dataDir = dataDir;
	}

	public void start() {
		if (DeviceUtils.isRooted()) {
			sender.execute(() -> {
				try {
					server = Runtime.getRuntime().exec(new String[]{"su", "-c", dataDir + "/uinputserver"});
					out = new Socket(InetAddress.getLoopbackAddress(), PORT).getOutputStream();
				} catch (IOException e) {
					e.printStackTrace();
				}
			});
		}
	}

	public void open() {
		start();
	}

	public void stop() {
		sender.execute(() -> {
			if (server != null) {
				server.destroy();
			}
			out = null;
		});
	}

	public void move(int dx, int dy, int button) {
		curX = Math.max(0, Math.min(maxX, curX + dx));
		curY = Math.max(0, Math.min(maxY, curY + dy));
		final String line = dx + " " + dy + " " + button + "\n";
		sender.execute(() -> {
			try {
				if (out != null) {
					out.write(line.getBytes());
				}
			} catch (IOException e) {
				out = null;
			}
		});
	}

	public void moveBy(int dx, int dy, int button) {
		move(dx, dy, button);
	}
}
