/*
 * Stand-in for the Baidu location SDK's LocationClient, written for this project. It never
 * locates anything: it holds its option and listeners and its started state, and a host or test
 * hands it fixes through reportLocation.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<>();
	private LocationClientOption option;
	private boolean started;

	/**
	 * The context is ignored here. The real client uses it to run its location service.
	 */
	public LocationClient(Context context) {
	}

	public synchronized void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) listeners.add(listener);
	}

	public synchronized void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public LocationClientOption getLocOption() {
		return option;
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/**
	 * Stand-in hook: hands a fix to every registered listener on the main thread (at once when
	 * called on it, otherwise posted to the main looper). Like the real client, a stopped client
	 * reports nothing; the return value says whether the fix was delivered or posted.
	 */
	public boolean reportLocation(final BDLocation location) {
		if (!started) return false;
		final List<BDLocationListener> copy;
		synchronized (this) {
			copy = new ArrayList<>(listeners);
		}
		Runnable deliver = new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener l : copy) l.onReceiveLocation(location);
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) deliver.run();
		else new Handler(Looper.getMainLooper()).post(deliver);
		return true;
	}
}
