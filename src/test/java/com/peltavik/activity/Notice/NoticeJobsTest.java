package com.peltavik.activity.Notice;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peltavik.App;
import com.peltavik.Backend;
import com.peltavik.activity.R;
import com.peltavik.util.wheel.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notice jobs: read notices; send a class notice; send a kindergarten notice; pushes. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {

	@Before
	public void setUp() {
		Backend.reset();
	}

	@Before
	public void clean() {
		App.reset();
	}

	@Test
	public void parentReadsNoticesByPageAndMonthAndMarksOneRead() throws Exception {
		Activity notices = open(App.signIn("13800000011", "123456"), "通知消息");
		PullToRefreshListView list = (PullToRefreshListView) notices.findViewById(R.id.garten_notice_listview);
		App.waitFor(() -> rows(list) == 10);
		App.waitFor(() -> !list.isRefreshing());
		assertTrue(list.simulatePull(false));
		App.waitFor(() -> rows(list) == 15);

		list.getRefreshableView().performItemClick(null, 1, 0);
		Activity detail = App.next();
		assertEquals("元旦放假通知", ((TextView) detail.findViewById(R.id.title_text)).getText().toString());
		assertEquals(View.GONE, detail.findViewById(R.id.garten_notice_detail_web).getVisibility());
		detail.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		App.waitFor(() -> ids(2, "ReadBy").contains(11));
		assertTrue(detail.isFinishing());

		String lastMonth = month(-1);
		notices.findViewById(R.id.title_next_layout).performClick();
		App.waitFor(() -> com.peltavik.lib.db.util.SemesterMonthInfo.read() != null);
		notices.findViewById(R.id.title_next_layout).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((WheelView) pop.getContentView().findViewById(R.id.choose_month_wheel)).setCurrentItem(1);
		pop.getContentView().findViewById(R.id.choose_month_ok_btn).performClick();
		int inMonth = 0;
		JSONArray all = new JSONArray(Backend.dump("notices"));
		for (int i = 0; i < all.length(); i++) {
			JSONObject notice = all.getJSONObject(i);
			if (notice.getJSONArray("To").toString().matches(".*\\b11\\b.*") && notice.getString("SendTime").startsWith(lastMonth)) {
				inMonth++;
			}
		}
		int expected = Math.min(10, inMonth);
		App.waitFor(() -> rows(list) == expected);
		for (int i = 1; i <= expected; i++) {
			assertTrue(((TextView) list.getRefreshableView().getAdapter().getView(i, null, list.getRefreshableView())
					.findViewById(R.id.garten_notice_listview_item_time)).getText().toString().startsWith(lastMonth));
		}
	}

	// ---- helpers ----

	/** Clicks the home grid's entry with this label and returns the screen it opens. */
	static Activity open(Activity main, String label) {
		GridView grid = (GridView) main.findViewById(R.id.news_fragment_gridview);
		App.waitFor(() -> position(grid, label) >= 0);
		int position = position(grid, label);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		return App.nextStarted();
	}

	private static int position(GridView grid, String label) {
		for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			if (((TextView) cell.findViewById(R.id.news_fragment_gridview_item_menu)).getText().toString().equals(label)) {
				return i;
			}
		}
		return -1;
	}

	static int rows(PullToRefreshListView list) {
		ListView view = list.getRefreshableView();
		return view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
	}

	/** The ids in one of a stored notice's lists ("To", "ReadBy", "Received"). */
	static java.util.List<Integer> ids(int noticeId, String list) {
		java.util.List<Integer> found = new java.util.ArrayList<Integer>();
		try {
			JSONArray all = new JSONArray(Backend.dump("notices"));
			for (int i = 0; i < all.length(); i++) {
				JSONArray ids = all.getJSONObject(i).getInt("Id") == noticeId ? all.getJSONObject(i).optJSONArray(list) : null;
				for (int j = 0; ids != null && j < ids.length(); j++) {
					found.add(ids.getInt(j));
				}
			}
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
		return found;
	}

	static String month(int offset) {
		Calendar month = Calendar.getInstance();
		month.add(Calendar.MONTH, offset);
		return new SimpleDateFormat("yyyy-MM").format(month.getTime());
	}
}
