/*
 * Robolectric tests of the work log: a teacher writes a daily report, a principal reads the
 * summary and remarks on a report, and the history list opens a report's detail. Robolectric only
 * records activities started for a result. The tests therefore capture the outgoing intent and
 * feed results back with receiveResult, building the teacher chooser themselves. The helpers
 * unwrap the pull-to-refresh list's header adapter, so report rows are indexed from zero.
 */
package com.peltavik.activity.WorkLog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peltavik.App;
import com.peltavik.Backend;
import com.peltavik.activity.ImagePagerActivity;
import com.peltavik.activity.PhotoAlbumActivity;
import com.peltavik.activity.R;
import com.peltavik.lib.db.util.ContactsTeacherInfo;
import com.peltavik.lib.db.util.RongYunNotificationInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.peltavik.App.text;
import static com.peltavik.App.openFromGrid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The work log jobs: writing a report with a picture and receivers, reading and remarking reports. */
@RunWith(RobolectricTestRunner.class)
public class WorkLogJobsTest {

	@Before
	public void setUp() {
		App.resetBackendAndApp();
	}

	@Test
	public void teacherWritesDailyReportWithPhotoToPrincipal() throws Exception {
		Activity main = App.signIn("13800000002", "123456");
		App.waitFor(() -> !ContactsTeacherInfo.readContent().isEmpty());
		// The day entry of the logbook opens the writer, titled 日报.
		openFromGrid(main, "工作日志").findViewById(R.id.logbook_activity_day_layout).performClick();
		Activity write = App.nextStarted();
		assertEquals("日报", text(write, R.id.title_text));
		ShadowActivity shadow = shadowOf(write);

		// The first picture cell starts PhotoAlbumActivity for a result. The test writes a real 60
		// by 40 JPEG into the app's files and returns its path under PhotoAlbumActivity.PATH with
		// result code 2.
		cell(write, R.id.write_logbook_gridview, 0).findViewById(R.id.write_logbook_gridview_item_image).performClick();
		ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
		assertEquals(PhotoAlbumActivity.class.getName(), album.intent.getComponent().getClassName());
		File photo = App.writeJpeg(new File(write.getFilesDir(), "class.jpg"), 60, 40);
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(photo.getPath());
		shadow.receiveResult(album.intent, 2, new Intent().putStringArrayListExtra(PhotoAlbumActivity.PATH, picked));

		// The first receiver cell starts the teacher chooser. The test builds it from the captured
		// intent, ticks 王园长, confirms, and relays the chooser's own result code and intent back to
		// the writer.
		cell(write, R.id.write_logbook_name_gridview, 0).findViewById(R.id.write_logbook_activity_receive_name_gridview_item_headimg).performClick();
		ShadowActivity.IntentForResult choose = shadow.getNextStartedActivityForResult();
		Activity teachers = Robolectric.buildActivity(ChooseTeachersActivity.class, choose.intent).setup().get();
		ListView list = (ListView) teachers.findViewById(R.id.choose_teacher_activity_listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = App.row(list, i);
			if (text(row, R.id.choose_teachers_adapter_item_name).equals("王园长")) {
				row.performClick();
			}
		}
		teachers.findViewById(R.id.title_next_layout).performClick();
		shadow.receiveResult(choose.intent, shadowOf(teachers).getResultCode(), shadowOf(teachers).getResultIntent());
		assertEquals("王园长", text(cell(write, R.id.write_logbook_name_gridview, 0), R.id.write_logbook_activity_receive_name_gridview_item_name));

		((EditText) write.findViewById(R.id.write_logbook_completed_edit)).setText("完成晨检");
		((EditText) write.findViewById(R.id.write_logbook_plan_edit)).setText("准备开放日");
		write.findViewById(R.id.write_logbook_ok_btn).performClick();
		App.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

		// The newest log is the last entry. It belongs to user 2, has type day, and lists user 1,
		// the chosen 王园长, as its only receiver.
		JSONArray logs = new JSONArray(Backend.dump("worklogs"));
		JSONObject log = logs.getJSONObject(logs.length() - 1);
		assertEquals(2, log.getInt("Userid"));
		assertEquals("day", log.getString("type"));
		assertEquals("完成晨检", log.getString("Complete"));
		assertEquals("[1]", log.getJSONArray("ReceiveList").toString());
		// PhotoList holds a URL whose last path segment names an entry in the files store, showing
		// the photo was uploaded.
		String url = log.getString("PhotoList");
		assertTrue(url, url.startsWith("http://img.school.example/demo"));
		assertTrue(Backend.dump("files").contains(url.substring(url.lastIndexOf('/') + 1)));
		// The first push goes to user 1 on the 工作日志 target. Its Extra is a JSON string whose id is
		// the new log's Id, and the feed gains the writer's name plus 的日报 as a title.
		JSONObject push = new JSONArray(Backend.dump("pushes")).getJSONObject(0);
		assertEquals(1, push.getInt("To"));
		assertEquals("工作日志", push.getString("TargetId"));
		assertEquals(log.getInt("Id"), new JSONObject(push.getString("Extra")).getInt("id"));
		assertTrue(Backend.dump("feed").contains("\"Title\":\"李老师的日报\""));
	}

	@Test
	public void principalReadsReportsOpensPicturesAndRemarks() throws Exception {
		Activity main = App.signIn("13800000001", "123456");
		// An unread 工作日志 notice shows the logbook's red dot. The count drops to 0 as soon as the
		// summary entry is tapped, before the summary activity is read.
		RongYunNotificationInfo dot = new RongYunNotificationInfo();
		dot.sendId = "工作日志";
		RongYunNotificationInfo.insert(dot);
		Activity logbook = openFromGrid(main, "工作日志");
		assertEquals(View.VISIBLE, logbook.findViewById(R.id.logbook_activity_img1_red_icon).getVisibility());
		logbook.findViewById(R.id.logbook_activity_summary_layout).performClick();
		assertEquals(0, RongYunNotificationInfo.readType("工作日志"));
		Activity summary = App.nextStarted();
		App.waitFor(() -> rows(summary).getCount() > 0);
		assertEquals(31, rows(summary).getCount());

		// Finds the first report whose photo count is shown. That report has two pictures, and
		// tapping the label opens ImagePagerActivity.
		int pictured = find(summary, row -> row.findViewById(R.id.logbook_summary_listview_item_photo_num_text).getVisibility() == View.VISIBLE);
		View row = row(summary, pictured);
		assertEquals("2张图片", text(row, R.id.logbook_summary_listview_item_photo_num_text));
		row.findViewById(R.id.logbook_summary_listview_item_photo_num_text).performClick();
		Activity pager = App.next();
		assertTrue(pager instanceof ImagePagerActivity);

		// row() builds a fresh view on every poll, so the wait sees the remark once the adapter's
		// data holds it. The remark shows as the remarker's name directly followed by the text.
		int first = 0;
		row(summary, first).findViewById(R.id.logbook_summary_listview_item_next_layout).performClick();
		View pop = App.latestPopupContent();
		((EditText) pop.findViewById(R.id.send_review_popup_dialog_edit)).setText("收到，明天再聊");
		pop.findViewById(R.id.send_review_popup_dialog_sendBtn).performClick();
		App.waitFor(() -> marks(row(summary, first)).contains("王园长收到，明天再聊"));
	}

	@Test
	public void reportHistoryOpensTheTappedReport() {
		App.signIn("13800000001", "123456");
		Activity history = Robolectric.buildActivity(LogBookHistoryActivity.class).setup().get();
		App.waitFor(() -> rows(history).getCount() > 1);
		ListView list = ((PullToRefreshListView) history.findViewById(R.id.logbook_summary_activity_listview)).getRefreshableView();
		// ListView positions include the header row added by the pull-to-refresh view. Position 2
		// is therefore the wrapped adapter's row 1, which the time comparison checks.
		list.performItemClick(null, 2, 0);
		Activity detail = App.next();
		assertTrue(detail instanceof LogBookDetailActivity);
		assertEquals(text(row(history, 1), R.id.logbook_summary_listview_item_time_text), text(detail, R.id.logbook_detail_activity_time));
	}

	public static View cell(Activity activity, int grid, int position) {
		return App.row((GridView) activity.findViewById(grid), position);
	}

	/** The report list's own adapter, inside the pull-to-refresh header and footer rows. */
	public static ListAdapter rows(Activity summary) {
		ListView list = ((PullToRefreshListView) summary.findViewById(R.id.logbook_summary_activity_listview)).getRefreshableView();
		// Gives null until an adapter is set. After that, the reports are read from inside the
		// HeaderViewListAdapter that the ListView wraps around them.
		return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	public static View row(Activity summary, int position) {
		// Passing no recycled view makes every call reflect the adapter's current data rather than
		// what is on screen.
		return rows(summary).getView(position, null, ((PullToRefreshListView) summary.findViewById(R.id.logbook_summary_activity_listview)).getRefreshableView());
	}

	public static int find(Activity summary, java.util.function.Predicate<View> test) {
		for (int i = 0; i < rows(summary).getCount(); i++) {
			if (test.test(row(summary, i))) {
				return i;
			}
		}
		return -1;
	}

	/** The remark lines shown under a report row. */
	public static List<String> marks(View row) {
		ListView marks = (ListView) row.findViewById(R.id.logbook_summary_listview_item_mark_listview);
		List<String> texts = new ArrayList<String>();
		// The adapter is re-checked on each step, so a remark list without an adapter yields an
		// empty list.
		for (int i = 0; marks.getAdapter() != null && i < marks.getAdapter().getCount(); i++) {
			texts.add(text(App.row(marks, i), R.id.logbook_mark_listview_item_text));
		}
		return texts;
	}
}
