/*
 * Robolectric tests of the staff attendance screens. They cover the principal's dashboard, with
 * four counts and a grid of teachers without a punch, punching those teachers in at a chosen time,
 * the detail by section, an investor's kindergarten list, a teacher's own month and daily log, and
 * giving a teacher another working-time slot. Lateness and absence are judged against the slot
 * each teacher has on the chosen day. Tests seed punches, users and staffSlots through the Backend
 * before signing in, and read screens with the StaffSteps helpers.
 */
package com.peltavik.activity.TeacherAttendance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TimePicker;

import com.peltavik.App;
import com.peltavik.Backend;
import com.peltavik.activity.ImagePagerActivity;
import com.peltavik.activity.R;
import com.peltavik.util.GetWeek;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.peltavik.App.signInAndOpenFromGrid;
import static com.peltavik.App.text;
import static com.peltavik.activity.TeacherAttendance.StaffSteps.position;
import static com.peltavik.activity.TeacherAttendance.StaffSteps.records;
import static com.peltavik.activity.TeacherAttendance.StaffSteps.tap;
import static com.peltavik.activity.TeacherAttendance.StaffSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The staff attendance dashboard, a teacher's own month, working hours; lateness, absence and today-only punches. */
@RunWith(RobolectricTestRunner.class)
public class StaffAttendanceJobsTest {

	/**
	 * Read once when the class loads, as yyyy-MM-dd, and used as the date part of punch times.
	 */
	private static final String TODAY = LocalDate.now().toString();

	@Before
	public void setUp() {
		// The reset must come first, so the Backend.set below edits the freshly seeded punch.
		App.resetBackendAndApp();
		// 李老师's punch back at its seeded hour (late at 08:10), which the stand-in moves before its start early in the day
		Backend.set("punches", 757, "Time", TODAY + " 08:10:27");
	}

	@Test
	public void principalPunchesMissingTeachersInAndOpensOnesMonth() {
		Activity board = signInAndOpenFromGrid("13800000001", "老师考勤");
		App.waitFor(() -> text(board, R.id.activity_teachers_attendance_detial_oneText).startsWith("出勤"));
		// One teacher has punched at 08:10, late for an 08:00 start; the other two have no punch
		// and make up the grid.
		assertEquals(Arrays.asList("出勤：1人", "缺勤：2人", "迟到：1人", "早退：0人"), counts(board));
		assertEquals(Arrays.asList("张老师", "赵阿姨"), texts(grid(board), R.id.gridview_teachers_attendance_item_name));

		board.findViewById(R.id.activity_teachers_attendance_ok_btn).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		TimePicker time = (TimePicker) picker.findViewById(R.id.timePicker);
		// The picked time is 07:50, so the punches written for the two missing teachers are not
		// late.
		time.setCurrentHour(7);
		time.setCurrentMinute(50);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.waitFor(() -> text(board, R.id.activity_teachers_attendance_detial_twoText).equals("缺勤：0人"));
		// Both missing teachers now count as present. The late count stays 1, and the grid of
		// unpunched teachers empties.
		assertEquals(Arrays.asList("出勤：3人", "缺勤：0人", "迟到：1人", "早退：0人"), counts(board));
		assertEquals(0, grid(board).getAdapter().getCount());
		// Exactly two punches are stored at TODAY 07:50:00, one for each teacher who was missing.
		assertEquals(2, records("punches", "Time", TODAY + " 07:50:00").size());

		board.findViewById(R.id.activity_teachers_attendance_detial_layout).performClick();
		Activity detail = App.nextStarted();
		ListView sections = (ListView) detail.findViewById(R.id.activity_teacher_attendance_detail_listview);
		// Sections appear only for kinds with people, here normal attendance and late.
		assertEquals(Arrays.asList("正常出勤", "迟到"), texts(sections, R.id.listview_teacher_attendance_detail_text));
		GridView late = (GridView) App.row(sections, 1).findViewById(R.id.listview_teacher_attendance_detail_gridview);
		assertEquals(Collections.singletonList("08:10"), texts(late, R.id.gridview_teacher_attendance_detail_listview_item_time));
		tap(late, 0);
		// Tapping the late teacher's cell opens that teacher's month, titled with their name.
		assertEquals("李老师的考勤", text(App.nextStarted(), R.id.title_text));
	}

	@Test
	public void investorPicksTheKindergartenFirst() {
		Activity gartens = signInAndOpenFromGrid("13800000020", "老师考勤");
		ListView list = (ListView) gartens.findViewById(R.id.activity_teacher_attendance_garten_list_list);
		// position() returns -1 until the row exists, so the wait ends once the list has loaded
		// that kindergarten.
		App.waitFor(() -> position(list, R.id.listview_activity_teacher_attendance_garten_list_name, "彩虹幼儿园") >= 0);
		tap(list, position(list, R.id.listview_activity_teacher_attendance_garten_list_name, "彩虹幼儿园"));
		Activity board = App.nextStarted();
		App.waitFor(() -> text(board, R.id.activity_teachers_attendance_detial_oneText).startsWith("出勤"));
		// The chosen kindergarten has one teacher and no punches today, so all four counts except
		// absence are zero.
		assertEquals(Arrays.asList("出勤：0人", "缺勤：1人", "迟到：0人", "早退：0人"), counts(board));
		assertEquals(Collections.singletonList("吴老师"), texts(grid(board), R.id.gridview_teachers_attendance_item_name));
	}

	@Test
	public void teacherReadsOwnMonthADayAndThePunchPhotos() {
		Activity month = signInAndOpenFromGrid("13800000002", "老师考勤");
		// The slot label is the sign that the month has loaded.
		App.waitFor(() -> text(month, R.id.activity_teacher_self_attendance_work_time).equals("上班时间段：08:00-17:00"));
		int today = LocalDate.now().getDayOfMonth();
		assertEquals(String.valueOf(today), text(month, R.id.activity_teacher_self_attendance_days));
		assertEquals("缺勤：0天", text(month, R.id.activity_teacher_self_attendance_no_days));

		// The month grid starts with GetWeek.getWeek(0) - 1 leading cells, so today is at that
		// number plus today - 1. For example, getWeek(0) = 3 and day 10 give cell 11.
		tap((GridView) month.findViewById(R.id.activity_teacher_self_attendance_gridview), GetWeek.getWeek(0) - 1 + today - 1);
		View day = App.latestPopupContent();
		ListView punches = (ListView) day.findViewById(R.id.popwindow_teacher_today_attendance_detail_listview);
		// The day pop-up lists the 08:10 punch marked as late against the 08:00 start.
		assertEquals("08:10(迟到)", texts(punches, R.id.listview_popwindow_teacher_today_attendance_teatail_item_text).get(0));

		month.findViewById(R.id.title_next_layout).performClick();
		Activity log = App.nextStarted();
		ListView days = (ListView) log.findViewById(R.id.activity_teacher_self_attendance_detail_listview);
		// The log has one row per day of the month so far, with today at row 0.
		App.waitFor(() -> days.getAdapter().getCount() == today);
		assertEquals(TODAY, texts(days, R.id.listview_teacher_self_attendance_detail_text).get(0));
		GridView photos = (GridView) App.row(days, 0).findViewById(R.id.listview_teacher_self_attendance_detail_gridview);
		assertEquals("迟到", texts(photos, R.id.gridview_teacher_self_attendance_detail_listview_item_description).get(0));
		tap(photos, 0);
		// The intent is read from the log screen's shadow. It targets ImagePagerActivity and
		// passes the punch photo's address as "image_url".
		Intent pager = shadowOf(log).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		assertEquals("http://img.school.example/punch.png", pager.getStringExtra("image_url"));
	}

	@Test
	public void principalGivesATeacherAnotherSlot() {
		Activity board = signInAndOpenFromGrid("13800000001", "老师考勤");
		board.findViewById(R.id.title_next_layout).performClick();
		Activity hours = App.nextStarted();
		ListView teachers = (ListView) hours.findViewById(R.id.activity_teacher_working_time_listview);
		App.waitFor(() -> position(teachers, R.id.listview_teacher_work_time_item_work_name, "张老师") >= 0);
		tap(teachers, position(teachers, R.id.listview_teacher_work_time_item_work_name, "张老师"));
		Activity detail = App.nextStarted();
		assertEquals("员工卡号：3100000003", text(detail, R.id.activity_teacher_working_time_detail_card));
		// The teacher's slot in force before the change is 08:30-17:30.
		assertEquals("08:30-17:30", text(detail, R.id.activity_teacher_working_time_detail_class_work_time));

		detail.findViewById(R.id.activity_teacher_working_time_detail_class_work_time_layout).performClick();
		Activity set = App.nextStarted();
		ListView slots = (ListView) set.findViewById(R.id.activity_set_teacher_working_time_listview);
		App.waitFor(() -> position(slots, R.id.listview_set_teacher_work_time_item_time, "08:00-17:00") >= 0);
		App.row(slots, position(slots, R.id.listview_set_teacher_work_time_item_time, "08:00-17:00")).performClick();
		// The title button saves the picked slot; the screen then reports "设置完成" and finishes.
		set.findViewById(R.id.title_next_layout).performClick();
		App.waitFor(() -> "设置完成".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(set.isFinishing());
		List<org.json.JSONObject> given = records("staffSlots", "UserId", 3);
		// Only the last staffSlots record for user 3 is checked, so earlier records for that user
		// don't affect the result.
		assertEquals(1, given.get(given.size() - 1).optInt("SlotId"));
	}

	@Test
	public void latenessIsReckonedAgainstEachTeachersSlotInForce() {
		// Both new punches are at 08:20, for teachers 3 and 4, each under their own slot.
		Backend.add("punches", "{\"Id\":9001,\"TeacherId\":3,\"Time\":\"" + TODAY + " 08:20:00\",\"Photo\":\"\",\"State\":1}");
		Backend.add("punches", "{\"Id\":9002,\"TeacherId\":4,\"Time\":\"" + TODAY + " 08:20:00\",\"Photo\":\"\",\"State\":1}");
		Activity board = signInAndOpenFromGrid("13800000001", "老师考勤");
		App.waitFor(() -> text(board, R.id.activity_teachers_attendance_detial_oneText).startsWith("出勤"));
		// 08:20 is late for 赵阿姨 (08:00-17:00), on time for 张老师 (08:30-17:30)
		assertEquals(Arrays.asList("出勤：3人", "缺勤：0人", "迟到：2人", "早退：0人"), counts(board));

		// This slot record is added after the board has loaded, so only the reload through pickDay
		// sees it. From today, slot 2 makes 08:20 on time for teacher 4, and the late count drops
		// to one.
		Backend.add("staffSlots", "{\"UserId\":4,\"SlotId\":2,\"Since\":\"" + TODAY + " 00:00:00\"}");
		pickDay(board, LocalDate.now().getDayOfMonth());
		App.waitFor(() -> text(board, R.id.activity_teachers_attendance_detial_threeText).equals("迟到：1人"));
		// After a day is picked from the pop-up, the punch-in button is hidden, even for today.
		assertEquals(View.GONE, board.findViewById(R.id.activity_teachers_attendance_ok_btn).getVisibility());
	}

	@Test
	public void pastDaysAreShownButNotPunchedAndKeepTheirSlot() {
		int today = LocalDate.now().getDayOfMonth();
		// Yesterday must be in this month's date pop-up, so the test is skipped on the first day
		// of the month.
		Assume.assumeTrue("the date picker offers days of this month only", today > 1);
		// A new teacher (user 5) with no punches is counted absent on the past day.
		Backend.add("users", "{\"UserId\":5,\"UserName\":\"13800000005\",\"PassWord\":\"123456\",\"NickName\":\"钱老师\",\"Sex\":\"女\",\"Role\":\"3\","
				+ "\"OrganizationId\":1,\"TeacherClassId\":0,\"HomeCircleId\":-1,\"Authorities\":[]}");
		// Teacher 4's new slot starts today, so yesterday is still judged by the slot she had
		// then.
		Backend.add("staffSlots", "{\"UserId\":4,\"SlotId\":2,\"Since\":\"" + TODAY + " 00:00:00\"}");
		Activity board = signInAndOpenFromGrid("13800000001", "老师考勤");
		App.waitFor(() -> text(board, R.id.activity_teachers_attendance_detial_oneText).startsWith("出勤"));
		// Before any day is picked, the punch-in button shows.
		assertEquals(View.VISIBLE, board.findViewById(R.id.activity_teachers_attendance_ok_btn).getVisibility());

		pickDay(board, today - 1);
		App.waitFor(() -> text(board, R.id.activity_teachers_attendance_detial_twoText).equals("缺勤：1人"));
		// yesterday 赵阿姨 left after 17:00, on time for the slot she had then
		assertEquals(Arrays.asList("出勤：3人", "缺勤：1人", "迟到：0人", "早退：0人"), counts(board));
		assertEquals(View.GONE, board.findViewById(R.id.activity_teachers_attendance_ok_btn).getVisibility());
		// Only the new teacher lacks a punch yesterday, so the grid holds one cell.
		assertEquals(Collections.singletonList("钱老师"), texts(grid(board), R.id.gridview_teachers_attendance_item_name));
		Dialog before = ShadowDialog.getLatestDialog();
		tap(grid(board), 0);
		// Tapping the cell of a past day shows no new dialog and stores no punch for that teacher.
		assertSame(before, ShadowDialog.getLatestDialog());
		assertEquals(0, records("punches", "TeacherId", 5).size());
	}

	private static void pickDay(Activity board, int day) {
		board.findViewById(R.id.activity_teachers_attendance_time_layout).performClick();
		View dates = App.latestPopupContent();
		// The cell index uses the same offset as the teacher's month grid: getWeek(0) - 1 leading
		// cells plus day - 1.
		tap((GridView) dates.findViewById(R.id.pop_date_gridview), GetWeek.getWeek(0) - 1 + day - 1);
	}

	private static GridView grid(Activity board) {
		return (GridView) board.findViewById(R.id.activity_teachers_attendance_gridview);
	}

	private static List<String> counts(Activity board) {
		// The four labels are read in board order: present, absent, late, left early.
		return Arrays.asList(text(board, R.id.activity_teachers_attendance_detial_oneText), text(board, R.id.activity_teachers_attendance_detial_twoText),
				text(board, R.id.activity_teachers_attendance_detial_threeText), text(board, R.id.activity_teachers_attendance_detial_fourText));
	}
}
