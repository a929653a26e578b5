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
	 * Forgets what an earlier test left behind in the app's process-wide singletons: the open
	 * database (reopened by the application's onTerminate after that test ended) and the chat
	 * stand-in's state; then the application starts again. Tests call it before they begin, so
	 * each starts as on a fresh install.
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
		if (com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().destroy();
		}
		RuntimeEnvironment.getApplication().onCreate();
	}

	/** Runs the main looper until the condition holds, for at most thirty seconds of real time. */
	public static void waitFor(java.util.function.BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			settle(50);
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	/** Waits until the app's newest start is one of its own screens, then creates and resumes it. */
	public static Activity nextStarted() {
		waitFor(() -> {
			Intent newest = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return newest != null && newest.getComponent() != null;
		});
		return next();
	}

	/** Signs in through the sign-in screen and returns the main screen it opens. */
	public static Activity signIn(String phone, String password) {
		Activity login = Robolectric.buildActivity(com.peltavik.activity.LoginActivity.class).setup().get();
		((android.widget.EditText) login.findViewById(com.peltavik.activity.R.id.login_phone_edit)).setText(phone);
		((android.widget.EditText) login.findViewById(com.peltavik.activity.R.id.login_password_edit)).setText(password);
		login.findViewById(com.peltavik.activity.R.id.login_button).performClick();
		return nextStarted();
	}

	/** The activity the app started last (the newest start), created and resumed, or null. */
	public static Activity next() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// older starts, already followed or not followed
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
