package com.jalromex.api.mpd.gamekeyboard;

import android.os.Handler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client of the root inject server (the device's helper, started by DeviceUtils.runInjectServer):
 * one text line per touch, "action x y" with action 0 down, 1 up, 2 move, on a local TCP port.
 * The handler hears 100 when connected, 99 when a connect failed (try again), 89 when the link
 * broke (restart the server).
 */
public final class PointerSender {
	static final int PORT = 42840;
	private final Handler handler;
	private final ExecutorService sender = Executors.newSingleThreadExecutor();
	private OutputStream out;

	public PointerSender(Handler handler) {
		this.handler = handler;
	}

	public void connect() {
		sender.execute(() -> {
			try {
				out = new Socket(InetAddress.getLoopbackAddress(), PORT).getOutputStream();
				notifyHandler(100);
			} catch (IOException e) {
				notifyHandler(99);
			}
		});
	}

	public void inject() {
		connect();
	}

	public void onPointerDown(int x, int y) {
		send(0, x, y);
	}

	public void onPointerUp(int x, int y) {
		send(1, x, y);
	}

	public void onPointerMove(int x, int y, int lastX, int lastY) {
		send(2, x, y);
	}

	private void send(final int action, final int x, final int y) {
		sender.execute(() -> {
			if (out != null) {
				try {
					out.write((action + " " + x + " " + y + "\n").getBytes());
				} catch (IOException e) {
					out = null;
					notifyHandler(89);
				}
			}
		});
	}

	private void notifyHandler(int what) {
		if (handler != null) {
			handler.sendEmptyMessageDelayed(what, what == 99 ? 100 : 0);
		}
	}
}
