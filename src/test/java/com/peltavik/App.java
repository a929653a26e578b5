package com.peltavik;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric: lets the main looper and the app's background requests run,
 * and follows the activities the app starts.
 */
public class App {

	/** Runs the main looper for the given time, giving background threads real time to answer. */
	public static void settle(long millis) {
		// Advances looper time in 50 ms steps and sleeps 5 ms of real time between steps, so
		// background threads can post results for the next step to run. E.g. 3000 ms makes 60
		// steps.
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				// Restores the interrupt flag for the caller.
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
			// The database is kept in a static field named instance; closing and clearing it makes
			// the next use open a new one.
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
		// Checked first so a loader that was never initialized is not destroyed.
		if (com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().destroy();
		}
		// Runs the application's startup again on the same application object.
		RuntimeEnvironment.getApplication().onCreate();
	}

	/** Seeds the backend stand-in's store afresh (Backend.reset), then resets the app (reset); tests call it before they begin. */
	public static void resetBackendAndApp() {
		// The server store is seeded first, so the app starts against fresh data.
		Backend.reset();
		reset();
	}

	/** Runs the main looper until the condition holds, for at most thirty seconds of real time. */
	public static void waitFor(java.util.function.BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		// Uses wall-clock time, not looper time, because background threads run in real time.
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			settle(50);
		}
		// Checked once more after the deadline, so a condition that turned true in the last step
		// still passes.
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	/** Waits until the app's newest start is one of its own screens, then creates and resumes it. */
	public static Activity nextStarted() {
		waitFor(() -> {
			Intent newest = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			// Starts without a component, such as implicit intents, are not waited for.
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
		// Takes the newest start; the loop below discards older ones, so later calls see only new
		// starts.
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

	/** Taps a tab of the main screen's bottom bar (by id) and lets its page show. */
	public static void openTab(Activity main, int tabId) {
		main.findViewById(tabId).performClick();
		settle(200);
	}

	/** The position of the main screen's grid entry with this label, or -1 while the grid does not show it. */
	public static int gridEntryPosition(GridView grid, String label) {
		// The adapter is read again on each pass because it may be missing or still growing while
		// data loads.
		for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
			if (label.equals(text(row(grid, i), com.peltavik.activity.R.id.news_fragment_gridview_item_menu))) {
				return i;
			}
		}
		return -1;
	}

	/** Signs in with the test password 123456 and opens the entry with this label from the main screen's grid. */
	public static Activity signInAndOpenFromGrid(String phone, String label) {
		return openFromGrid(signIn(phone, "123456"), label);
	}

	/** Waits until the main screen's grid shows the entry with this label, taps it and returns the screen it opens. */
	public static Activity openFromGrid(Activity main, String label) {
		GridView grid = (GridView) main.findViewById(com.peltavik.activity.R.id.news_fragment_gridview);
		waitFor(() -> gridEntryPosition(grid, label) >= 0);
		int position = gridEntryPosition(grid, label);
		grid.performItemClick(row(grid, position), position, grid.getAdapter().getItemId(position));
		return nextStarted();
	}

	/** The text a TextView (by id) of the screen shows. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text a TextView (by id) inside the view shows. */
	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** A row of a list or grid as its adapter draws it. */
	public static View row(AdapterView<?> list, int position) {
		// Builds a new row view on each call, without a convertView.
		return list.getAdapter().getView(position, null, list);
	}

	/** The list's own adapter, inside the header and footer rows a list may wrap it in. */
	public static ListAdapter wrappedAdapter(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// ListView wraps its adapter once headers or footers are added.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** The content view of the pop-up window shown last. */
	public static View latestPopupContent() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Writes a small JPEG picture of the given size to the file, as a photo picked on the phone, and returns the file. */
	public static File writeJpeg(File file, int width, int height) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		// The bitmap is blank; only its size and JPEG format matter.
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	/** The date the given number of days before today, "yyyy-MM-dd". */
	public static String daysAgo(int days) {
		// ISO form, in the JVM's default time zone.
		return java.time.LocalDate.now().minusDays(days).toString();
	}
}
