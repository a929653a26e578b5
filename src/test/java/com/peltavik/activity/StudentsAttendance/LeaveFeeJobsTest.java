/*
 * Robolectric tests of a parent asking for leave and reading the month's history, a class teacher
 * confirming a slip from the home feed and the Me tab, and a parent's fee notice for each child.
 * Each test starts from a reset backend, drives the screens, waits for asynchronous loads with
 * App.waitFor, and checks both the screens and the JSON the Backend then holds. The static helpers
 * leave() and pickDay() are also used by AttendanceRulesTest.
 */
package com.peltavik.activity.StudentsAttendance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.peltavik.App;
import com.peltavik.Backend;
import com.peltavik.activity.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.YearMonth;

import static com.peltavik.App.signInAndOpenFromGrid;
import static com.peltavik.App.row;
import static com.peltavik.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A parent asks for leave and reads its state, a class teacher confirms it, a parent's fees. */
@RunWith(RobolectricTestRunner.class)
public class LeaveFeeJobsTest {

	@Before
	public void setUp() {
		// The reset keeps Ids and counts asserted below, such as new slips 7 and 8 or four slips
		// in the list, from depending on earlier tests.
		App.resetBackendAndApp();
	}

	@Test
	public void parentAsksLeaveForBothChildren() throws Exception {
		Activity leave = signInAndOpenFromGrid("13800000010", "请假");
		((LinearLayout) leave.findViewById(R.id.leave_activity_name_layout)).getChildAt(1).performClick();
		((RadioButton) leave.findViewById(R.id.leave_activity_radio_btn2)).setChecked(true);
		LocalDate tomorrow = LocalDate.now().plusDays(1);
		// Only the days are picked; the stored Start and End get 08:00 and 18:00 from the form.
		pickDay(leave, R.id.leave_activity_start_time, tomorrow);
		pickDay(leave, R.id.leave_activity_end_time, tomorrow.plusDays(1));
		((EditText) leave.findViewById(R.id.leave_activity_edit)).setText("水痘，在家隔离");
		leave.findViewById(R.id.leave_activity_ok_layout).performClick();
		App.waitFor(() -> "请假提交成功".equals(ShadowToast.getTextOfLatestToast()));

		// The dump is JSON text, so the checks match substrings and depend on field order as
		// stored.
		String leaves = Backend.dump("leaves");
		assertTrue(leaves.contains("{\"Id\":7,\"StudentId\":101,\"ParentId\":10,\"Type\":\"病假\",\"Start\":\"" + tomorrow + " 08:00\",\"End\":\""
				+ tomorrow.plusDays(1) + " 18:00\",\"Reason\":\"水痘，在家隔离\",\"State\":0"));
		assertTrue(leaves.contains("{\"Id\":8,\"StudentId\":102,"));
		String feed = Backend.dump("feed");
		// Each slip also makes a feed row for a different user (2 and 3), carrying the slip's Id
		// and a title with the child's name.
		assertTrue(feed.contains("{\"UserId\":2,\"Id\":7,\"Type\":\"请假\",\"Title\":\"陈小明请假\""));
		assertTrue(feed.contains("{\"UserId\":3,\"Id\":8,\"Type\":\"请假\",\"Title\":\"陈小红请假\""));
	}

	@Test
	public void parentReadsLeaveHistoryOfTheMonth() {
		// Both slips are for today and student 101. The 23:0(id % 10) written time makes slip 22
		// (23:02) the newest, so it is row 0 and shows confirmed, and slip 21 is row 1 and shows
		// unconfirmed.
		Backend.add("leaves", leave(21, 0, "看牙医", 101, "12:00", "18:00"));
		Backend.add("leaves", leave(22, 1, "外出旅行", 101, "12:00", "18:00"));
		Activity leave = signInAndOpenFromGrid("13800000010", "请假");
		leave.findViewById(R.id.title_next_layout).performClick();
		Activity history = App.nextStarted();
		// The title is the current month, with yyyy-MM rewritten as yyyy年MM月, followed by the
		// history label.
		assertEquals(YearMonth.now().toString().replace("-", "年") + "月请假历史", text(history.getWindow().getDecorView(), R.id.title_text));
		ListView list = (ListView) history.findViewById(R.id.leave_state_list);
		App.waitFor(() -> list.getAdapter().getCount() >= 2);
		View newest = row(list, 0);
		assertEquals("姓名：陈小明", text(newest, R.id.student_leave_history_listview_item_name));
		assertEquals("备注：外出旅行", text(newest, R.id.student_leave_history_listview_item_content));
		assertEquals("已确认", text(newest, R.id.student_leave_history_listview_item_state));
		assertEquals("未确认", text(row(list, 1), R.id.student_leave_history_listview_item_state));
		// The time line joins start and end, each as date and time, with " ~ ".
		assertEquals("时间：" + LocalDate.now() + " 12:00 ~ " + LocalDate.now() + " 18:00", text(row(list, 1), R.id.student_leave_history_listview_item_strat_end));
	}

	@Test
	public void classTeacherConfirmsSlipFromHomePageAndMeTab() throws Exception {
		Activity main = App.signIn("13800000002", "123456");
		ListView messages = (ListView) main.findViewById(R.id.news_fragment_listview);
		App.waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getCount() > 0);
		// Every message row titled with the child's leave is clicked, and the slip screen that
		// opens is then taken from App.nextStarted.
		for (int i = 0; i < messages.getAdapter().getCount(); i++) {
			View message = row(messages, i);
			if (text(message, R.id.news_fragment_listview_item_title).equals("陈小明请假")) {
				message.performClick();
			}
		}
		Activity slip = App.nextStarted();
		View screen = slip.getWindow().getDecorView();
		App.waitFor(() -> "陈小明".equals(text(screen, R.id.leave_audit_activity_name)));
		assertEquals("发烧，在家休息一天", text(screen, R.id.leave_audit_activity_content));
		// With no father's number stored, the screen shows "暂无" for it.
		assertEquals("暂无", text(screen, R.id.leave_audit_activity_f_tel));
		slip.findViewById(R.id.leave_audit_activity_m_tel).performClick();
		// The call intent is read from the application's shadow, which records it without a dialer
		// having to exist.
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000010", call.getDataString());
		View ok = slip.findViewById(R.id.leave_audit_activity_audit_btn);
		// The button is scrolled into view, and the check below needs it to have height and its
		// bottom edge, at[1] + height, to lie within the decor view.
		ok.requestRectangleOnScreen(new Rect(0, 0, ok.getWidth(), ok.getHeight()), true);
		int[] at = new int[2];
		ok.getLocationInWindow(at);
		assertTrue(ok.getHeight() > 0 && at[1] + ok.getHeight() <= screen.getHeight());
		slip.findViewById(R.id.leave_audit_activity_audit_btn).performClick();
		App.waitFor(() -> "已确认".equals(text(screen, R.id.leave_audit_activity_audit_btn)));
		assertTrue(Backend.dump("leaves").contains("{\"Id\":1,\"StudentId\":101,\"ParentId\":10,\"Type\":\"病假\""));
		// The first stored leave row now has State 1, the confirmed state.
		assertEquals(1, new JSONArray(Backend.dump("leaves")).getJSONObject(0).getInt("State"));

		((ViewPager) main.findViewById(R.id.main_activity_viewpager)).setCurrentItem(3);
		main.findViewById(R.id.me_fragment_leave_layout).performClick();
		Activity slips = App.nextStarted();
		ListView list = (ListView) slips.findViewById(R.id.leave_management_activity_listView);
		// The Me tab's list waits for exactly four slips, with the newest at row 0 and an older,
		// already confirmed slip of another student at row 3.
		App.waitFor(() -> list.getAdapter().getCount() == 4);
		assertEquals("陈小明", text(row(list, 0), R.id.leave_management_listview_item_name));
		list.performItemClick(row(list, 3), 3, 3);
		Activity older = App.nextStarted();
		assertEquals("刘洋", text(older.getWindow().getDecorView(), R.id.leave_audit_activity_name));
		assertEquals("已确认", text(older.getWindow().getDecorView(), R.id.leave_audit_activity_audit_btn));
	}

	@Test
	public void parentReadsFeeNoticePerChild() {
		Activity fees = signInAndOpenFromGrid("13800000010", "缴费管理");
		View screen = fees.getWindow().getDecorView();
		// For the first child, the amount due is 1860, and the total is 1860 + 3120 paid = 4980.
		App.waitFor(() -> text(screen, R.id.payment_students_activity_all_rmb).equals("本次应缴：1860元"));
		assertEquals("陈小明", text(screen, R.id.payment_students_activity_name));
		assertEquals("已缴：3120元", text(screen, R.id.payment_students_activity_already_rmb));
		assertEquals("总额：4980元", text(screen, R.id.payment_students_activity_total_rmb));
		assertEquals("大一班 陈小明 缴费通知", text(screen, R.id.payment_students_activity_msg1));
		ListView items = (ListView) fees.findViewById(R.id.payment_students_activity_listView);
		assertEquals(7, items.getAdapter().getCount());
		View first = row(items, 0);
		// The first row carries the month header, as yyyy年MM月, with the unpaid item and its month
		// total.
		assertEquals(YearMonth.now().toString().replace("-", "年") + "月", text(first, R.id.payment_for_student_activity_listview_item_title));
		assertEquals("1560元", text(first, R.id.payment_for_student_activity_listview_item_total));
		assertEquals("保育费（未缴）", text(first, R.id.payment_for_student_activity_listview_item_name));
		// Row 1 hides its month header layout, so only row 0 shows that month's title.
		assertEquals(View.GONE, row(items, 1).findViewById(R.id.payment_for_student_activity_listview_item_title_layout).getVisibility());

		// The title button opens a child picker, and choosing row 1 with OK reloads the notice for
		// the second child.
		fees.findViewById(R.id.title_next_layout).performClick();
		View picker = App.latestPopupContent();
		ListView children = (ListView) picker.findViewById(R.id.select_student_dialog_listview);
		row(children, 1).performClick();
		picker.findViewById(R.id.select_student_dialog_ok_btn).performClick();
		App.waitFor(() -> text(screen, R.id.payment_students_activity_all_rmb).equals("本次应缴：360元"));
		// The name now carries " >" after it, and the total drops to 4080.
		assertEquals("陈小红 >", text(screen, R.id.payment_students_activity_name));
		assertEquals("总额：4080元", text(screen, R.id.payment_students_activity_total_rmb));
	}

	/** A slip of a child for today between two times, written late today. */
	static String leave(int id, int state, String reason, int student, String from, String to) {
		String today = LocalDate.now().toString();
		// ParentId is 11 for student 103 and 10 for any other student. The minute is 0 followed by
		// id % 10, a single digit, so id 21 gives 23:01:00 and id 22 gives 23:02:00; ids with the
		// same last digit get the same time.
		return "{\"Id\":" + id + ",\"StudentId\":" + student + ",\"ParentId\":" + (student == 103 ? 11 : 10) + ",\"Type\":\"事假\",\"Start\":\"" + today
				+ " " + from + "\",\"End\":\"" + today + " " + to + "\",\"Reason\":\"" + reason + "\",\"State\":" + state + ",\"Time\":\"" + today
				+ " 23:0" + id % 10 + ":00\",\"AuditorId\":0}";
	}

	/** Taps a date line of the leave form and picks the day in its pop-up. */
	static void pickDay(Activity leave, int line, LocalDate day) {
		// The tap opens a pop-up, and App.latestPopupContent returns its content.
		leave.findViewById(line).performClick();
		View popup = App.latestPopupContent();
		((DatePicker) popup.findViewById(R.id.datepicker)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		// The pop-up's button applies the picked date to the tapped line.
		popup.findViewById(R.id.select_time_dialog_btn).performClick();
	}
}
