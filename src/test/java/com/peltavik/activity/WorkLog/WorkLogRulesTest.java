/*
 * Checks the rules behind the work log. The write form refuses a report with no receiver, and the
 * reply popup refuses blank text; in both cases the worklogs collection is compared with a
 * snapshot taken beforehand. The summary list is filtered by type, by names and by month, and it
 * pages fifty records at a time. Each account sees only the reports it wrote or received. The
 * summary, list, search and column helpers read the summary screen, while row and rows come from
 * WorkLogJobsTest.
 */
package com.peltavik.activity.WorkLog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peltavik.App;
import com.peltavik.Backend;
import com.peltavik.activity.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import static com.peltavik.App.signInAndOpenFromGrid;
import static com.peltavik.App.text;
import static com.peltavik.activity.WorkLog.WorkLogJobsTest.row;
import static com.peltavik.activity.WorkLog.WorkLogJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the work log rests on: the form's checks, the filters and paging, and who sees a report. */
@RunWith(RobolectricTestRunner.class)
public class WorkLogRulesTest {

	@Before
	public void setUp() {
		App.resetBackendAndApp();
	}

	@Test
	public void reportAndRemarkNeedTheirInputs() throws Exception {
		// The collection is snapshotted as one string, so any write at all shows up as a
		// difference later.
		String logs = Backend.dump("worklogs");
		signInAndOpenFromGrid("13800000002", "工作日志").findViewById(R.id.logbook_activity_week_layout).performClick();
		Activity write = App.nextStarted();
		assertEquals("周报", text(write, R.id.title_text));
		write.findViewById(R.id.write_logbook_ok_btn).performClick();
		assertEquals("请选择接收人", ShadowToast.getTextOfLatestToast());
		// Gives any request time to finish before the comparison, so a write that arrives late
		// still fails the check.
		App.settle(300);
		assertEquals(logs, Backend.dump("worklogs"));

		write.findViewById(R.id.title_next_layout).performClick();
		Activity own = App.nextStarted();
		App.waitFor(() -> rows(own).getCount() > 0);
		assertEquals(View.GONE, own.findViewById(R.id.logbook_summary_activity_search_layout).getVisibility());
		// Comparing as sets checks which names appear, not their order or how often they appear.
		assertEquals(new TreeSet<String>(Arrays.asList("李老师")), new TreeSet<String>(column(own, R.id.logbook_summary_listview_item_name_text)));
		row(own, 0).findViewById(R.id.logbook_summary_listview_item_next_layout).performClick();
		View pop = App.latestPopupContent();
		((EditText) pop.findViewById(R.id.send_review_popup_dialog_edit)).setText("  ");
		pop.findViewById(R.id.send_review_popup_dialog_sendBtn).performClick();
		assertEquals("回复", ShadowToast.getTextOfLatestToast());
		App.settle(300);
		assertEquals(logs, Backend.dump("worklogs"));
	}

	@Test
	public void filtersByTypeNameAndMonthFiftyAPage() throws Exception {
		// Adds 60 daily logs by user 4 for user 1. The day cycles 1 to 28 (i = 28 goes back to the
		// 1st), and the minute equals i, so no two times are the same and all fall in 2020-01.
		for (int i = 0; i < 60; i++) {
			Backend.add("worklogs", new JSONObject().put("Id", 1000 + i).put("Userid", 4).put("type", "day").put("Complete", "打扫" + i)
					.put("ReceiveList", new JSONArray().put(1)).put("Marks", new JSONArray())
					.put("LogTime", String.format("2020-01-%02d 17:%02d:00", 1 + i % 28, i)).toString());
		}
		Activity logs = summary("13800000001");
		// With the 60 added logs the first page stops at 50 rows.
		App.waitFor(() -> rows(logs).getCount() == 50);

		logs.findViewById(R.id.title_next_layout).performClick();
		// The third button picks monthly reports: four rows, all of that type, and the title
		// changes to match.
		App.latestPopupContent().findViewById(R.id.chose_logbook_type_dialog_btn3).performClick();
		App.waitFor(() -> rows(logs).getCount() == 4);
		assertEquals("月报", text(logs, R.id.title_text));
		assertEquals(new TreeSet<String>(Arrays.asList("月报")), new TreeSet<String>(column(logs, R.id.logbook_summary_listview_item_type_text)));

		search(logs, "赵阿姨");
		App.waitFor(() -> rows(logs).getCount() == 2);
		assertEquals(Arrays.asList("赵阿姨", "赵阿姨"), column(logs, R.id.logbook_summary_listview_item_name_text));
		// Two names joined by a full-width comma widen the filter, from 2 rows to 4.
		search(logs, "赵阿姨，王园长");
		App.waitFor(() -> rows(logs).getCount() == 4);

		// each step below changes what the list shows, so a later answer is never mistaken for an earlier one
		logs.findViewById(R.id.title_next_layout).performClick();
		App.latestPopupContent().findViewById(R.id.chose_logbook_type_dialog_btn1).performClick();
		App.waitFor(() -> rows(logs).getCount() == 50 && !list(logs).isRefreshing()
				&& column(logs, R.id.logbook_summary_listview_item_type_text).stream().allMatch("日报"::equals));
		((LogBookSummaryActivity) logs).chooseMonthListener("2020-01");
		App.waitFor(() -> rows(logs).getCount() == 50 && !list(logs).isRefreshing()
				&& column(logs, R.id.logbook_summary_listview_item_time_text).stream().allMatch(time -> time.startsWith("2020-01")));
		assertEquals("2020-01日报", text(logs, R.id.title_text));
		// Pulling from the bottom loads the next page in place of the first: 60 daily logs at 50 a
		// page leave 10. A further pull only shows the end-of-list toast, and the 10 rows stay.
		list(logs).simulatePull(false);
		App.waitFor(() -> rows(logs).getCount() == 10 && !list(logs).isRefreshing());
		list(logs).simulatePull(false);
		App.waitFor(() -> "已经到底了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(10, rows(logs).getCount());
	}

	@Test
	public void reportsReachTheirAuthorAndReceiversOnly() {
		Activity all = summary("13800000002");
		App.waitFor(() -> rows(all).getCount() > 0);
		List<String> names = column(all, R.id.logbook_summary_listview_item_name_text);
		// This account sees 27 reports written by two authors; the second account sees only three,
		// all by one author.
		assertEquals(27, names.size());
		assertEquals(new TreeSet<String>(Arrays.asList("李老师", "张老师")), new TreeSet<String>(names));

		Activity other = summary("13800000030");
		App.waitFor(() -> rows(other).getCount() > 0);
		assertEquals(Arrays.asList("吴老师", "吴老师", "吴老师"), column(other, R.id.logbook_summary_listview_item_name_text));
	}

	private static Activity summary(String phone) {
		signInAndOpenFromGrid(phone, "工作日志").findViewById(R.id.logbook_activity_summary_layout).performClick();
		return App.nextStarted();
	}

	private static PullToRefreshListView list(Activity logs) {
		return (PullToRefreshListView) logs.findViewById(R.id.logbook_summary_activity_listview);
	}

	private static void search(Activity logs, String names) {
		((EditText) logs.findViewById(R.id.logbook_summary_activity_edit)).setText(names);
		logs.findViewById(R.id.logbook_summary_activity_search_btn).performClick();
	}

	private static List<String> column(Activity logs, int id) {
		List<String> texts = new ArrayList<String>();
		// Reads one text view from each row the list adapter holds.
		for (int i = 0; i < rows(logs).getCount(); i++) {
			texts.add(text(row(logs, i), id));
		}
		return texts;
	}
}
