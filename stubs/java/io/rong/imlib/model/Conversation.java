/*
 * Stand-in for RongCloud IMLib's Conversation, written for this project. Only the conversation
 * type is used.
 */
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

	public enum ConversationType {
		NONE, PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM;

		/** The lower-case name, e.g. "private" or "group", as used in conversation URIs. */
		public String getName() {
			return name().toLowerCase(Locale.ROOT);
		}
	}
}
