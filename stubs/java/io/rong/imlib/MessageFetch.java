/*
 * Stand-in for the delivery side of RongCloud IMLib, written for this project. While the client
 * is connected, one thread asks the backend stand-in (the same host names as the app, path
 * /api/Chat/Receive, with the connect token "userId:secret") for the messages queued for its user,
 * every 300 ms. Each message becomes a Message (target id = channel, a TextMessage with the extra)
 * handed to the registered OnReceiveMessageListener on the main thread. The thread ends when the
 * token changes (logout, another connect) or the backend refuses the token.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

final class MessageFetch implements Runnable {

	static final String URL = "http://api.school-service.example/api/Chat/Receive";
	private static MessageFetch running;

	private final String token;

	private MessageFetch(String token) {
		this.token = token;
	}

	/** Starts fetching for the token unless a fetch for it already runs. */
	static synchronized void start(String token) {
		if (running != null && running.token.equals(token)) {
			return;
		}
		running = new MessageFetch(token);
		Thread thread = new Thread(running, "rong-receive");
		thread.setDaemon(true);
		thread.start();
	}

	private static synchronized void stopped(MessageFetch fetch) {
		if (running == fetch) {
			running = null;
		}
	}

	@Override
	public void run() {
		try {
			while (token.equals(RongIMClient.getToken())) {
				JSONObject answer = fetch();
				if (answer == null || answer.optInt("Code") != 200) {
					break;
				}
				final JSONArray messages = answer.getJSONArray("Messages");
				if (token.equals(RongIMClient.getToken()) && messages.length() > 0) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {

						@Override
						public void run() {
							deliver(messages);
						}
					});
				}
				Thread.sleep(300);
			}
		} catch (Exception e) {
			// the connection ends, as when the service is unreachable
		} finally {
			stopped(this);
		}
	}

	private void deliver(JSONArray messages) {
		RongIMClient.OnReceiveMessageListener listener = RongIMClient.getOnReceiveMessageListener();
		for (int i = 0; i < messages.length() && listener != null; i++) {
			JSONObject item = messages.optJSONObject(i);
			Message message = new Message();
			message.setTargetId(item.optString("TargetId"));
			message.setSenderUserId(item.optString("SenderUserId", item.optString("TargetId")));
			TextMessage content = TextMessage.obtain(item.optString("Content"));
			content.setExtra(item.optString("Extra"));
			message.setContent(content);
			listener.onReceived(message, messages.length() - 1 - i);
		}
	}

	private JSONObject fetch() throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(URL).openConnection();
		try {
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(new JSONObject().put("Token", token).toString().getBytes(StandardCharsets.UTF_8));
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
		} finally {
			connection.disconnect();
		}
	}
}
