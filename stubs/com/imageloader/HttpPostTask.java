// Small working replacement for the Doumeng ad SDK's request library, which can't be had here:
// one JSON body posted to the ad server, the answer handed to the callback.
package com.imageloader;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpPostTask implements Runnable {
	private String url;
	private String appKey;
	private String json;
	private RequestCallback callback;

	public void setup(Context context, String url, String appKey, String json) {
		this.url = url;
		this.appKey = appKey;
		this.json = json;
	}

	public void setCallback(RequestCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		boolean ok = false;
		String body = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			connection.setRequestProperty("appkey", appKey);
			OutputStream out = connection.getOutputStream();
			out.write(json.getBytes("utf-8"));
			out.close();
			ok = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
			InputStream in = ok ? connection.getInputStream() : connection.getErrorStream();
			if (in != null) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
					bytes.write(buffer, 0, n);
				}
				in.close();
				body = bytes.toString("utf-8");
			}
			connection.disconnect();
		} catch (Exception e) {
			ok = false;
		}
		if (callback != null) {
			callback.onResult(ok, body);
		}
	}
}
