/*
 * Robolectric tests that sign in as seeded accounts and check the attendance register, attendance
 * calendar, leave form, leave slips and fee screen against rows put into the Backend or read back
 * from it. Each test starts from a reset backend and app. It adds its own rows with Backend.add
 * before signing in, so that the screens load them. It then waits with App.waitFor, because the
 * screens fill in asynchronously. Leave rows, register pages, swipe lookup and date picking come
 * from helpers in LeaveFeeJobsTest and AttendanceJobsTest.
 */
package com.peltavik.activity.StudentsAttendance;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.peltavik.App;
import com.peltavik.Backend;
import com.peltavik.activity.R;
import com.peltavik.lib.db.util.SemesterMonthInfo;
import com.peltavik.util.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.peltavik.App.signInAndOpenFromGrid;
import static com.peltavik.App.openFromGrid;
import static com.peltavik.App.row;
import static com.peltavik.App.text;
import static com.peltavik.activity.StudentsAttendance.AttendanceJobsTest.names;
import static com.peltavik.activity.StudentsAttendance.AttendanceJobsTest.page;
import static com.peltavik.activity.StudentsAttendance.AttendanceJobsTest.swipe;
import static com.peltavik.activity.StudentsAttendance.LeaveFeeJobsTest.leave;
import static com.peltavik.activity.StudentsAttendance.LeaveFeeJobsTest.pickDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The rules the attendance, leave and fee jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceRulesTest {

	@Before
	public void setUp() {
		// Runs before every test, so rows added by an earlier test cannot shift counts such as
		// "1人" or the fee totals asserted here.
		App.resetBackendAndApp();
	}

	@Test
	public void registerListsLeaveSeparatelyAndUndoesSigning() throws Exception {
		// This is a pending slip (state 0) for student 103, from 08:00 to 18:00 today; leave()
		// gives it ParentId 11 because the student is 103.
		Backend.add("leaves", leave(21, 0, "发烧", 103, "08:00", "18:00"));
		FragmentActivity register = (FragmentActivity) signInAndOpenFromGrid("13800000002", "考勤管理");
		View in = page(register, 0);
		// The leave count label is the sign that the register's data has arrived; the list asserts
		// below are read only after it shows one student.
		App.waitFor(() -> "1人".equals(text(in, R.id.attendance_retroactive_fragment_has_leave_num)));
		// The student on leave shows only in the third list, not among the other two.
		assertEquals(Collections.emptyList(), names(in, R.id.attendance_retroactive_listview_one));
		assertEquals(List.of("陈小明"), names(in, R.id.attendance_retroactive_listview_two));
		assertEquals(List.of("刘洋"), names(in, R.id.attendance_retroactive_listview_three));
		ListView leaves = (ListView) in.findViewById(R.id.attendance_retroactive_listview_three);
		leaves.performItemClick(row(leaves, 0), 0, 0);
		// Tapping the row of the third list opens the slip screen, and its content is the Reason
		// of the seeded row.
		assertEquals("发烧", text(App.nextStarted().getWindow().getDecorView(), R.id.leave_audit_activity_content));

		// The title button moves the register to its second page, whose view page(register, 1)
		// returns.
		register.findViewById(R.id.title_out_btn).performClick();
		View out = page(register, 1);
		App.waitFor(() -> List.of("陈小明").equals(names(out, R.id.attendance_retroactive_listview_one)));
		// Signing the student listed here raises the signed count to one and writes a swipe, which
		// is checked two lines down.
		out.findViewById(R.id.attendance_retroactive_fragment_sign_btn).performClick();
		App.waitFor(() -> "1人".equals(text(out, R.id.attendance_retroactive_fragment_has_sgin_num)));
		ListView signed = (ListView) out.findViewById(R.id.attendance_retroactive_listview_two);
		assertEquals(View.GONE, row(signed, 0).findViewById(R.id.attendance_retroactive_has_sign_activity_listview_item_img).getVisibility());
		// swipe() is given a fragment of the stored JSON; the swipe carrying the teacher source
		// must belong to student 101.
		assertEquals(101, swipe("\"Source\":\"teacher\"").getInt("StudentId"));
		// Tapping the signed row undoes the signing: the unsigned count goes back to one and no
		// teacher-sourced swipe is left in the store.
		signed.performItemClick(row(signed, 0), 0, 0);
		App.waitFor(() -> "1人".equals(text(out, R.id.attendance_retroactive_fragment_no_sgin_num)));
		assertFalse(Backend.dump("swipes").contains("teacher"));
	}

	@Test
	public void calendarCountsAttendanceLeaveAndAbsence() {
		YearMonth month = YearMonth.now().minusMonths(6);
		List<LocalDate> schoolDays = new ArrayList<LocalDate>();
		// School days here are Monday to Friday, weekday values 1 to 5; weekends never count.
		for (int d = 1; d <= month.lengthOfMonth(); d++) {
			if (month.atDay(d).getDayOfWeek().getValue() <= 5) {
				schoolDays.add(month.atDay(d));
			}
		}
		for (int i = 0; i < 3; i++) {
			// The three swipes get Ids 9000, 9001 and 9002 from the string "900" + i, all at 08:10
			// on the first three school days.
			Backend.add("swipes", "{\"Id\":900" + i + ",\"StudentId\":101,\"Time\":\"" + schoolDays.get(i) + " 08:10:00\",\"Card\":\"\",\"Photo\":\"\",\"State\":0,\"ReadBy\":[],\"Source\":\"card\"}");
		}
		LocalDate sick = schoolDays.get(3);
		// An approved sick leave (State 1) covers the fourth school day, so that day is neither
		// attended nor absent.
		Backend.add("leaves", "{\"Id\":30,\"StudentId\":101,\"ParentId\":10,\"Type\":\"病假\",\"Start\":\"" + sick + " 08:00\",\"End\":\"" + sick
				+ " 18:00\",\"Reason\":\"咳嗽\",\"State\":1,\"Time\":\"" + sick + " 07:00:00\",\"AuditorId\":2}");

		Activity main = App.signIn("13800000010", "123456");
		// With the semester months already read, the first tap on the month field opens the picker
		// at once, instead of only fetching the months.
		App.waitFor(() -> SemesterMonthInfo.read() != null);
		openFromGrid(main, "安全日志").findViewById(R.id.title_next_layout).performClick();
		Activity calendar = App.nextStarted();
		View screen = calendar.getWindow().getDecorView();
		// The current month's first load must be in before another month is picked, or it could
		// land after the picked one and overwrite it.
		App.waitFor(() -> text(screen, R.id.look_over_attendance_activity_ying).startsWith("应出勤"));
		calendar.findViewById(R.id.look_over_attendance_activity_time).performClick();
		((WheelView) App.latestPopupContent().findViewById(R.id.choose_month_wheel)).setCurrentItem(6);
		App.latestPopupContent().findViewById(R.id.choose_month_ok_btn).performClick();
		// The due count leaves out the leave day. With 22 school days it reads 21, attendance 3
		// and absence 22 - 4 = 18.
		App.waitFor(() -> text(screen, R.id.look_over_attendance_activity_ying).equals("应出勤" + (schoolDays.size() - 1)));
		assertEquals("出勤  3", text(screen, R.id.look_over_attendance_activity_yes));
		assertEquals("缺勤  " + (schoolDays.size() - 4), text(screen, R.id.look_over_attendance_activity_no));
		GridView grid = (GridView) calendar.findViewById(R.id.look_over_attendance_activity_gridview);
		// Weekday values run from Monday 1 to Sunday 7, and % 7 turns Sunday into 0. Day d then
		// sits at cell blanks + d. For a month starting on Wednesday, blanks = 3 - 1 = 2, so day 1
		// is at cell 3. For one starting on Sunday, blanks = -1, so day 1 is at cell 0.
		int blanks = month.atDay(1).getDayOfWeek().getValue() % 7 - 1;
		// The leave day's cell has the color_ffffff background, and the fifth school day, with
		// neither swipe nor leave, has color_ff263e.
		assertEquals(calendar.getResources().getColor(R.color.color_ffffff), colour(grid, blanks + sick.getDayOfMonth()));
		assertEquals(calendar.getResources().getColor(R.color.color_ff263e), colour(grid, blanks + schoolDays.get(4).getDayOfMonth()));
	}

	@Test
	public void leaveFormShowsItsChecks() {
		// The first submit has no reason typed, so the reason check is the one reported.
		Activity leave = signInAndOpenFromGrid("13800000010", "请假");
		View submit = leave.findViewById(R.id.leave_activity_ok_layout);
		submit.performClick();
		assertEquals("请填写请假原因", ShadowToast.getTextOfLatestToast());
		((LinearLayout) leave.findViewById(R.id.leave_activity_name_layout)).getChildAt(0).performClick();
		((EditText) leave.findViewById(R.id.leave_activity_edit)).setText("回外婆家");
		submit.performClick();
		assertEquals("没有选择学生", ShadowToast.getTextOfLatestToast());
		((LinearLayout) leave.findViewById(R.id.leave_activity_name_layout)).getChildAt(0).performClick();
		// An end day of yesterday lies before the start day, which the form reports as an end time
		// earlier than the start time.
		pickDay(leave, R.id.leave_activity_end_time, LocalDate.now().minusDays(1));
		submit.performClick();
		App.waitFor(() -> "结束时间不能早于开始时间".equals(ShadowToast.getTextOfLatestToast()));
		// None of the three rejected submits stored a row with this reason.
		assertFalse(Backend.dump("leaves").contains("回外婆家"));
	}

	@Test
	public void confirmedSlipShowsAsConfirmedOrAttendedToParent() {
		Backend.add("leaves", leave(21, 0, "下午看牙", 101, "12:00", "18:00"));
		Backend.add("leaves", leave(22, 1, "上午打疫苗", 101, "08:00", "12:00"));
		// 陈小明's swipe back at its seeded hour (08:01, within the morning slip), which the stand-in moves before its start early in the day
		Backend.set("swipes", 1, "Time", App.daysAgo(0) + " 08:01:23");
		Activity main = App.signIn("13800000002", "123456");
		((ViewPager) main.findViewById(R.id.main_activity_viewpager)).setCurrentItem(3);
		// Page 3 of the main pager is the one holding the leave-management entry.
		main.findViewById(R.id.me_fragment_leave_layout).performClick();
		ListView slips = (ListView) App.nextStarted().findViewById(R.id.leave_management_activity_listView);
		App.waitFor(() -> slips.getAdapter().getCount() > 0);
		slips.performItemClick(row(slips, 1), 1, 1);
		View slip = App.nextStarted().getWindow().getDecorView();
		assertEquals("下午看牙", text(slip, R.id.leave_audit_activity_content));
		slip.findViewById(R.id.leave_audit_activity_audit_btn).performClick();
		// Confirming turns the button's own label to "已确认".
		App.waitFor(() -> "已确认".equals(text(slip, R.id.leave_audit_activity_audit_btn)));

		// The parent now sees the morning slip, which has a swipe inside its hours, as "有考勤", and
		// the afternoon slip confirmed by the teacher as "已确认".
		signInAndOpenFromGrid("13800000010", "请假").findViewById(R.id.title_next_layout).performClick();
		ListView history = (ListView) App.nextStarted().findViewById(R.id.leave_state_list);
		App.waitFor(() -> history.getAdapter().getCount() >= 2);
		assertEquals("有考勤", text(row(history, 0), R.id.student_leave_history_listview_item_state));
		assertEquals("已确认", text(row(history, 1), R.id.student_leave_history_listview_item_state));
	}

	@Test
	public void feeTotalsFollowStoredOrders() {
		// This is a paid order of 150.5 for this month. It raises the paid figure to 1710.5 and
		// the total to 1760 + 1710.5 = 3470.5, while the amount still due stays 1760.
		Backend.add("orders", "{\"Id\":40,\"StudentId\":103,\"Month\":\"" + YearMonth.now() + "\",\"Item\":\"午托费\",\"Amount\":150.5,\"Paid\":1,\"PaidTime\":\"\"}");
		Activity fees = signInAndOpenFromGrid("13800000011", "缴费管理");
		View screen = fees.getWindow().getDecorView();
		App.waitFor(() -> text(screen, R.id.payment_students_activity_all_rmb).equals("本次应缴：1760元"));
		assertEquals("已缴：1710.5元", text(screen, R.id.payment_students_activity_already_rmb));
		assertEquals("总额：3470.5元", text(screen, R.id.payment_students_activity_total_rmb));
		// The earliest unpaid month is shown as yyyy年MM月, built from YearMonth's yyyy-MM by
		// turning the dash into 年 and adding 月.
		assertEquals("未缴3项，共1760元，最早一项为" + YearMonth.now().toString().replace("-", "年") + "月", text(screen, R.id.payment_students_activity_msg2));
		// The first row's month total is 1910.5, which is 1760 still due plus the 150.5 paid order
		// in the same month.
		assertEquals("1910.5元", text(row((ListView) fees.findViewById(R.id.payment_students_activity_listView), 0), R.id.payment_for_student_activity_listview_item_total));
		// The title button, which opens the child picker in LeaveFeeJobsTest, is hidden on this
		// account.
		assertEquals(View.GONE, fees.findViewById(R.id.title_next_layout).getVisibility());
	}

	private static int colour(GridView grid, int position) {
		// This cast fails with ClassCastException if the cell's background is not a plain
		// ColorDrawable.
		return ((ColorDrawable) row(grid, position).getBackground()).getColor();
	}
}
