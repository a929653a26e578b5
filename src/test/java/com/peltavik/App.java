package com.peltavik;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric: lets the main looper and the app's background requests run,
 * and follows the activities the app starts.
 */
public class App {

	/** Runs the main looper for the given time, giving background threads real time to answer. */
	public static void settle(long millis) {
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * Forgets what one test left behind in the app's process-wide singletons: the open database
	 * and the chat stand-in's state.
	 */
	public static void reset() {
		try {
			java.lang.reflect.Field field = com.peltavik.lib.db.NPOrmDBHelper.class.getDeclaredField("instance");
			field.setAccessible(true);
			com.litesuits.orm.db.DataBase dataBase = (com.litesuits.orm.db.DataBase) field.get(null);
			if (dataBase != null) {
				dataBase.close();
			}
			field.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		io.rong.imkit.RongIM.reset();
	}

	/** The activity the app started last, created and resumed, or null when it started none. */
	public static Activity next() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent newer;
		while ((newer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			intent = newer;
		}
		if (intent == null || intent.getComponent() == null) {
			return null;
		}
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
