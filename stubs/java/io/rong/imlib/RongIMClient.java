/*
 * Stand-in for RongCloud IMLib's RongIMClient, written for this project, with no native stack.
 * Once connected, MessageFetch fetches the pushes the backend stand-in queued for the user
 * (/api/Chat/Receive) and hands them to the registered receive listener on the main thread. The client keeps the registered listeners (static getters, so a host or test
 * can deliver a Message or a ConnectionStatus itself), per-type unread counts (setUnreadCount,
 * default 0) and the conversations removed (getRemovedConversations).
 * connect reports on the main thread: a token of the form "userId:secret" (as the backend
 * stand-in issues them) connects as that user, any other token is refused as incorrect.
 * logout forgets the token.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {

	private static final RongIMClient INSTANCE = new RongIMClient();
	private static volatile OnReceiveMessageListener receiveListener;
	private static volatile ConnectionStatusListener statusListener;
	private static String token;

	private final Map<Conversation.ConversationType, Integer> unread = new EnumMap<>(Conversation.ConversationType.class);
	private final List<String> removed = new ArrayList<>();

	private RongIMClient() {
	}

	public static RongIMClient getInstance() {
		return INSTANCE;
	}

	/** Connects with the token and reports the outcome to the callback (see the class comment). */
	public static synchronized RongIMClient connect(final String token, final ConnectCallback callback) {
		RongIMClient.token = token;
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				int colon = token.indexOf(':');
				// The token is never checked with a server, unlike RongCloud's client: a colon
				// after at least one character is enough.
				if (colon > 0) {
					// connected: the user's queued messages now come from the backend stand-in
					MessageFetch.start(token);
					callback.onSuccess(token.substring(0, colon));
				} else {
					callback.onTokenIncorrect();
				}
			}
		});
		return INSTANCE;
	}

	/** Stand-in hook: the token of the last connect, or null (never connected, or logged out). */
	public static synchronized String getToken() {
		return token;
	}

	public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
		receiveListener = listener;
	}

	/** Stand-in hook: the listener to hand received messages to, or null. */
	public static OnReceiveMessageListener getOnReceiveMessageListener() {
		return receiveListener;
	}

	public static void setConnectionStatusListener(ConnectionStatusListener listener) {
		statusListener = listener;
	}

	/** Stand-in hook: the listener to hand connection status changes to, or null. */
	public static ConnectionStatusListener getConnectionStatusListener() {
		return statusListener;
	}

	/** The sum of the unread counts of the given types. */
	public synchronized int getUnreadCount(Conversation.ConversationType... types) {
		int n = 0;
		for (Conversation.ConversationType t : types) {
			Integer c = unread.get(t);
			if (c != null) n += c;
		}
		return n;
	}

	/** Stand-in hook: sets the unread count reported for one type. */
	public synchronized void setUnreadCount(Conversation.ConversationType type, int count) {
		unread.put(type, count);
	}

	/** Records the removal as "type:targetId" (e.g. "group:12") and returns true. */
	public synchronized boolean removeConversation(Conversation.ConversationType type, String targetId) {
		removed.add(type.getName() + ":" + targetId);
		return true;
	}

	/** Stand-in hook: the removals recorded so far, as "type:targetId", oldest first. */
	public synchronized List<String> getRemovedConversations() {
		return new ArrayList<>(removed);
	}

	/** Forgets the token. */
	public void logout() {
		synchronized (RongIMClient.class) {
			token = null;
		}
	}

	/** Stand-in hook: forgets the token, listeners, unread counts and removals. */
	public static synchronized void reset() {
		token = null;
		receiveListener = null;
		statusListener = null;
		synchronized (INSTANCE) {
			INSTANCE.unread.clear();
			INSTANCE.removed.clear();
		}
	}

	public interface OnReceiveMessageListener {
		boolean onReceived(io.rong.imlib.model.Message message, int left);
	}

	public interface ConnectionStatusListener {
		void onChanged(ConnectionStatus status);

		enum ConnectionStatus {
			NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT, SERVER_INVALID
		}
	}

	public abstract static class ResultCallback<T> {
		public abstract void onSuccess(T t);

		public abstract void onError(ErrorCode errorCode);
	}

	public abstract static class ConnectCallback extends ResultCallback<String> {
		public abstract void onTokenIncorrect();
	}

	/** Error codes; the values are this stand-in's own. */
	public enum ErrorCode {
		UNKNOWN(-1, "unknown error"),
		NETWORK_UNAVAILABLE(1, "network unavailable"),
		CONNECT_FAILED(2, "connection failed");

		private final int value;
		private final String message;

		ErrorCode(int value, String message) {
			this.value = value;
			this.message = message;
		}

		public int getValue() {
			return value;
		}

		public String getMessage() {
			return message;
		}
	}
}
