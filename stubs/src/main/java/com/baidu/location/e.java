package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the Baidu location SDK's client (obfuscated names kept). It has no positioning: a
 * started client reports the city that the system property "location.city" gives (as province and
 * city of the address, result code 161), on the main thread a second after start, as a network fix
 * would come. Without that setting it never reports.
 */
public final class e {
	private c listener;
	private boolean started;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public e(Context context) {
	}

	public void b(c listener) {
		this.listener = listener;
	}

	public void a(k option) {
	}

	public void b() {
		final String city = System.getProperty("location.city", "");
		started = true;
		if (city.isEmpty()) {
			return;
		}
		handler.postDelayed(new Runnable() {
			public void run() {
				if (!started || listener == null) {
					return;
				}
				a location = new a();
				location.locType = 161;
				location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
				location.b.a = city;
				location.b.b = city;
				listener.a(location);
			}
		}, 1000L);
	}

	public void c() {
		started = false;
	}
}
