/*
 * Stand-in for RongCloud IMLib's Message, written for this project: a received message with its
 * target, sender and content. Hosts and tests build one with the setters.
 */
package io.rong.imlib.model;

public class Message {

	private String targetId;
	private String senderUserId;
	private MessageContent content;

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public String getSenderUserId() {
		return senderUserId;
	}

	public void setSenderUserId(String senderUserId) {
		this.senderUserId = senderUserId;
	}

	public MessageContent getContent() {
		return content;
	}

	public void setContent(MessageContent content) {
		this.content = content;
	}
}
