/*
 * Walks the statistics screens reached from the main screen's statistics entry as one of two
 * accounts: the one ending 0020 gets lists of kindergartens, and the one ending 0001 gets a single
 * kindergarten. Each test adds dated records to the backend and opens one entry. Most then step
 * the month picker back once so the screen shows MONTH. Each follows list rows, found by their
 * shown text, down to class, child or day detail and asserts the displayed figures. App.waitFor
 * polls until a loaded figure appears, and setUp resets backend and app so that records added by
 * one test never reach another.
 */
package com.peltavik.activity.Statistics;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peltavik.App;
import com.peltavik.Backend;
import com.peltavik.activity.R;
import com.peltavik.activity.StudentsAttendance.TeacherLooOverkAttendanceActicity;
import com.peltavik.activity.TeacherAttendance.TeacherOwnerAttendanceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Arrays;

import static com.peltavik.App.text;
import static com.peltavik.activity.Statistics.Stats.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The statistics jobs (41-50), each from the main screen's 数据统计 entry against the backend stand-in.
 * Figures of a past month come from records each test adds for it; food expenditure from the seed part.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobsTest {

	@Before
	public void setUp() {
		App.resetBackendAndApp();
	}

	@Test
	public void investorFollowsStaffAttendanceToOneTeachersDays() {
		// Two punches by teacher 2 on the same workday, in at 08:45 and out at 17:10, which the
		// screens below count as one day attended, one late arrival and no early leave.
		Backend.add("punches", "{Id:9001,TeacherId:2,Time:'" + workday(0) + " 08:45:00',Photo:''}");
		Backend.add("punches", "{Id:9002,TeacherId:2,Time:'" + workday(0) + " 17:10:00',Photo:''}");
		Activity schools = open(statistics("13800000020"), R.id.teacher_attendance_statistics_activity);
		pickMonth(schools, R.id.title_next_layout, BACK);
		ListView list = (ListView) schools.findViewById(R.id.attendance_activity_listview);
		// The second id and text pair narrows the match to a kindergarten row that also shows one
		// day attended.
		int sunny = row(list, R.id.schools_teacher_attendance_activity_listview_item_school_name, "阳光幼儿园",
				R.id.schools_teacher_attendance_activity_listview_item_school_rgregula, "实出勤：1天");
		assertEquals("迟到：1次", texts(list, sunny, R.id.schools_teacher_attendance_activity_listview_item_school_late).get(0));

		// Opening the kindergarten row leads to its teachers, and opening a teacher row then leads
		// to that teacher's own days.
		Activity teachers = openRow(list, sunny);
		ListView rows = (ListView) teachers.findViewById(R.id.attendance_activity_listview);
		int li = row(rows, R.id.teacher_attendance_activity_listview_item_teacher_name, "教师：李老师");
		assertEquals(Arrays.asList("实出勤：1天", "迟到：1次", "早退：0次"), texts(rows, li, R.id.teacher_attendance_activity_listview_item_rgregula,
				R.id.teacher_attendance_activity_listview_item_late, R.id.teacher_attendance_activity_listview_item_early_leave));

		Activity days = openRow(rows, li);
		assertTrue(days instanceof TeacherOwnerAttendanceActivity);
		ListView daysList = (ListView) days.findViewById(R.id.teacher_owner_attendance_activity_listview);
		// The expected label is MM-dd, then 周, then the weekday character. Indexing the
		// five-character string by getValue() - 1 needs workday(0) to fall Monday to Friday, since
		// a weekend date would index past its end.
		int first = row(daysList, R.id.teacher_owner_attendance_activity_listview_item_name, LocalDate.parse(workday(0)).format(java.time.format.DateTimeFormatter.ofPattern("MM-dd")) + " 周" + "一二三四五".charAt(LocalDate.parse(workday(0)).getDayOfWeek().getValue() - 1));
		// The 08:45 morning punch is shown as late and the 17:10 evening punch as normal, each
		// with its time.
		assertEquals(Arrays.asList("迟到(08:45)", "正常(17:10)"), texts(daysList, first, R.id.teacher_owner_attendance_activity_listview_item_AmStartTime,
				R.id.teacher_owner_attendance_activity_listview_item_PmEndTime));
	}

	@Test
	public void investorSwitchesStatementToOneKindergarten() {
		// Student 201, the food spend and the wage entry all belong to organization 2, so all
		// three land in the statement for the kindergarten chosen below.
		Backend.add("payments", "{StudentId:201,Month:'" + MONTH + "',Item:'保育费',Amount:1000}");
		Backend.add("expenditure", "{Id:9001,OrganizationId:2,Date:'" + workday(1) + "',Item:'蔬菜',Money:300}");
		Backend.add("ledger", "{Id:9001,OrganizationId:2,Date:'" + workday(2) + "',Subject:'教职工工资',Income:0,Expense:5000}");
		Activity statement = open(statistics("13800000020"), R.id.financial_statements_statistics_activity);
		ListView lines = (ListView) statement.findViewById(R.id.financial_statements_listview);
		// Finds the wages line in the statement as first opened, before any month or kindergarten
		// is picked.
		row(lines, R.id.financial_statements_listview_item_km, "教职工工资");
		// On this screen the month is picked from the title text, because title_next_layout opens
		// the kindergarten chooser popup instead.
		pickMonth(statement, R.id.title_text, BACK);
		statement.findViewById(R.id.title_next_layout).performClick();
		View pop = App.latestPopupContent();
		ListView schools = (ListView) pop.findViewById(R.id.choose_school_dialog_listview);
		int rainbow = row(schools, R.id.choose_school_listview_item_school_name, "彩虹幼儿园");
		// Choosing the kindergarten reloads the statement, and the wait below holds until its
		// totals have changed.
		schools.performItemClick(null, rainbow, rainbow);
		// 彩虹幼儿园 that month: 1000 fees in; 300 food and 5000 wages out; 30000 carried from its opening
		App.waitFor(() -> text(statement, R.id.financial_statements_shou_total_expenditure).equals("5300")
				&& text(statement, R.id.financial_statements_shou_carried_forward).equals("30000"));
		// Current balance is carried forward plus revenue minus expenditure: 30000 + 1000 - 5300 =
		// 25700.
		assertEquals(Arrays.asList("30000", "25700", "1000"), Arrays.asList(text(statement, R.id.financial_statements_shou_carried_forward),
				text(statement, R.id.financial_statements_shou_current_balance), text(statement, R.id.financial_statements_shou_total_revenue)));
		// The food spend appears as its own subject line and is printed with one decimal place,
		// unlike the whole-number totals above.
		int food = row(lines, R.id.financial_statements_listview_item_km, "伙食支出");
		assertEquals("300.0", texts(lines, food, R.id.financial_statements_listview_item_tui).get(0));
	}

	@Test
	public void investorFollowsPaymentsToOneClass() {
		String month = "'" + MONTH + "'";
		// Students 101 and 103 pay 1200 and 300 in the first kindergarten, and student 201 pays
		// 1000 in the other, all for MONTH.
		Backend.add("payments", "{StudentId:101,Month:" + month + ",Item:'保育费',Amount:1200}");
		Backend.add("payments", "{StudentId:103,Month:" + month + ",Item:'伙食费',Amount:300}");
		Backend.add("payments", "{StudentId:201,Month:" + month + ",Item:'保育费',Amount:1000}");
		Activity schools = open(statistics("13800000020"), R.id.payment_statistics_activity);
		pickMonth(schools, R.id.title_next_layout, BACK);
		// The all-schools total is every payment added: 1200 + 300 + 1000 = 2500.
		App.waitFor(() -> text(schools, R.id.schools_payment_activity_total_change).equals("2500"));
		ListView list = (ListView) schools.findViewById(R.id.schools_payment_activity_listview);
		int sunny = row(list, R.id.schools_payment_activity_activity_listview_item_name, "阳光幼儿园");

		Activity classes = openRow(list, sunny);
		// Inside the first kindergarten only students 101 and 103 count, so 1200 + 300 = 1500.
		App.waitFor(() -> text(classes, R.id.payment_activity_total_change).equals("1500"));
		ListView classList = (ListView) classes.findViewById(R.id.payment_activity_listview);
		Activity children = openRow(classList, row(classList, R.id.payment_activity_activity_listview_item_name, "大一班"));
		ListView childList = (ListView) children.findViewById(R.id.payment_activity_listview);
		int liu = row(childList, R.id.payment_activity_activity_listview_item_name, "刘洋");
		// The child's row splits payments by item: nothing for 保育费, 300 for 伙食费 and 300 in total,
		// matching the single 300 伙食费 payment of student 103.
		assertEquals(Arrays.asList("0", "300", "300"), texts(childList, liu, R.id.payment_activity_activity_listview_item_trust_charge,
				R.id.payment_activity_activity_listview_item_food_charge, R.id.payment_activity_activity_listview_item_total_change));
	}

	@Test
	public void principalSeesFoodExpenditure() {
		// No records are added here, so the 5660.50 total, the 2280.50 vegetable line and the
		// three item lines all come from the backend's starting data, read as the screen first
		// opens with no month picked.
		Activity spent = open(statistics("13800000001"), R.id.expenditure_statistics_activity);
		App.waitFor(() -> text(spent, R.id.expenditure_activity_change).equals("5660.50"));
		ListView list = (ListView) spent.findViewById(R.id.expenditure_activity_listview);
		assertEquals("2280.50", texts(list, row(list, R.id.expenditure_activity_listview_item_xm, "蔬菜"), R.id.expenditure_activity_listview_item_je).get(0));
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void principalSeesWhoReadANotice() {
		// The notice goes to users 2, 3 and 10: user 2 has read it, user 3 has only received it,
		// and user 10 has done neither.
		Backend.add("notices", "{Id:9001,Type:'园内通知',Title:'统计测试通知',Content:'',SenderId:1,To:[2,3,10],ReadBy:[2],Received:[3],SendTime:'"
				+ LocalDate.now() + " 07:00:00'}");
		Activity sent = open(statistics("13800000001"), R.id.message_statistics_activity);
		ListView list = ((PullToRefreshListView) sent.findViewById(R.id.message_data_activity_list)).getRefreshableView();
		Activity detail = openRow(list, row(list, R.id.message_data_listview_item_title, "统计测试通知"));
		ListView classes = (ListView) detail.findViewById(R.id.message_data_detail_activity_list);
		// Users 2 and 3 fall under the staff row, giving one read, one received but unread and
		// none missing.
		int staff = row(classes, R.id.message_data_detail_listview_item_classname, "老师");
		assertEquals(Arrays.asList("已阅：1人", "未阅：1人", "未收到：0人"), texts(classes, staff, R.id.message_data_detail_listview_item_read_no,
				R.id.message_data_detail_listview_item_no_read_no, R.id.message_data_detail_listview_item_no_receive));
		int big = row(classes, R.id.message_data_detail_listview_item_classname, "大一班");
		// User 10, a parent of a child in the class, is counted in the class row as the one who
		// has not received it.
		assertEquals("未收到：1人", texts(classes, big, R.id.message_data_detail_listview_item_no_receive).get(0));
		// 陈妈妈 (children in 大一班 and 小一班) is counted once: no 小一班 row
		assertEquals(2, classes.getAdapter().getCount());
	}

	@Test
	public void principalSeesHomeCircleActivityPerStaffMember() {
		// Adds a role '3' user to organization 1, so the circle list has a row whose activity
		// comes only from the records below.
		Backend.add("users", "{UserId:90,UserName:'13800000090',PassWord:'123456',NickName:'钱老师',Sex:'女',Role:'3',OrganizationId:1,Authorities:[]}");
		String now = "'" + LocalDate.now() + " 09:00:00'";
		Backend.add("posts", "{Id:9001,UserId:90,ClassId:11,OrganizationId:1,Content:'',Images:[],IsTop:0,Time:" + now + "}");
		Backend.add("posts", "{Id:9002,UserId:90,ClassId:11,OrganizationId:1,Content:'',Images:[],IsTop:0,Time:" + now + "}");
		Backend.add("comments", "{Id:9001,PostId:9001,UserId:90,ReplyUserId:0,Content:'',Time:" + now + "}");
		// Everything is dated today: two posts, one comment and one like, read back as 2, 1 and 1
		// for today and 2 for both the week and the month.
		Backend.add("likes", "{PostId:9001,UserId:90,Time:" + now + "}");
		Activity circle = open(statistics("13800000001"), R.id.homecricle_statistics_activity);
		ListView list = (ListView) circle.findViewById(R.id.home_cricle_statistics_activity_list);
		int qian = row(list, R.id.home_cricle_statistics_data_detail_listview_item_name, "钱老师");
		assertEquals(Arrays.asList("2", "1", "1", "2", "2"), texts(list, qian, R.id.home_cricle_statistics_data_detail_listview_item_todaySend,
				R.id.home_cricle_statistics_data_detail_listview_item_todayReview, R.id.home_cricle_statistics_data_detail_listview_item_todayGreat,
				R.id.home_cricle_statistics_data_detail_listview_item_weekSend, R.id.home_cricle_statistics_data_detail_listview_item_monthSend));
	}

	@Test
	public void principalSwitchesClassOfActiveParents() {
		Backend.add("logins", "{UserId:10,Time:'" + LocalDate.now() + " 07:00:00'}");
		// Two logins by user 10 on the same day count as one day and two times, and the later one,
		// 19:30, is shown as the last login.
		Backend.add("logins", "{UserId:10,Time:'" + LocalDate.now() + " 19:30:00'}");
		Activity active = open(statistics("13800000001"), R.id.active_statistics_activity);
		ListView list = (ListView) active.findViewById(R.id.active_activity_list);
		// The screen opens on one class, and its title names the class whose parents are listed.
		App.waitFor(() -> text(active, R.id.title_text).equals("大一班"));
		int chen = row(list, R.id.active_activity_data_listview_item_Name, "陈妈妈");
		assertEquals(Arrays.asList("1天/2次", LocalDate.now() + " 19:30:00"), texts(list, chen, R.id.active_activity_data_listview_item_day,
				R.id.active_activity_data_listview_item_last_login));

		active.findViewById(R.id.title_next_layout).performClick();
		View pop = App.latestPopupContent();
		ListView menu = (ListView) pop.findViewById(R.id.time_streaming_list_video_listview);
		// Picking the other class from the title popup switches the list and the title. The same
		// parent is found again there because the parent has a child in each class.
		menu.performItemClick(null, row(menu, R.id.choose_menu_listview_item, "小一班"), 0);
		assertEquals("小一班", text(active, R.id.title_text));
		row(list, R.id.active_activity_data_listview_item_Name, "陈妈妈");
	}

	@Test
	public void investorFollowsWarningsToOneClass() {
		String month = "'" + MONTH + "'";
		Backend.add("swipes", "{Id:9001,StudentId:101,Time:'" + workday(0) + " 08:00:00',Card:'',Photo:'',State:0,ReadBy:[],Source:'card'}");
		Backend.add("swipes", "{Id:9002,StudentId:103,Time:'" + workday(0) + " 08:05:00',Card:'',Photo:'',State:0,ReadBy:[],Source:'card'}");
		// Student 101 swiped and paid, 103 swiped but did not pay, and 102 paid without a swipe.
		// With one further child who did neither, the kindergarten has four children, and none of
		// them has paid for the next month.
		Backend.add("payments", "{StudentId:101,Month:" + month + ",Item:'保育费',Amount:1500}");
		Backend.add("payments", "{StudentId:102,Month:" + month + ",Item:'保育费',Amount:1100}");
		Activity schools = open(statistics("13800000020"), R.id.warning_statistics_activity);
		pickMonth(schools, R.id.title_next_layout, BACK);
		ListView list = (ListView) schools.findViewById(R.id.warming_activity_listview);
		int sunny = row(list, R.id.warming_activity_listview_item_name, "阳光幼儿园", R.id.warming_activity_listview_item_NoAttendanceChargeMoney, "≈1100元");
		// The money estimates agree with 1560 per child: the one unpaid attendee comes to about
		// 1560, and four children unpaid next month come to 4 × 1560 = 6240.
		assertEquals(Arrays.asList("有勤无费：1人", "≈1560元", "无勤有费：1人", "无勤无费：1人", "下月无费：4人", "≈6240元"), texts(list, sunny,
				R.id.warming_activity_listview_item_AttendanceNoCharge, R.id.warming_activity_listview_item_AttendanceNoChargeMoney,
				R.id.warming_activity_listview_item_NoAttendanceCharge, R.id.warming_activity_listview_item_NoAttendanceNoCharge,
				R.id.warming_activity_listview_item_NextMonthNoCharge, R.id.warming_activity_listview_item_NextMonthNoChargeMoney));

		Activity classes = openRow(list, sunny);
		// The class screen repeats the kindergarten's warning counts in its header above the class
		// list.
		App.waitFor(() -> text(classes, R.id.warming_class_activity_title).equals("阳光幼儿园"));
		assertEquals("有勤无费：1人", text(classes, R.id.warming_class_activity_AttendanceNoCharge));
		ListView classList = (ListView) classes.findViewById(R.id.warming_activity_listview);
		Activity children = openRow(classList, row(classList, R.id.warming_class_activity_listview_item_name, "大一班"));
		ListView groups = (ListView) children.findViewById(R.id.warming_students_activity_listview);
		int owed = row(groups, R.id.warming_students_activity_listview_item_type_name, "有勤无缴费");
		// Each warning group row holds a grid of children, and App.row fetches the group's row
		// view so that its grid can be read.
		android.widget.GridView grid = (android.widget.GridView) App.row(groups, owed)
				.findViewById(R.id.warming_students_activity_listview_item_gallerygridview);
		assertEquals("刘洋 ≈ 1560元", texts(grid, 0, R.id.warming_students_activity_gridview_item_name).get(0));
	}

	@Test
	public void investorFollowsChildAttendanceToOneChild() {
		for (String day : new String[] { workday(0), workday(1) }) {
			// Student 101 swipes in on two workdays, and 103 swipes in and out on one, which
			// counts as a single day: 2 + 1 = 3 days for the kindergarten and the class.
			Backend.add("swipes", "{StudentId:101,Time:'" + day + " 08:00:00',Card:'',Photo:'',State:0,ReadBy:[],Source:'card'}");
		}
		Backend.add("swipes", "{StudentId:103,Time:'" + workday(0) + " 08:10:00',Card:'',Photo:'',State:0,ReadBy:[],Source:'card'}");
		Backend.add("swipes", "{StudentId:103,Time:'" + workday(0) + " 17:10:00',Card:'',Photo:'',State:1,ReadBy:[],Source:'card'}");
		// An approved sick leave for student 101 on a third workday, counted apart from his two
		// attended days.
		Backend.add("leaves", "{Id:9001,StudentId:101,ParentId:10,Type:'病假',Start:'" + workday(2) + " 08:00',End:'" + workday(2) + " 18:00',Reason:'',State:1}");
		Activity schools = open(statistics("13800000020"), R.id.attendance_statistics_activity);
		pickMonth(schools, R.id.title_next_layout, BACK);
		ListView list = (ListView) schools.findViewById(R.id.schools_attendance_activity_listview);
		int sunny = row(list, R.id.schools_attendance_activity_listview_item_name, "阳光幼儿园", R.id.schools_attendance_activity_listview_item_real, "实出勤：3天");

		Activity classes = openRow(list, sunny);
		ListView classList = (ListView) classes.findViewById(R.id.attendance_activity_listview);
		int big = row(classList, R.id.school_attendance_listview_item_class_name, "大一班");
		assertEquals(Arrays.asList("班主任：李老师", "实出勤：3天"), texts(classList, big, R.id.school_attendance_listview_item_teacher_name,
				R.id.school_attendance_listview_item_have_attendance));

		Activity children = openRow(classList, big);
		App.waitFor(() -> text(children, R.id.class_attendance_activity_ying).equals("实出勤：3"));
		ListView childList = (ListView) children.findViewById(R.id.class_attendance_activity_listview);
		int chen = row(childList, R.id.class_attendance_listview_item_name, "陈小明");
		// Kept as text so it can be compared with the child's calendar once that opens. Only the
		// digits are compared, since the row and the calendar label the same counts differently.
		String counts = String.join(" ", texts(childList, chen, R.id.class_attendance_listview_item_have_attendance,
				R.id.class_attendance_listview_item_real_attendance, R.id.class_attendance_listview_item_no_attendance));
		Activity child = openRow(childList, chen);
		assertTrue(child instanceof TeacherLooOverkAttendanceActicity);
		App.waitFor(() -> text(child, R.id.teacher_look_over_attendance_activity_yes).equals("出勤  2"));
		// his row and his calendar agree on 应出勤 / 出勤 / 缺勤 (a leave day in the month)
		assertEquals(counts.replaceAll("\\D+", " ").trim(), String.join(" ", text(child, R.id.teacher_look_over_attendance_activity_ying),
				text(child, R.id.teacher_look_over_attendance_activity_yes), text(child, R.id.teacher_look_over_attendance_activity_no)).replaceAll("\\D+", " ").trim());
	}

	@Test
	public void principalFollowsLeaveCountsToOneClass() {
		// An approved leave over two workdays and a pending one (State 0) on a single workday,
		// both for student 101.
		Backend.add("leaves", "{Id:9001,StudentId:101,ParentId:10,Type:'病假',Start:'" + workday(0) + " 08:00',End:'" + workday(1) + " 18:00',Reason:'',State:1}");
		Backend.add("leaves", "{Id:9002,StudentId:101,ParentId:10,Type:'事假',Start:'" + workday(3) + " 08:00',End:'" + workday(3) + " 18:00',Reason:'',State:0}");
		Activity school = open(statistics("13800000001"), R.id.leave_statistics_activity);
		pickMonth(school, R.id.title_next_layout, BACK);
		ListView list = (ListView) school.findViewById(R.id.leave_statistics_activity_listview);
		// Both leaves count whatever their state: 2 + 1 = 3 days, taken by one child of the two
		// enrolled.
		int big = row(list, R.id.school_leave_listview_item_class_name, "大一班", R.id.school_leave_listview_item_LeaveDayNumber, "请假天数：3");
		assertEquals(Arrays.asList("李老师", "在册人数：2", "请假人数：1"), texts(list, big, R.id.school_leave_listview_item_teacher_name,
				R.id.school_leave_listview_item_RegisteredNumber, R.id.school_leave_listview_item_LeaveNumber));

		// The class row opens a list of its children, where the child's row shows the same leaves
		// as 2 requests and 3 days.
		Activity one = openRow(list, big);
		ListView children = (ListView) one.findViewById(R.id.leave_class_statistics_activity_listview);
		int chen = row(children, R.id.leave_class_statistics_listview_item_name, "陈小明");
		assertEquals(Arrays.asList("2", "3"), texts(children, chen, R.id.leave_class_statistics_listview_item_times, R.id.leave_class_statistics_listview_item_data));
	}
}
