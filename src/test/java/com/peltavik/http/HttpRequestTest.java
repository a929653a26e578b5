/*
 * Tests the request layer: the signed fields built from the stored user, the post client's
 * callbacks against a local echo server, and a signed request the backend refuses. The tests share
 * state through the stored user record and a possible running server, so tearDown stops any server
 * still up and calls App.reset after every test. post() waits by pumping App.settle until a
 * callback fills a Result, which also records whether that callback ran on the main looper.
 */
package com.peltavik.http;

import android.os.Looper;

import com.peltavik.App;
import com.peltavik.Backend;
import com.peltavik.http.util.GetHttpRequestJson;
import com.peltavik.http.util.GetUserBaseData;
import com.peltavik.lib.db.util.UserInfo;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The two rules every request rests on: the signed fields and the client's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

	/**
	 * Null unless a test started a server; the failure case nulls it after stopping so tearDown
	 * does not stop it again.
	 */
	private HttpServer server;

	@After
	public void tearDown() {
		if (server != null) {
			server.stop(0);
		}
		App.reset();
	}

	@Test
	public void signedFieldsCarryUserAndMd5Sign() throws Exception {
		UserInfo user = new UserInfo();
		user.UserId = "7";
		user.UserName = "13800000002";
		user.Sgin = "secret";
		user.OrganizationId = 3;
		UserInfo.insert(user);

		JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
		// UserId is stored as the string "7" but the field must come back as the int 7, since
		// get() compares a boxed Integer.
		assertEquals(7, json.get("UserID"));
		assertEquals(3, json.getInt("OrganizationId"));
		String time = json.getString("TimeStamp");
		// TimeStamp is epoch milliseconds as a string; the one-minute window allows for a slow
		// run.
		assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(time)) < 60000);
		// Expected sign: MD5 over user name, then Sgin, then the timestamp, e.g. "13800000002" +
		// "secret" + time, as UTF-8 bytes.
		byte[] digest = MessageDigest.getInstance("MD5").digest(("13800000002secret" + time).getBytes("UTF-8"));
		// BigInteger(1, …) reads the 16 bytes as unsigned, and %032x pads to 32 lower-case hex
		// digits so leading zero bytes are kept.
		assertEquals(String.format("%032x", new BigInteger(1, digest)), json.getString("Sgin"));
	}

	@Test
	public void bodyAndFailureReachListenerOnMainThread() throws Exception {
		// Port 0 lets the OS choose a free port, read back below to build the URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			// The reply wraps the posted body unchanged under Echo, so the Chinese name shows
			// whether UTF-8 survives both directions.
			byte[] reply = ("{\"Code\":200,\"Echo\":" + body.toString("UTF-8") + "}").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		});
		server.start();
		String url = "http://localhost:" + server.getAddress().getPort() + "/api/echo";

		Result ok = post(url, new JSONObject().put("Name", "小明"));
		assertTrue(ok.success);
		assertTrue(ok.onMainThread);
		assertEquals("小明", new JSONObject(ok.text).getJSONObject("Echo").getString("Name"));

		// Once stopped, the same URL refuses the connection, which must reach the fail callback
		// with the fixed message, still on the main thread.
		server.stop(0);
		server = null;
		Result refused = post(url, new JSONObject());
		assertFalse(refused.success);
		assertTrue(refused.onMainThread);
		assertEquals("网络请求失败，请检查网络", refused.text);
	}

	@Test
	public void refusedSignedRequestReachesFailWithServerMessage() {
		Backend.reset();
		App.signIn("13800000010", "123456");
		UserInfo user = UserInfo.read();
		// A stale sign makes the backend refuse the next signed request.
		user.Sgin = "stale";
		UserInfo.insert(user);
		final String[] failure = new String[1];
		GetUserBaseData.getInstance().setData(new GetUserBaseData.IGetUserBaseListener() {

			@Override
			public void success() {
				failure[0] = "success";
			}

			@Override
			public void fail(String result) {
				failure[0] = result;
			}
		});
		// Waits until either callback writes the slot; success writes a marker so the assertion
		// below fails on it.
		App.waitFor(() -> failure[0] != null);
		assertEquals("签名错误，请重新登录", failure[0]);
		// A refused request must leave the stored user's sign as it was.
		assertEquals("stale", UserInfo.read().Sgin);
	}

	private static Result post(String url, JSONObject json) {
		final Result result = new Result();
		HttpRequestPost.getRequest().post(url, json, new HttpRequestPost.HttpRequestListener() {

			@Override
			public void HttpRequestSuccessListener(String text) {
				result.set(true, text);
			}

			@Override
			public void HttpRequestFailListener(String text) {
				result.set(false, text);
			}
		});
		// Up to 200 rounds of 50 ms, about ten seconds, letting the main looper run the callback;
		// assertNotNull fails the test if none arrived.
		for (int i = 0; i < 200 && result.text == null; i++) {
			App.settle(50);
		}
		assertNotNull(result.text);
		return result;
	}

	private static class Result {
		boolean success;
		boolean onMainThread;
		String text;

		void set(boolean success, String text) {
			this.success = success;
			// Taken when the callback runs, so the tests can check delivery happened on the main
			// looper.
			this.onMainThread = Looper.myLooper() == Looper.getMainLooper();
			this.text = text;
		}
	}
}
