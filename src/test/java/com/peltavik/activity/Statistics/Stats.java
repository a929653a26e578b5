package com.peltavik.activity.Statistics;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.peltavik.App;
import com.peltavik.activity.R;
import com.peltavik.lib.db.util.SemesterMonthInfo;
import com.peltavik.util.wheel.WheelView;

import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

/** Test helpers of the statistics screens: the way in from the main screen, the month picker, list rows. */
final class Stats {

	/** The month the tests put their records in: six months back, the picker's seventh month. */
	static final int BACK = 6;
	/**
	 * Item BACK of the month picker must be this month for the tests' records to be shown. The
	 * picker's first item is the current month.
	 */
	static final YearMonth MONTH = YearMonth.now().minusMonths(BACK);

	/** The n-th working day (from 0) of the test month, "yyyy-MM-dd". */
	static String workday(int n) {
		// i starts at -1, so the first weekday makes it 0. Saturdays and Sundays (values 6 and 7)
		// are skipped. Example: for a month starting on a Saturday, workday(0) is the 3rd.
		LocalDate day = MONTH.atDay(1);
		for (int i = -1; ; day = day.plusDays(1)) {
			if (day.getDayOfWeek().getValue() <= 5 && ++i == n) {
				return day.toString();
			}
		}
	}

	/** Signs in and opens 数据统计 from the main screen's grid. */
	static Activity statistics(String phone) {
		return App.signInAndOpenFromGrid(phone, "数据统计");
	}

	/** Opens 数据统计 from the main screen's grid. */
	static Activity statistics(Activity main) {
		return App.openFromGrid(main, "数据统计");
	}

	/** Taps a view and follows the screen it opens. */
	static Activity open(Activity from, int id) {
		from.findViewById(id).performClick();
		return App.nextStarted();
	}

	/** Taps a list row and follows the screen it opens. */
	static Activity openRow(ListView list, int position) {
		// Passes the row view, with the position doubling as the item id, as the list's own click
		// would.
		list.performItemClick(App.row(list, position), position, position);
		return App.nextStarted();
	}

	/** Picks the month `back` months before this one in the month picker opened by the view. */
	static void pickMonth(Activity screen, int trigger, int back) {
		// the screen's first answer (this month) must be in, or it could land after the month picked
		App.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		screen.findViewById(trigger).performClick();
		// Without stored semester months there is nothing to pick from yet.
		if (SemesterMonthInfo.read() == null) {
			// the first tap only fetches the semester months; the next one opens the picker
			App.waitFor(() -> SemesterMonthInfo.read() != null);
			screen.findViewById(trigger).performClick();
		}
		// Must be the picker opened by the last tap. An older pop-up would set the wrong wheel.
		View pop = App.latestPopupContent();
		((WheelView) pop.findViewById(R.id.choose_month_wheel)).setCurrentItem(back);
		pop.findViewById(R.id.choose_month_ok_btn).performClick();
	}

	/** Waits until the list holds a row whose view `id` shows `text`; returns that row's position. */
	static int row(ListView list, int id, String text) {
		int[] found = { -1 };
		// The lambda cannot assign a local, so the one-element array carries the position out.
		App.waitFor(() -> (found[0] = find(list, id, text)) >= 0);
		return found[0];
	}

	/** Waits until the row whose view `keyId` shows `key` shows `expected` in view `id`; returns its position. */
	static int row(ListView list, int keyId, String key, int id, String expected) {
		int[] found = { -1 };
		// The row is looked up again on every poll because the list may be rebuilt between polls.
		// The && keeps texts() from being called with -1.
		App.waitFor(() -> (found[0] = find(list, keyId, key)) >= 0 && texts(list, found[0], id).get(0).equals(expected));
		return found[0];
	}

	/** The texts of views `ids` in the list's row at a position. */
	static List<String> texts(AdapterView<?> list, int position, int... ids) {
		View row = App.row(list, position);
		List<String> texts = new ArrayList<String>();
		for (int id : ids) {
			texts.add(App.text(row, id));
		}
		return texts;
	}

	private static int find(ListView list, int id, String text) {
		// The adapter may still be missing or replaced while the screen loads, so it is read on
		// every turn.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View view = App.row(list, i).findViewById(id);
			// Rows lacking the view, or holding it as something other than a TextView, never
			// match. The first match wins.
			if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
				return i;
			}
		}
		return -1;
	}
}
