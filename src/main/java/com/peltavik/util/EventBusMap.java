/*
 * Carries a single message string, fixed at construction and only readable afterwards.
 */
package com.peltavik.util;

public class EventBusMap {
	private String mMsg;

	public EventBusMap(String msg) {
		this.mMsg = msg;
	}

	public String getMsg() {
		return mMsg;
	}
}
