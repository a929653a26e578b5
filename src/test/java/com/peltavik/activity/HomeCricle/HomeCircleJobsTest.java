package com.peltavik.activity.HomeCricle;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peltavik.App;
import com.peltavik.Backend;
import com.peltavik.activity.R;
import com.peltavik.lib.db.util.RongYunNotificationInfo;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home-circle jobs (51-58), each started from the 家园 tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeCircleJobsTest {

	@Before
	public void setUp() {
		Backend.reset();
	}

	@Before
	public void clean() {
		App.reset();
	}

	@Test
	public void feedPagesAndClearsTheDots() throws Exception {
		RongYunNotificationInfo dot = new RongYunNotificationInfo();
		dot.sendId = "家园圈";
		RongYunNotificationInfo.insert(dot);
		for (int i = 0; i < 15; i++) {
			Backend.add("posts", new JSONObject().put("Id", 100 + i).put("UserId", 2).put("ClassId", 11).put("OrganizationId", 1)
					.put("Content", "旧动态" + i).put("Images", new JSONArray()).put("Time", "2020-01-01 08:" + (10 + i) + ":00").toString());
		}
		Activity main = App.signIn("13800000010", "123456");
		assertEquals(View.VISIBLE, main.findViewById(R.id.menu_home_btn_red).getVisibility());
		Activity circle = open(main);
		App.waitFor(() -> count(circle) == 20);
		assertEquals("王园长", rows(circle).get(0));
		assertEquals("李老师", rows(circle).get(1));
		assertEquals(0, RongYunNotificationInfo.readType("家园圈"));

		((PullToRefreshListView) circle.findViewById(R.id.home_cricle_activity_pull_refresh_list)).simulatePull(false);
		App.waitFor(() -> count(circle) == 23);
		circle.finish();
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
		assertEquals(View.GONE, main.findViewById(R.id.menu_home_btn_red).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.home_fragment_home_red).getVisibility());
	}

	// ---- helpers ----

	/** From the main screen: the 家园 tab, then 家园圈. */
	static Activity open(Activity main) {
		main.findViewById(R.id.menu_home_layout).performClick();
		App.settle(100);
		main.findViewById(R.id.home_fragment_home_layout).performClick();
		return App.nextStarted();
	}

	static ListAdapter feed(Activity circle) {
		ListView list = ((PullToRefreshListView) circle.findViewById(R.id.home_cricle_activity_pull_refresh_list)).getRefreshableView();
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	static int count(Activity circle) {
		ListAdapter adapter = feed(circle);
		return adapter == null ? 0 : adapter.getCount();
	}

	/** The author shown on each row of the feed. */
	static List<String> rows(Activity circle) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = feed(circle);
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, new android.widget.FrameLayout(circle));
			names.add(((TextView) row.findViewById(R.id.home_list_item_name)).getText().toString());
		}
		return names;
	}
}
