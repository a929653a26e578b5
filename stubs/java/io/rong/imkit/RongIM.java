/*
 * Stand-in for RongCloud IMKit's RongIM, written for this project. It has no UI of its own:
 * connect and the listeners go to RongIMClient, which, once connected, fetches the pushes the
 * backend stand-in queued for the user and hands them to the listener (see there), the user
 * and group caches are plain maps (getCachedUserInfo, getCachedGroup), and starting a chat fires
 * the ACTION_VIEW intent rong://<package>/conversation/{private|group}?targetId=…&title=…
 * that the app's StartPrivateTalkingActivity handles.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongIM {

	private static final RongIM INSTANCE = new RongIM();
	private static UserInfoProvider userInfoProvider;

	private final Map<String, UserInfo> users = new HashMap<>();
	private final Map<String, Group> groups = new HashMap<>();

	private RongIM() {
	}

	/**
	 * Empty here, whereas IMKit's init sets up the SDK.
	 */
	public static void init(Context context) {
	}

	public static RongIM getInstance() {
		return INSTANCE;
	}

	/** Stores the token and callback in RongIMClient; the outcome is reported by the host or test. */
	public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
		RongIMClient.connect(token, callback);
		return INSTANCE;
	}

	public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
		RongIMClient.setOnReceiveMessageListener(listener);
	}

	public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
		RongIMClient.setConnectionStatusListener(listener);
	}

	/**
	 * isCacheUserInfo is ignored here; IMKit caches provider results when it is true.
	 */
	public static synchronized void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
		userInfoProvider = provider;
	}

	/** Stand-in hook: the registered user info provider, or null. */
	public static synchronized UserInfoProvider getUserInfoProvider() {
		return userInfoProvider;
	}

	public synchronized void refreshUserInfoCache(UserInfo info) {
		users.put(info.getUserId(), info);
	}

	public synchronized void refreshGroupInfoCache(Group group) {
		groups.put(group.getId(), group);
	}

	/** Stand-in hook: the cached user info for an id, or null. */
	public synchronized UserInfo getCachedUserInfo(String userId) {
		return users.get(userId);
	}

	/** Stand-in hook: the cached group for an id, or null. */
	public synchronized Group getCachedGroup(String groupId) {
		return groups.get(groupId);
	}

	public void startPrivateChat(Context context, String targetUserId, String title) {
		startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
	}

	public void startGroupChat(Context context, String targetGroupId, String title) {
		startConversation(context, Conversation.ConversationType.GROUP, targetGroupId, title);
	}

	private static void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
		Uri.Builder b = Uri.parse("rong://" + context.getPackageName()).buildUpon()
				.appendPath("conversation").appendPath(type.getName());
		if (targetId != null) b.appendQueryParameter("targetId", targetId);
		if (title != null) b.appendQueryParameter("title", title);
		Intent intent = new Intent(Intent.ACTION_VIEW, b.build());
		if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public RongIMClient getRongIMClient() {
		return RongIMClient.getInstance();
	}

	public void logout() {
		RongIMClient.getInstance().logout();
	}

	/**
	 * This and the next method do nothing here; IMKit turns its message icons on or off.
	 */
	public void enableNewComingMessageIcon(boolean enable) {
	}

	public void enableUnreadMessageIcon(boolean enable) {
	}

	public void setMessageAttachedUserInfo(boolean attached) {
	}

	/** Stand-in hook: forgets the provider and caches, and resets RongIMClient. */
	public static void reset() {
		synchronized (RongIM.class) {
			userInfoProvider = null;
		}
		synchronized (INSTANCE) {
			INSTANCE.users.clear();
			INSTANCE.groups.clear();
		}
		RongIMClient.reset();
	}

	public interface UserInfoProvider {
		UserInfo getUserInfo(String userId);
	}
}
