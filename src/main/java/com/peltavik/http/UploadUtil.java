/*
 * Singleton that sends one multipart/form-data POST on a new thread for each call. Text params go
 * first, then each file streamed in 8 KB chunks, then the closing boundary. The listener is read
 * once when uploadFile starts, so it must be set beforehand. Changing it later does not redirect
 * an upload already running. The status code and body, or the exception text with code -1, are
 * posted to the main looper, where only 200 counts as success.
 */
package com.peltavik.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * multipart/form-data 上传：在后台线程提交文字参数和文件，结果在主线程回调
 */
public class UploadUtil {

	private static final String LINE_END = "\r\n";
	private static final String PREFIX = "--";

	private static UploadUtil uploadUtil;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Shared by every caller of the singleton; the last value set wins.
	 */
	private OnUploadProcessListener listener;

	private UploadUtil() {
	}

	public static synchronized UploadUtil getInstance() {
		if (uploadUtil == null) {
			uploadUtil = new UploadUtil();
		}
		return uploadUtil;
	}

	public void setOnUploadProcessListener(OnUploadProcessListener listener) {
		this.listener = listener;
	}

	/**
	 * 上传：files 的 key 是表单字段名，params 是文字字段。
	 * HTTP 200 时 upLoadSuccess(200, 返回内容)，其他状态码时 upLoadFail(状态码, 返回内容)，网络异常时 upLoadFail(-1, 异常信息)
	 */
	public void uploadFile(final Map<String, File> files, final String requestUrl, final Map<String, String> params) {
		// Captured now, so the callback goes to whoever was registered when this upload started.
		final OnUploadProcessListener l = listener;
		new Thread(new Runnable() {

			@Override
			public void run() {
				int code;
				String message;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(requestUrl).openConnection();
					try {
						// A fresh random boundary per request keeps it from clashing with text or
						// file bytes.
						String boundary = UUID.randomUUID().toString();
						conn.setConnectTimeout(10000);
						conn.setReadTimeout(30000);
						conn.setDoInput(true);
						conn.setDoOutput(true);
						conn.setUseCaches(false);
						conn.setRequestMethod("POST");
						conn.setRequestProperty("Charset", "UTF-8");
						conn.setRequestProperty("Connection", "keep-alive");
						conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
						DataOutputStream out = new DataOutputStream(conn.getOutputStream());
						// 文字参数
						if (params != null) {
							for (Map.Entry<String, String> entry : params.entrySet()) {
								// Each text part is the delimiter, a disposition line, a blank
								// line, the value and CRLF. Example: key a, value 1 gives
								// "--B\r\nContent-Disposition: form-data;
								// name=\"a\"\r\n\r\n1\r\n".
								String part = PREFIX + boundary + LINE_END
										+ "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END + LINE_END
										+ entry.getValue() + LINE_END;
								out.write(part.getBytes("UTF-8"));
							}
						}
						// 文件
						if (files != null) {
							for (Map.Entry<String, File> entry : files.entrySet()) {
								File file = entry.getValue();
								// The field name comes from the map key and the filename from the
								// file itself; the bytes are sent as octet-stream whatever their
								// real type.
								String head = PREFIX + boundary + LINE_END
										+ "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName() + "\"" + LINE_END
										+ "Content-Type: application/octet-stream" + LINE_END + LINE_END;
								out.write(head.getBytes("UTF-8"));
								InputStream in = new FileInputStream(file);
								byte[] buffer = new byte[8192];
								int count;
								while ((count = in.read(buffer)) != -1) {
									out.write(buffer, 0, count);
								}
								in.close();
								// This CRLF ends the file part before the next delimiter.
								out.write(LINE_END.getBytes("UTF-8"));
							}
						}
						// The closing delimiter, with a trailing "--", is what ends a multipart
						// body.
						out.write((PREFIX + boundary + PREFIX + LINE_END).getBytes("UTF-8"));
						out.flush();
						out.close();
						// Blocks until the server answers; the body must be fully written and
						// closed before this.
						code = conn.getResponseCode();
						// 4xx and 5xx bodies come from the error stream, which can be null; in
						// that case the message is empty.
						InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
						message = in == null ? "" : read(in);
					} finally {
						conn.disconnect();
					}
				} catch (Exception e) {
					// Any exception gives -1, including an unreadable file, a bad URL or a
					// timeout.
					code = -1;
					message = "上传失败：" + e.getMessage();
				}
				final int responseCode = code;
				final String result = message;
				handler.post(new Runnable() {

					@Override
					public void run() {
						// Only exactly 200 succeeds; a 201 or other 2xx still goes to upLoadFail.
						if (responseCode == HttpURLConnection.HTTP_OK) {
							l.upLoadSuccess(responseCode, result);
						} else {
							l.upLoadFail(responseCode, result);
						}
					}
				});
			}
		}).start();
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		in.close();
		return out.toString("UTF-8");
	}

	public interface OnUploadProcessListener {
		/** 上传成功：HTTP 状态码和服务器返回内容 */
		void upLoadSuccess(int responseCode, String message);

		/** 上传失败：HTTP 状态码（网络异常为 -1）和返回内容或异常信息 */
		void upLoadFail(int responseCode, String message);
	}
}
