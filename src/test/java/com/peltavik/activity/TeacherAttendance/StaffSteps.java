package com.peltavik.activity.TeacherAttendance;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.peltavik.App;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Steps the staff attendance and school bus tests share: list cells, the stand-in's records. */
public class StaffSteps {

	/** The position of the first cell whose text view (by id) shows the text, or -1. */
	public static int position(AdapterView<? extends ListAdapter> list, int textId, String text) {
		// Gives -1 while no adapter is set, so it can be polled inside waitFor.
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			TextView view = (TextView) App.row(list, i).findViewById(textId);
			// Hidden text views never match, even when their text does.
			if (view != null && view.getVisibility() == View.VISIBLE && text.equals(view.getText().toString())) {
				return i;
			}
		}
		return -1;
	}

	/** The texts of one text view (by id) in every cell. */
	public static List<String> texts(AdapterView<? extends ListAdapter> list, int textId) {
		List<String> texts = new ArrayList<String>();
		// Empty when no adapter is set.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			texts.add(App.text(App.row(list, i), textId));
		}
		return texts;
	}

	public static void tap(AdapterView<? extends ListAdapter> list, int position) {
		// The position is passed as the row id too.
		list.performItemClick(App.row(list, position), position, position);
	}

	/** The records of a collection of the stand-in's store whose field has the value. */
	public static List<JSONObject> records(String collection, String field, Object value) {
		try {
			JSONArray all = new JSONArray(com.peltavik.Backend.dump(collection));
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (int i = 0; i < all.length(); i++) {
				// Both sides are compared as strings, so 3 matches "3". A record without the field
				// matches only a value whose string is "null".
				if (String.valueOf(all.getJSONObject(i).opt(field)).equals(String.valueOf(value))) {
					found.add(all.getJSONObject(i));
				}
			}
			return found;
		} catch (Exception e) {
			// A dump that is not a JSON array of objects fails the test unchecked.
			throw new IllegalStateException(e);
		}
	}
}
