package com.peltavik.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltavik.App;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Test helper for the timetable and contact-book tests: reads and taps list rows and the timetable's pop-ups. */
final class GridScreens {

	/** The texts of one view in each row of a list or grid. */
	static List<String> labels(AdapterView<?> list, int textId) {
		// A textId of 0 means the row view itself is the TextView. A row without that view adds
		// null, so indexes still match positions.
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = App.row(list, i);
			TextView text = (TextView) (textId == 0 ? row : row.findViewById(textId));
			texts.add(text == null ? null : text.getText().toString());
		}
		return texts;
	}

	static void tap(AdapterView<?> list, int position) {
		// The adapter's item id is passed along, so listeners that read the id get the real value.
		list.performItemClick(App.row(list, position), position, list.getAdapter().getItemId(position));
	}

	/** The list a pop-up shows (its content view or the first list inside it). */
	static AdapterView<?> popupList() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return find(popup.getContentView());
	}

	/**
	 * Depth-first search that returns the first AdapterView found. It returns null when the view
	 * holds none.
	 */
	private static AdapterView<?> find(View view) {
		if (view instanceof AdapterView) {
			return (AdapterView<?>) view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				AdapterView<?> found = find(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the timetable's history entry until its pop-up lists the past weeks. */
	static void history(Activity week) {
		// The click sits inside the polled condition, so every poll clicks again until a
		// ChooseClassScheduleWindow is showing. A click made too early and showing nothing is
		// retried.
		App.waitFor(() -> {
			week.findViewById(R.id.activity_class_schedule_history_layout).performClick();
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return popup instanceof com.peltavik.popupwindow.ChooseClassScheduleWindow && popup.isShowing();
		});
	}

	/** The text a day row of a timetable screen shows for the morning. */
	static String morning(Activity screen, int day) {
		// day is the view id of a day row. The morning text is looked up inside that row.
		return ((TextView) screen.findViewById(day).findViewById(R.id.view_class_schedule_moroming)).getText().toString();
	}
}
