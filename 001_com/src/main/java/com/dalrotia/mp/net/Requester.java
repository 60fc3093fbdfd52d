package com.dalrotia.mp.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * Posts a form to a URL and returns the answer's text.
 */
public final class Requester {
	public String send(String url, Map params) throws IOException {
		StringBuilder form = new StringBuilder();
		for (Iterator it = params.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry entry = (Map.Entry) it.next();
			form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8"))
					.append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(6000);
		connection.setReadTimeout(6000);
		connection.setDoOutput(true);
		try {
			OutputStream out = connection.getOutputStream();
			try {
				out.write(form.toString().getBytes("UTF-8"));
			} finally {
				out.close();
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			try {
				byte[] buffer = new byte[1024];
				for (int n; (n = in.read(buffer)) != -1; ) {
					answer.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			return answer.toString("UTF-8").trim();
		} finally {
			connection.disconnect();
		}
	}
}
