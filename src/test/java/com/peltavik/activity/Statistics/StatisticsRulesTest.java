/*
 * Clicks each visible statistics row and reads the intent it starts, to check which rows each
 * account sees and which screen each opens. The 0020 account gets six school-wide screens and the
 * 0001 account gets all ten for its kindergarten. The 0002 account gets class screens for class
 * 11, plus rows unlocked by permission grants written to the device. A last test adds records
 * inside and outside the month on show, reloads it, and checks that only that month's records
 * count.
 */
package com.peltavik.activity.Statistics;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.peltavik.App;
import com.peltavik.Backend;
import com.peltavik.activity.R;
import com.peltavik.lib.db.util.UserCompetenceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.peltavik.App.text;
import static com.peltavik.activity.Statistics.Stats.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Which statistics rows each role sees and where each leads; figures follow the records of the month asked. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsRulesTest {

	/**
	 * Every statistics row in on-screen order. destinations walks this array, so expected lists
	 * follow this order and hidden rows simply drop out.
	 */
	private static final int[] ROWS = { R.id.teacher_attendance_statistics_activity, R.id.financial_statements_statistics_activity,
			R.id.payment_statistics_activity, R.id.expenditure_statistics_activity, R.id.message_statistics_activity, R.id.homecricle_statistics_activity,
			R.id.active_statistics_activity, R.id.warning_statistics_activity, R.id.attendance_statistics_activity, R.id.leave_statistics_activity };

	@Before
	public void setUp() {
		App.resetBackendAndApp();
	}

	@Test
	public void investorSeesSchoolWideRowsLeadingToEverySchool() {
		assertEquals(Arrays.asList("SchoolsTeacherAttendanceActivity", "FinancialStatementsActivity", "SchoolsPaymentActivity", "ExpenditureActivity",
				"WarningActivity", "SchoolsAttendanceActivity"), destinations(statistics("13800000020")));
	}

	@Test
	public void principalSeesEveryRowLeadingToOwnKindergarten() {
		assertEquals(Arrays.asList("TeacherAttendanceActivity", "FinancialStatementsActivity", "PaymentActivity", "ExpenditureActivity",
				"MessageDataActivity", "HomeCricleStatisticsActivity", "ActiveDataActivity", "WarningClassActivity", "SchoolAttendanceActivity",
				"LeaveStatisticsActivity"), destinations(statistics("13800000001")));
	}

	@Test
	public void classTeacherSeesOwnClassAndGrantedRows() {
		Activity main = App.signIn("13800000002", "123456");
		assertEquals(Arrays.asList("MessageDataActivity", "HomeCricleStatisticsActivity", "ActiveDataActivity", "ClassAttendanceActivity 11",
				"LeaveClassStatisticsActivity 11"), destinations(statistics(main)));
		// Granting 22 and 24 adds the class fee row and the warning row to what the same user
		// sees.
		grant(22, 24);
		assertEquals(Arrays.asList("PaymentClassActivity", "MessageDataActivity", "HomeCricleStatisticsActivity", "ActiveDataActivity",
				"WarningStudentsActivity", "ClassAttendanceActivity 11", "LeaveClassStatisticsActivity 11"), destinations(statistics(main)));
	}

	@Test
	public void figuresFollowRecordsOfTheMonthAsked() {
		Activity children = open(statistics("13800000002"), R.id.attendance_statistics_activity);
		pickMonth(children, R.id.title_next_layout, BACK);
		// Waits until the title shows MONTH, with yyyy-MM written as yyyy年MM, and no attended day
		// is shown yet, before any records are added.
		App.waitFor(() -> text(children, R.id.class_attendance_activity_ying).equals("实出勤：0") && text(children, R.id.title_text).startsWith(MONTH.toString().replace("-", "年")));
		Backend.add("swipes", "{StudentId:101,Time:'" + workday(2) + " 08:00:00',Card:'',Photo:'',State:0,ReadBy:[],Source:'card'}");
		// One swipe falls in MONTH and one in the month before. Picking the month again reloads
		// it, and only the first swipe counts, giving 1.
		Backend.add("swipes", "{StudentId:101,Time:'" + MONTH.minusMonths(1).atDay(10) + " 08:00:00',Card:'',Photo:'',State:0,ReadBy:[],Source:'card'}");
		pickMonth(children, R.id.title_next_layout, BACK);
		App.waitFor(() -> text(children, R.id.class_attendance_activity_ying).equals("实出勤：1"));

		Activity main = App.signIn("13800000002", "123456");
		// Permission 22 is the one that makes the fee row visible, as the class-teacher test
		// shows.
		grant(22);
		Activity fees = open(statistics(main), R.id.payment_statistics_activity);
		pickMonth(fees, R.id.title_next_layout, BACK);
		ListView list = (ListView) fees.findViewById(R.id.payment_activity_listview);
		row(list, R.id.payment_activity_activity_listview_item_name, "陈小明", R.id.payment_activity_activity_listview_item_total_change, "0");
		Backend.add("payments", "{StudentId:101,Month:'" + MONTH + "',Item:'保育费',Amount:1200}");
		Backend.add("payments", "{StudentId:101,Month:'" + MONTH.plusMonths(1) + "',Item:'保育费',Amount:1300}");
		// Of the payments for MONTH (1200) and the month after (1300), only the first counts after
		// the reload.
		pickMonth(fees, R.id.title_next_layout, BACK);
		row(list, R.id.payment_activity_activity_listview_item_name, "陈小明", R.id.payment_activity_activity_listview_item_total_change, "1200");
		// fee orders marked paid count too, once: the 保育费 order is the bill the payment paid
		Backend.add("orders", "{Id:9001,StudentId:101,Month:'" + MONTH + "',Item:'保育费',Amount:1200,Paid:1}");
		Backend.add("orders", "{Id:9002,StudentId:101,Month:'" + MONTH + "',Item:'伙食费',Amount:360,Paid:1}");
		Backend.add("orders", "{Id:9003,StudentId:101,Month:'" + MONTH + "',Item:'校车费',Amount:200,Paid:0}");
		pickMonth(fees, R.id.title_next_layout, BACK);
		// The paid 伙食费 order adds 360, the unpaid 校车费 order adds nothing, and the 保育费 order is
		// covered by the 1200 payment: 1200 + 360 = 1560.
		row(list, R.id.payment_activity_activity_listview_item_name, "陈小明", R.id.payment_activity_activity_listview_item_total_change, "1560");
	}

	/** The rows shown, in order, as the names of the screens they start (with the class handed over). */
	private static List<String> destinations(Activity stats) {
		List<String> found = new ArrayList<String>();
		for (int id : ROWS) {
			View row = stats.findViewById(id);
			if (row.getVisibility() == View.VISIBLE) {
				// Each click is expected to start one activity. getNextStartedActivity pops the
				// oldest intent not yet read, so an extra or missing start would shift the list or
				// leave started null.
				row.performClick();
				Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				String name = started.getComponent().getShortClassName();
				// Keeps only the simple class name, whether or not the short name carries package
				// dots.
				name = name.substring(name.lastIndexOf('.') + 1);
				// Screens handed a class get its id appended, as in ClassAttendanceActivity 11.
				found.add(started.hasExtra("class_id") ? name + " " + started.getIntExtra("class_id", 0) : name);
			}
		}
		return found;
	}

	/** Grants the signed-in user permissions on the device, as a later profile refresh would. */
	private static void grant(int... ids) {
		ArrayList<UserCompetenceInfo> grants = UserCompetenceInfo.read();
		for (UserCompetenceInfo grant : grants) {
			for (int id : ids) {
				// The OR keeps permissions that are already allowed and only ever turns matching
				// ones on. An id that no stored entry carries changes nothing.
				grant.isAllow |= grant.competenceId == id;
			}
		}
		// The table is emptied and refilled with the edited list, so stored entries are replaced
		// rather than duplicated.
		UserCompetenceInfo.deleteAll();
		UserCompetenceInfo.insert(grants);
	}
}
