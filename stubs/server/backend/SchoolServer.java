/*
 * Stand-in for the school's backend, written for this project: plain Java on the JDK's HTTP server.
 * It listens on ports 80 (http) and 443 (https, key store stubs/tls.p12) of the address stubs/hosts gives and answers the app's
 * requests from an in-memory store seeded from stubs/server/seed.json (see Api). It also stands in
 * for the upload service the Qiniu SDK talks to: the zone query, the form upload, and serving the
 * stored files back. The app's host names reach it through the hosts file stubs/hosts.
 * Tests and the start run it in their own JVM through start(); its state is read and changed through
 * the static methods below, which take and return only JDK types.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class SchoolServer {

	static final String DIR = "stubs/server/";
	private static HttpServer http;
	private static HttpsServer https;
	private static Api api;

	/** Starts both listeners once per JVM; later calls only make sure it runs. */
	public static synchronized void start() throws Exception {
		if (http != null) {
			return;
		}
		api = new Api();
		// Listens where the hosts file (-Djdk.net.hosts.file) sends the app's host names.
		java.net.InetAddress address = java.net.InetAddress.getByName(new java.net.URL(api.host("WebUrl")).getHost());
		http = HttpServer.create(new InetSocketAddress(address, 80), 0);
		https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream("stubs/tls.p12")) {
			keys.load(in, password);
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(factory.getKeyManagers(), null, null);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer server : new HttpServer[] { http, https }) {
			server.createContext("/", SchoolServer::handle);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
	}

	/** Forgets everything the requests changed: the store is seeded afresh. */
	public static synchronized void reset() throws Exception {
		start();
		api = new Api();
	}

	/** A collection of the store as JSON text, e.g. "users", "feedback", "files". */
	public static String dump(String name) throws Exception {
		return api.dump(name);
	}

	/** Adds a record, given as JSON text, to a collection of the store, e.g. "swipes". */
	public static void add(String name, String json) throws Exception {
		api.add(name, json);
	}

	/** Sets a field of the record with the given Id (a user's UserId) in a collection of the store, e.g. a seed time back to its hour. */
	public static void set(String name, int id, String key, String value) throws Exception {
		synchronized (api) {
			api.find(name, name.equals("users") ? "UserId" : "Id", id).put(key, value);
		}
	}

	/** Marks an account's state: 1 normal, 2 signed out by the school. */
	public static void setUserState(int userId, int state) throws Exception {
		api.setUserState(userId, state);
	}

	/** The last verification code sent to a phone, as the text message would show it. */
	public static String lastCode(String phone) {
		return api.lastCode(phone);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		try {
			String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8").trim();
			byte[] body = exchange.getRequestBody().readAllBytes();
			String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			if ("GET".equals(exchange.getRequestMethod())) {
				Api.Reply reply = api.get(path, exchange.getRequestURI().getRawQuery());
				send(exchange, reply.status, reply.type, reply.bytes, reply.headers);
				return;
			}
			Map<String, Object> fields;
			JSONObject json;
			if (contentType != null && contentType.startsWith("multipart/form-data")) {
				fields = multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9));
				json = new JSONObject();
				for (Map.Entry<String, Object> field : fields.entrySet()) {
					if (field.getValue() instanceof String) {
						json.put(field.getKey(), field.getValue());
					}
				}
			} else {
				fields = new HashMap<String, Object>();
				String text = new String(body, StandardCharsets.UTF_8).trim();
				json = text.isEmpty() ? new JSONObject() : new JSONObject(text);
			}
			Api.Reply reply = api.post(path, json, fields);
			send(exchange, 200, reply.type, reply.bytes, reply.headers);
		} catch (Exception e) {
			e.printStackTrace();
			byte[] text = ("{\"Code\":500,\"Msg\":" + JSONObject.quote("服务器错误：" + e) + "}").getBytes(StandardCharsets.UTF_8);
			send(exchange, 200, "application/json; charset=utf-8", text, null);
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] bytes, Map<String, String> headers) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				exchange.getResponseHeaders().set(header.getKey(), header.getValue());
			}
		}
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** Fields of a multipart/form-data body: text as String, files as byte[]. */
	private static Map<String, Object> multipart(byte[] body, String boundary) {
		Map<String, Object> fields = new HashMap<String, Object>();
		byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int partStart = start + delimiter.length + 2;
			int next = indexOf(body, delimiter, partStart);
			if (next < 0) {
				break;
			}
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
			String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
			int dataEnd = next - 2;
			byte[] data = new byte[dataEnd - headerEnd - 4];
			System.arraycopy(body, headerEnd + 4, data, 0, data.length);
			String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
			fields.put(name, headers.contains("filename=") ? data : new String(data, StandardCharsets.UTF_8));
			start = next;
		}
		return fields;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	static byte[] read(File file) throws IOException {
		return Files.readAllBytes(file.toPath());
	}
}
