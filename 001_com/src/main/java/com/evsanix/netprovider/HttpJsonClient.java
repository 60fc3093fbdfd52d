/*
 * Posts a JSON object to a path under baseUrl and parses the reply body as JSON. Every failure
 * returns null instead of throwing, including a non-200 status, a timeout or a body that is not
 * JSON, so callers must test for null. A new HTTP client is made for each call and shut down in
 * finally.
 */
package com.evsanix.netprovider;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public final class HttpJsonClient {
	// The market server; the setting market.server points it at this machine.
	public static String baseUrl = System.getProperty("market.server", "http://127.0.0.1:7070/service/");

	public static JSONObject postJson(String paramString,
			JSONObject paramJSONObject) {
		JSONObject localJSONObject = null;
		DefaultHttpClient httpClient = null;
		try {
			// The path is appended to baseUrl as given. A malformed result fails in the URL or URI
			// conversion, lands in the catch and gives null.
			String str1 = baseUrl + paramString;
			URI localURI = new URL(str1).toURI();
			HttpPost localHttpPost = new HttpPost(localURI);

			// getBytes uses the platform default charset.
			byte[] arrayOfByte = paramJSONObject.toString().getBytes();
			ByteArrayEntity localByteArrayEntity = new ByteArrayEntity(
					arrayOfByte);
			localByteArrayEntity.setContentType("application/json");
			localHttpPost.setEntity(localByteArrayEntity);
			httpClient = new DefaultHttpClient();

			HttpParams params = httpClient.getParams();

			HttpConnectionParams.setSocketBufferSize(params, 8192);

			// Six-second limits apply both to connecting and to waiting for data. Hitting either
			// one throws, and the method returns null.
			HttpConnectionParams.setConnectionTimeout(params, 6000);

			HttpConnectionParams.setSoTimeout(params, 6000);

			HttpResponse localHttpResponse = httpClient.execute(localHttpPost);

			String str3 = "execute Http locahost finished "
					+ localHttpResponse.getStatusLine().getStatusCode();
			if (localHttpResponse.getStatusLine().getStatusCode() == 200) {
				StringBuilder localStringBuilder = new StringBuilder();

				InputStreamReader localInputStreamReader = new InputStreamReader(
						localHttpResponse.getEntity().getContent());

				BufferedReader localBufferedReader = new BufferedReader(
						localInputStreamReader);

				// Lines are joined without their line breaks, which JSON parsing tolerates.
				for (String str4 = localBufferedReader.readLine(); str4 != null;) {
					localStringBuilder.append(str4);
					str4 = localBufferedReader.readLine();
				}

				localBufferedReader.close();


				// A body that is not a JSON object throws here, so the result stays null.
				localJSONObject = new JSONObject(localStringBuilder.toString());
			} else {
				localHttpResponse.getStatusLine().getStatusCode();
			}
		} catch (Exception localException) {
		} finally {
			// Shutting down the connection manager releases the connection whether or not the body
			// was read.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return localJSONObject;
	}
}
