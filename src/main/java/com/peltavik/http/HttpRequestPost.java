/*
 * Process-wide singleton that POSTs a JSON body on a worker thread and reports back on the main
 * looper. post hands the work to a pool thread, and send writes the body as UTF-8. Any status
 * outside 2xx is turned into an IOException. read collects the reply as one UTF-8 string. Any
 * exception is replaced by a fixed failure message and reported to ExceptionHttp before the
 * listener is called.
 */
package com.peltavik.http;

import android.os.Handler;
import android.os.Looper;

import com.peltavik.http.util.ExceptionHttp;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * JSON 请求：在后台线程 POST，结果在主线程回调
 */
public class HttpRequestPost {

	private static HttpRequestPost request;
	/**
	 * Bound to the main looper, so listener callbacks run on the UI thread whichever worker
	 * produced them.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * A cached pool reuses idle threads and creates new ones as needed; concurrent posts run in
	 * parallel, so their replies can arrive in any order.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * Synchronized so that two threads calling this for the first time still share one instance.
	 */
	public static synchronized HttpRequestPost getRequest() {
		if (request == null) {
			request = new HttpRequestPost();
		}
		return request;
	}

	/**
	 * 发送 json，成功时把返回内容交给 HttpRequestSuccessListener，网络失败时交给 HttpRequestFailListener
	 */
	public void post(final String url, final JSONObject json, final HttpRequestListener listener) {
		executor.execute(new Runnable() {

			@Override
			public void run() {
				String result;
				boolean isSuccess;
				try {
					result = send(url, json.toString());
					isSuccess = true;
				} catch (Exception e) {
					result = "网络请求失败，请检查网络";
					isSuccess = false;
					// 上报失败的请求
					ExceptionHttp.exception(url, json.toString());
				}
				// Copied into final locals so the inner Runnable can capture them.
				final String text = result;
				final boolean ok = isSuccess;
				handler.post(new Runnable() {

					@Override
					public void run() {
						if (ok) {
							listener.HttpRequestSuccessListener(text);
						} else {
							listener.HttpRequestFailListener(text);
						}
					}
				});
			}
		});
	}

	private String send(String url, String body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// 10 s to connect and 20 s between reads; a timeout throws and takes the failure path.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			int code = connection.getResponseCode();
			// For example, a 404 or 500 throws here, so the caller gets the generic failure
			// message and never sees the server's body.
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code);
			}
			return read(connection.getInputStream());
		} finally {
			// Runs after both the return and any throw, so the connection is released on every
			// path.
			connection.disconnect();
		}
	}

	/**
	 * Buffers every chunk and decodes only at the end, so a multi-byte UTF-8 character split
	 * across two 4 KB reads still decodes correctly.
	 */
	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		in.close();
		return out.toString("UTF-8");
	}

	public interface HttpRequestListener {
		void HttpRequestSuccessListener(String result);

		void HttpRequestFailListener(String result);
	}
}
