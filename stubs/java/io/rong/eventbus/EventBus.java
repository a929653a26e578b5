/*
 * Replacement for RongCloud's io.rong.eventbus.EventBus, which is a repackaged greenrobot
 * EventBus 2.x: the same publish/subscribe API, handed on to de.greenrobot:eventbus.
 */
package io.rong.eventbus;

public class EventBus extends de.greenrobot.event.EventBus {

	private static volatile EventBus defaultInstance;

	public static EventBus getDefault() {
		if (defaultInstance == null) {
			synchronized (EventBus.class) {
				if (defaultInstance == null) {
					defaultInstance = new EventBus();
				}
			}
		}
		return defaultInstance;
	}
}
