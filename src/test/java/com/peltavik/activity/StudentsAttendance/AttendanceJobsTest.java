/*
 * Robolectric tests that sign a parent or a class teacher in, open an attendance screen from the
 * main grid, and check both the screens and the backend store afterwards. Screens load and write
 * asynchronously, so each step polls with App.waitFor until a view or a Backend.dump text reaches
 * the expected state. The helpers find the safety log's and the register's fragments through the
 * support fragment manager, read names from adapter rows, pick the newest matching swipe and turn
 * the date dialog's wheels.
 */
package com.peltavik.activity.StudentsAttendance;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.peltavik.App;
import com.peltavik.Backend;
import com.peltavik.activity.ImagePagerActivity;
import com.peltavik.activity.LeaveAuditActivity;
import com.peltavik.activity.R;
import com.peltavik.fragment.AttendanceRetroactiveFragment;
import com.peltavik.fragment.ParentsAttendanceFragment;
import com.peltavik.fragment.ParentsAttendanceTodayFragment;
import com.peltavik.lib.db.util.RongYunNotificationInfo;
import com.peltavik.lib.db.util.SemesterMonthInfo;
import com.peltavik.util.wheel.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import static com.peltavik.App.openFromGrid;
import static com.peltavik.App.row;
import static com.peltavik.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A parent's safety log and calendar, a class teacher's register. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceJobsTest {

	@Before
	public void setUp() {
		// Runs before every test. Exact counts asserted below, such as two rows today or two
		// pushes, assume each test starts from the seeded store and not from an earlier test's
		// writes.
		App.resetBackendAndApp();
	}

	@Test
	public void parentReadsTodaysSwipesAndHistory() throws Exception {
		// 陈小红's swipe back at its seeded hour (08:05, after 陈小明's), which the stand-in moves before its start early in the day
		Backend.set("swipes", 2, "Time", App.daysAgo(0) + " 08:05:40");
		Activity main = App.signIn("13800000010", "123456");
		// An unread 考勤记录 notice is stored before the safety log opens, so the zero count read
		// right after opening shows that the screen clears it.
		RongYunNotificationInfo dot = new RongYunNotificationInfo();
		dot.sendId = "考勤记录";
		RongYunNotificationInfo.insert(dot);
		FragmentActivity log = (FragmentActivity) openFromGrid(main, "安全日志");
		assertEquals(0, RongYunNotificationInfo.readType("考勤记录"));

		// The fragment attaches after the activity starts, and its adapter fills later still,
		// hence two waits. Two rows means the name header plus one swipe.
		ListView today = list(log, ParentsAttendanceTodayFragment.class);
		App.waitFor(() -> today.getAdapter().getCount() == 2);
		// Row 0 is a header with the selected child's name and a ">". Tapping it opens the child
		// picker; swipes start at row 1.
		assertEquals("陈小明 >", text(row(today, 0), R.id.show_attendance_today_fragment_name));
		View row = row(today, 1);
		assertEquals("陈小明 入园", text(row, R.id.show_attendance_today_listview_item_cext_text));
		assertEquals("卡号：0011223301", text(row, R.id.show_attendance_today_listview_item_carnum_text));
		// Tapping a swipe records user 10 in its ReadBy list and starts the image viewer with the
		// swipe's picture. The store is polled because that write is asynchronous, and swipe()
		// then confirms it was swipe Id 1.
		today.performItemClick(row, 1, 1);
		App.waitFor(() -> Backend.dump("swipes").contains("\"ReadBy\":[10]"));
		assertEquals(1, swipe("ReadBy\":[10]").getInt("Id"));
		assertEquals("http://img.school.example/swipe_in.png", shadowOf(log).getNextStartedActivity().getStringExtra("image_url"));

		row(today, 0).findViewById(R.id.show_attendance_today_fragment_name).performClick();
		View picker = App.latestPopupContent();
		ListView children = (ListView) picker.findViewById(R.id.select_student_dialog_listview);
		// Picker row 1 is the second child. The count stays at two after the switch, so the wait
		// also checks the swipe text to know the list reloaded.
		row(children, 1).performClick();
		picker.findViewById(R.id.select_student_dialog_ok_btn).performClick();
		App.waitFor(() -> today.getAdapter().getCount() == 2 && "陈小红 入园".equals(text(row(today, 1), R.id.show_attendance_today_listview_item_cext_text)));

		// History shows the newest record first. Its date is the unpadded month, 月, the two-digit
		// day, then 日, so the fifth of March reads 3月05日.
		log.findViewById(R.id.show_attendance_activity_history_layout).performClick();
		ListView history = list(log, ParentsAttendanceFragment.class);
		App.waitFor(() -> history.getAdapter().getCount() > 0);
		View newest = row(history, 0);
		assertEquals("姓名：陈小红", text(newest, R.id.shwo_attendance_listview_item_name_text));
		assertEquals("到校", text(newest, R.id.shwo_attendance_listview_item_context_text));
		assertEquals(LocalDate.now().getMonthValue() + "月" + String.format("%02d", LocalDate.now().getDayOfMonth()) + "日",
				text(newest, R.id.shwo_attendance_listview_item_data_text));
	}

	@Test
	public void parentSeesMonthCalendar() {
		Activity main = App.signIn("13800000010", "123456");
		App.waitFor(() -> SemesterMonthInfo.read() != null);
		openFromGrid(main, "安全日志").findViewById(R.id.title_next_layout).performClick();
		Activity calendar = App.nextStarted();
		// The title is the first child's name followed by 考勤. The 應出勤 summary appearing marks that
		// the month's data has loaded.
		assertEquals("陈小明考勤", text(calendar.getWindow().getDecorView(), R.id.title_text));
		App.waitFor(() -> text(calendar.getWindow().getDecorView(), R.id.look_over_attendance_activity_ying).startsWith("应出勤"));
		GridView grid = (GridView) calendar.findViewById(R.id.look_over_attendance_activity_gridview);
		// The grid starts weeks on Sunday. getValue gives Monday 1 to Sunday 7, and % 7 turns
		// Sunday into 0 blanks. For a month starting on a Wednesday there are 3 blanks, so the
		// 10th is cell 3 + 10 - 1 = 12.
		int blanks = LocalDate.now().withDayOfMonth(1).getDayOfWeek().getValue() % 7;
		View todayCell = row(grid, blanks + LocalDate.now().getDayOfMonth() - 1);
		assertEquals(calendar.getResources().getColor(R.color.color_ffe089), ((ColorDrawable) todayCell.getBackground()).getColor());
	}

	@Test
	public void classTeacherSignsChildrenAndSendsSafetyLog() throws Exception {
		// 陈小明's swipe back at its seeded hour (08:01), which the stand-in moves before its start early in the day
		Backend.set("swipes", 1, "Time", App.daysAgo(0) + " 08:01:23");
		Activity main = App.signIn("13800000002", "123456");
		FragmentActivity register = (FragmentActivity) openFromGrid(main, "考勤管理");
		View page = page(register, 0);
		// Page 0 of the register. At first only 刘洋 is unsigned, and 陈小明 is signed at 08:01, shown
		// without seconds.
		App.waitFor(() -> "1人".equals(text(page, R.id.attendance_retroactive_fragment_no_sgin_num)));
		assertEquals(names(page, R.id.attendance_retroactive_listview_one), List.of("刘洋"));
		assertEquals(names(page, R.id.attendance_retroactive_listview_two), List.of("陈小明"));
		ListView signed = (ListView) page.findViewById(R.id.attendance_retroactive_listview_two);
		assertEquals("08:01", text(row(signed, 0), R.id.attendance_retroactive_has_sign_activity_listview_item_time1));

		GridView notSigned = (GridView) page.findViewById(R.id.attendance_retroactive_listview_one);
		// Tapping the first unsigned child signs 刘洋 in. The counts become 2 signed and 0 unsigned,
		// and the newest swipe for student 103 is marked as coming from the teacher.
		notSigned.performItemClick(null, 0, 0);
		App.waitFor(() -> "2人".equals(text(page, R.id.attendance_retroactive_fragment_has_sgin_num)));
		assertEquals("0人", text(page, R.id.attendance_retroactive_fragment_no_sgin_num));
		assertEquals("teacher", swipe("\"StudentId\":103").getString("Source"));

		// moved to another class meanwhile, the teacher is refused
		Backend.set("users", 2, "TeacherClassId", "12");
		// With class 12 the send must fail with a toast. Once class 11 is restored, the same
		// button must succeed.
		page.findViewById(R.id.attendance_retroactive_fragment_send_msg_btn).performClick();
		App.waitFor(() -> "通知发送失败".equals(ShadowToast.getTextOfLatestToast()));
		Backend.set("users", 2, "TeacherClassId", "11");
		page.findViewById(R.id.attendance_retroactive_fragment_send_msg_btn).performClick();
		App.waitFor(() -> "通知发送成功".equals(ShadowToast.getTextOfLatestToast()));
		// After the successful send the store holds exactly two pushes, each targeting 考勤记录, and
		// their text includes 大一班安全日志：刘洋.
		JSONArray pushes = new JSONArray(Backend.dump("pushes"));
		assertEquals(2, pushes.length());
		for (int i = 0; i < pushes.length(); i++) {
			assertEquals("考勤记录", pushes.getJSONObject(i).getString("TargetId"));
		}
		assertTrue(Backend.dump("pushes").contains("大一班安全日志：刘洋"));

		// Steps back to the last weekday before today. From a Monday it passes Sunday and Saturday
		// and lands on Friday; from a Sunday it also lands on Friday.
		LocalDate before = LocalDate.now().minusDays(1);
		while (before.getDayOfWeek() == DayOfWeek.SATURDAY || before.getDayOfWeek() == DayOfWeek.SUNDAY) {
			before = before.minusDays(1);
		}
		// The register's title button opens the date dialog. The new title is LocalDate's
		// year-month-day text followed by 考勤.
		register.findViewById(R.id.title_next_layout).performClick();
		pickDate(before);
		assertEquals(before + "考勤", text(register.getWindow().getDecorView(), R.id.title_text));
		App.waitFor(() -> "2人".equals(text(page, R.id.attendance_retroactive_fragment_has_sgin_num)));
		// For the earlier day only the hour is pinned. Page 1 of the register must also show two
		// signed children.
		assertTrue(text(row(signed, 0), R.id.attendance_retroactive_has_sign_activity_listview_item_time1).startsWith("08:"));
		App.waitFor(() -> "2人".equals(text(page(register, 1), R.id.attendance_retroactive_fragment_has_sgin_num)));
	}

	// ---- helpers, shared by the attendance and leave tests ----

	/** The newest swipe whose JSON text contains the fragment. */
	static JSONObject swipe(String fragment) throws Exception {
		// Scans the dumped swipes from last to first, so the latest in store order wins. Matching
		// is on raw text, so the fragment must be written as JSONObject.toString prints it, with
		// escaped quotes and no spaces.
		JSONArray swipes = new JSONArray(Backend.dump("swipes"));
		for (int i = swipes.length() - 1; i >= 0; i--) {
			if (swipes.getJSONObject(i).toString().contains(fragment)) {
				return swipes.getJSONObject(i);
			}
		}
		throw new AssertionError("no swipe with " + fragment);
	}

	/** The list of a page fragment of the safety log. */
	static ListView list(FragmentActivity activity, Class<? extends Fragment> type) {
		// Waits until the fragment exists and has built its view. Both safety log fragments use
		// the show_attendance_listview id.
		App.waitFor(() -> fragment(activity, type) != null && fragment(activity, type).getView() != null);
		return (ListView) fragment(activity, type).getView().findViewById(R.id.show_attendance_listview);
	}

	private static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
		// Returns the first attached fragment of the type, or null while none is attached.
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return fragment;
			}
		}
		return null;
	}

	/** The view of the register's in (0) or out (1) page. */
	static View page(FragmentActivity register, int index) {
		App.waitFor(() -> registerPage(register, index) != null);
		return registerPage(register, index);
	}

	private static View registerPage(FragmentActivity register, int index) {
		int found = 0;
		for (Fragment fragment : register.getSupportFragmentManager().getFragments()) {
			// Only register fragments with a built view are counted. found++ compares before
			// adding one, so index 0 matches the first such fragment and 1 the second. A fragment
			// whose view isn't built yet doesn't use up an index.
			if (fragment instanceof AttendanceRetroactiveFragment && fragment.getView() != null && found++ == index) {
				return fragment.getView();
			}
		}
		return null;
	}

	/** The names in one of the register's three lists. */
	static List<String> names(View page, int list) {
		// Each row is checked for the name ids of the three layouts (unsigned, signed, on leave),
		// and any present are added. A row with none adds nothing.
		AdapterView<?> view = (AdapterView<?>) page.findViewById(list);
		int[] ids = { R.id.attendance_retroactive_listview_item_textview, R.id.attendance_retroactive_has_sign_activity_listview_item_name,
				R.id.attendance_retroactive_leave_activity_listview_item_name };
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			View row = row(view, i);
			for (int id : ids) {
				if (row.findViewById(id) != null) {
					names.add(text(row, id));
				}
			}
		}
		return names;
	}

	/** Turns the wheels of the open date dialog to the day and confirms. */
	static void pickDate(LocalDate day) {
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		WheelView year = (WheelView) dialog.findViewById(R.id.year_wv);
		// The year wheel moves by the year difference from its current item, so its items need not
		// be indexed by year; a day last year moves it back one. Month and day wheels are
		// zero-based, so the 15th is item 14.
		year.setCurrentItem(year.getCurrentItem() + day.getYear() - LocalDate.now().getYear());
		((WheelView) dialog.findViewById(R.id.month_wv)).setCurrentItem(day.getMonthValue() - 1);
		((WheelView) dialog.findViewById(R.id.date_wv)).setCurrentItem(day.getDayOfMonth() - 1);
		dialog.findViewById(R.id.sure_btn).performClick();
	}
}
