/*
 * Stand-in for the school's backend, written for this project: the requests of the statistics screens.
 * Every rate, count and total is computed on each request from the records the other screens read and
 * write (children's swipes and leave, staff punches, fee orders, notices and their reads, home-circle
 * posts, comments and likes, sign-ins) and from this area's own records (payments, food expenditure,
 * other statement lines, opening balances, fee standards, children who left), for the month and
 * kindergarten asked. Missing collections or fields count as none.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class Statistics {

	private static final String[] WEEK = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

	private final Api api;

	private Statistics(Api api) {
		this.api = api;
	}

	static void add(Api api) throws Exception {
		Statistics s = new Statistics(api);
		s.dateSeeds();
		// staff attendance (16.6, 16.7, 8.8)
		api.route("/api/Teacher/SchoolUserAttendanceList", api.signed(s::schoolsStaff));
		api.route("/api/Teacher/SingleOrganizationAttendance", api.signed(s::schoolStaff));
		api.route("/api/Teacher/SchoolUserAttendList", api.signed(s::teacherDays));
		// finance (17.2 - 17.8)
		api.route("/api/Teacher/SchoolCwbb", api.signed(s::statement));
		api.route("/api/Teacher/SchoolCwbbs", api.signed(s::statement));
		api.route("/api/Teacher/SchoolSftjb", api.signed(s::schoolsPaid));
		api.route("/api/Teacher/SchoolClassSftj", api.signed(s::classesPaid));
		api.route("/api/Teacher/SchoolStudentSftj", api.signed(s::studentsPaid));
		api.route("/api/Teacher/SchoolZhiChu", api.signed(s::expenditure));
		api.route("/api/Teacher/SchoolZhiChus", api.signed(s::expenditure));
		// notices (6.4, 6.5), home circle, activity (16.1, 16.2)
		api.route("/api/User/QueryUserNotice", api.signed(s::sentNotices));
		api.route("/api/User/QueryUserNoticeRead", api.signed(s::noticeReads));
		api.route("/api/User/HomeCircleSj", api.signed(s::homeCircle));
		api.route("/api/User/ActiveUserCount", api.signed(s::activeUsers));
		// warnings (16.9 - 16.11)
		api.route("/api/Teacher/OrganizationWringList", api.signed(s::schoolsWarnings));
		api.route("/api/Teacher/ClassWringList", api.signed(s::classesWarnings));
		api.route("/api/Teacher/StudentCostWingList", api.signed(s::studentsWarnings));
		// children's attendance and leave (16.3 - 16.5, 16.8)
		api.route("/api/Teacher/SchoolStudentAttendanceList", api.signed(s::schoolsAttendance));
		api.route("/api/Teacher/ClassAttendanceTable", api.signed(s::classesAttendance));
		api.route("/api/Teacher/StudentAttendTable", api.signed(s::studentsAttendance));
		api.route("/api/teacher/ClassLeaveList", api.signed(s::leaveList));
	}

	// ---- seed dates ----

	/** This area's seed records carry MonthsAgo (+ Day): turned into Month / Date relative to today. */
	private void dateSeeds() throws Exception {
		for (String name : new String[] { "payments", "expenditure", "ledger", "withdrawals" }) {
			for (JSONObject item : api.list(name)) {
				if (!item.has("MonthsAgo")) {
					continue;
				}
				YearMonth month = YearMonth.now().minusMonths(item.getInt("MonthsAgo"));
				item.put("Month", month.toString());
				LocalDate day = month.atDay(Math.min(item.optInt("Day", 1), month.lengthOfMonth()));
				if (day.isAfter(LocalDate.now())) {
					day = LocalDate.now();
				}
				item.put("Date", day.toString());
				if (!item.has("Time")) {
					item.put("Time", day + " 10:00:00");
				}
			}
		}
	}

	// ---- staff attendance ----

	private JSONObject schoolsStaff(JSONObject user, JSONObject body) throws Exception {
		YearMonth month = month(body.optString("month"));
		JSONArray rows = new JSONArray();
		for (JSONObject org : orgs(user, 0)) {
			int[] sum = new int[5];
			for (JSONObject teacher : staff(org.getInt("Id"))) {
				int[] one = staffMonth(teacher.getInt("UserId"), month);
				for (int i = 0; i < sum.length; i++) {
					sum[i] += one[i];
				}
			}
			rows.put(new JSONObject().put("Id", org.getInt("Id")).put("Name", org.getString("Name")).put("Rgregula", sum[1])
					.put("late", sum[2]).put("leave", sum[3]).put("AskForLeave", sum[4]).put("ShouldAttendance ", sum[0]).put("ShouldAttendance", sum[0]));
		}
		return Api.ok().put("SchhoolTeacheattends", rows);
	}

	private JSONObject schoolStaff(JSONObject user, JSONObject body) throws Exception {
		YearMonth month = month(body.optString("month"));
		JSONArray rows = new JSONArray();
		for (JSONObject org : orgs(user, body.optInt("OrganizationId"))) {
			for (JSONObject teacher : staff(org.getInt("Id"))) {
				int[] one = staffMonth(teacher.getInt("UserId"), month);
				rows.put(new JSONObject().put("Id", teacher.getInt("UserId")).put("Name", teacher.getString("NickName"))
						.put("ShouldAttendance", one[0]).put("ActivedAttendance", one[1]).put("late", one[2]).put("leave", one[3]).put("AskForLeave", one[4]));
			}
		}
		return Api.ok().put("SchhoolTeacheattends", rows);
	}

	/** One row a working day of the month (up to today): first punch against the slot's start, last against its end. */
	private JSONObject teacherDays(JSONObject user, JSONObject body) throws Exception {
		YearMonth month = month(body.optString("month"));
		int teacherId = body.optInt("TeacherId");
		JSONArray rows = new JSONArray();
		for (LocalDate day : workdays(month, true)) {
			String[] slot = slot(teacherId, day);
			List<String> times = punchTimes(teacherId, day);
			JSONObject row = new JSONObject().put("Name", day.format(DateTimeFormatter.ofPattern("MM-dd")) + " " + WEEK[day.getDayOfWeek().ordinal()]);
			if (times.isEmpty()) {
				row.put("AmStartTime", "--:--").put("AmStartStatus", "缺卡").put("PmEndTime", "--:--").put("PmEndStatus", "缺卡");
			} else {
				String first = times.get(0);
				row.put("AmStartTime", first).put("AmStartStatus", first.compareTo(slot[0]) > 0 ? "迟到" : "正常");
				if (times.size() < 2) {
					row.put("PmEndTime", "--:--").put("PmEndStatus", "缺卡");
				} else {
					String last = times.get(times.size() - 1);
					row.put("PmEndTime", last).put("PmEndStatus", last.compareTo(slot[1]) < 0 ? "早退" : "正常");
				}
			}
			rows.put(row);
		}
		return Api.ok().put("SchhoolTeacheattends", rows);
	}

	/** should, present, late, early leave, leave (days) of one teacher in a month. */
	private int[] staffMonth(int teacherId, YearMonth month) throws Exception {
		int[] counts = new int[5];
		for (LocalDate day : workdays(month, true)) {
			String[] slot = slot(teacherId, day);
			counts[0]++;
			List<String> times = punchTimes(teacherId, day);
			if (times.isEmpty()) {
				continue;
			}
			counts[1]++;
			if (times.get(0).compareTo(slot[0]) > 0) {
				counts[2]++;
			}
			if (times.size() > 1 && times.get(times.size() - 1).compareTo(slot[1]) < 0) {
				counts[3]++;
			}
		}
		return counts;
	}

	/**
	 * A teacher's working-time slot on a day, start and end "HH:mm": the slot the staff attendance
	 * area holds in force that day (Staff.slotOf). Without one every teacher works 08:30 - 17:00.
	 */
	private String[] slot(int teacherId, LocalDate day) throws Exception {
		JSONObject teacher = api.find("users", "UserId", teacherId);
		JSONObject slot = teacher == null ? null : Staff.slotOf(api, teacher, day);
		JSONArray times = slot == null ? null : slot.optJSONArray("Times");
		if (times == null || times.length() < 2) {
			return new String[] { "08:30", "17:00" };
		}
		return new String[] { times.optString(0), times.optString(times.length() - 1) };
	}

	/** "HH:mm" of a teacher's punches on a day, in order. */
	private List<String> punchTimes(int teacherId, LocalDate day) throws Exception {
		List<String> times = new ArrayList<String>();
		for (JSONObject punch : api.list("punches")) {
			String time = punch.optString("Time");
			if (punch.optInt("TeacherId") == teacherId && time.startsWith(day.toString()) && time.length() >= 16) {
				times.add(time.substring(11, 16));
			}
		}
		times.sort(null);
		return times;
	}

	private List<JSONObject> staff(int orgId) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject person : api.list("users")) {
			if (person.optInt("OrganizationId") == orgId && Arrays.asList("1", "2", "3").contains(person.optString("Role"))) {
				found.add(person);
			}
		}
		return found;
	}

	// ---- finance ----

	/** Monthly statement: income by fee item, food expenditure, other lines; balances carried. */
	private JSONObject statement(JSONObject user, JSONObject body) throws Exception {
		YearMonth month = month(body.optString("month"));
		List<JSONObject> orgs = orgs(user, body.optInt("OrganizationId"));
		Map<String, double[]> lines = new LinkedHashMap<String, double[]>();
		double before = 0;
		for (JSONObject org : orgs) {
			int orgId = org.getInt("Id");
			for (JSONObject opening : api.list("openings")) {
				if (opening.optInt("OrganizationId") == orgId) {
					before += opening.optDouble("Balance", 0);
				}
			}
			for (JSONObject paid : paid(orgId, -1, -1, null)) {
				int order = paid.getString("Month").compareTo(month.toString());
				if (order < 0) {
					before += paid.getDouble("Amount");
				} else if (order == 0) {
					line(lines, paid.getString("Item"))[0] += paid.getDouble("Amount");
				}
			}
			for (JSONObject spent : api.list("expenditure")) {
				if (spent.optInt("OrganizationId") == orgId) {
					int order = monthOf(spent.optString("Date")).compareTo(month.toString());
					if (order < 0) {
						before -= spent.optDouble("Money", 0);
					} else if (order == 0) {
						line(lines, "伙食支出")[1] += spent.optDouble("Money", 0);
					}
				}
			}
			for (JSONObject other : api.list("ledger")) {
				if (other.optInt("OrganizationId") == orgId) {
					int order = monthOf(other.optString("Date")).compareTo(month.toString());
					if (order < 0) {
						before += other.optDouble("Income", 0) - other.optDouble("Expense", 0);
					} else if (order == 0) {
						double[] line = line(lines, other.optString("Subject"));
						line[0] += other.optDouble("Income", 0);
						line[1] += other.optDouble("Expense", 0);
					}
				}
			}
		}
		JSONArray rows = new JSONArray();
		double income = 0;
		double expense = 0;
		for (Map.Entry<String, double[]> line : lines.entrySet()) {
			income += line.getValue()[0];
			expense += line.getValue()[1];
			rows.put(new JSONObject().put("Subject", line.getKey()).put("Income", line.getValue()[0]).put("Expense", line.getValue()[1]));
		}
		rows.put(new JSONObject().put("Subject", "总计").put("Income", money(income)).put("Expense", money(expense)));
		return Api.ok().put("Sqjz", money(before)).put("Bqjy", money(before + income - expense)).put("SchoolCwbbs", rows);
	}

	private static double[] line(Map<String, double[]> lines, String subject) {
		if (!lines.containsKey(subject)) {
			lines.put(subject, new double[2]);
		}
		return lines.get(subject);
	}

	private JSONObject schoolsPaid(JSONObject user, JSONObject body) throws Exception {
		String month = month(body.optString("month")).toString();
		JSONArray rows = new JSONArray();
		double[] total = new double[3];
		for (JSONObject org : orgs(user, 0)) {
			double[] sum = fees(paid(org.getInt("Id"), -1, -1, month), total);
			rows.put(new JSONObject().put("OrganizationId", org.getInt("Id")).put("Name", org.getString("Name")).put("TrustCharge", money(sum[0]))
					.put("FoodCharge", money(sum[1])).put("TotalChange", money(sum[2])));
		}
		rows.put(new JSONObject().put("OrganizationId", 0).put("Name", "合计").put("TrustCharge", money(total[0])).put("FoodCharge", money(total[1]))
				.put("TotalChange", money(total[2])).put("TotalCharge", money(total[2])));
		return Api.ok().put("SchoolChargeTotalResponses", rows);
	}

	private JSONObject classesPaid(JSONObject user, JSONObject body) throws Exception {
		String month = month(body.optString("month")).toString();
		JSONArray rows = new JSONArray();
		double[] total = new double[3];
		for (JSONObject org : orgs(user, body.optInt("OrganizationId"))) {
			for (JSONObject schoolClass : classes(org.getInt("Id"))) {
				double[] sum = fees(paid(org.getInt("Id"), schoolClass.getInt("Id"), -1, month), total);
				rows.put(new JSONObject().put("ClassesId", schoolClass.getInt("Id")).put("Name", schoolClass.getString("Name"))
						.put("TrustCharge", money(sum[0])).put("FoodCharge", money(sum[1])).put("TotalCharge", money(sum[2])));
			}
		}
		rows.put(new JSONObject().put("ClassesId", 0).put("Name", "合计").put("TrustCharge", money(total[0])).put("FoodCharge", money(total[1]))
				.put("TotalCharge", money(total[2])));
		return Api.ok().put("SchoolClassChargeResponse", rows);
	}

	private JSONObject studentsPaid(JSONObject user, JSONObject body) throws Exception {
		String month = month(body.optString("month")).toString();
		JSONArray rows = new JSONArray();
		double[] total = new double[3];
		for (JSONObject student : students(body.optInt("ClassId"))) {
			double[] sum = fees(paid(-1, -1, student.getInt("StudentId"), month), total);
			rows.put(new JSONObject().put("studentid", student.getInt("StudentId")).put("Name", student.getString("StudentName"))
					.put("TrustCharge", money(sum[0])).put("FoodCharge", money(sum[1])).put("TotalCharge", money(sum[2])));
		}
		rows.put(new JSONObject().put("studentid", 0).put("Name", "合计").put("TrustCharge", money(total[0])).put("FoodCharge", money(total[1]))
				.put("TotalCharge", money(total[2])));
		return Api.ok().put("SchoolStudentChargeResponse", rows);
	}

	/** 保育费, 伙食费 and all items of the paid records; each also added to the running total. */
	private static double[] fees(List<JSONObject> paid, double[] total) throws Exception {
		double[] sum = new double[3];
		for (JSONObject one : paid) {
			double amount = one.getDouble("Amount");
			if (one.getString("Item").contains("保育")) {
				sum[0] += amount;
			} else if (one.getString("Item").contains("伙食")) {
				sum[1] += amount;
			}
			sum[2] += amount;
		}
		for (int i = 0; i < 3; i++) {
			total[i] += sum[i];
		}
		return sum;
	}

	/**
	 * Money received, as {StudentId, Month, Item, Amount}, filtered by kindergarten, class, child and
	 * month (-1 / null: any). For each child, month and item: the payments ("payments", this area's
	 * records) when there are any, else the fee orders marked Paid ("orders", the fees area's bills),
	 * so a bill and its payment are not counted twice.
	 */
	private List<JSONObject> paid(int orgId, int classId, int studentId, String month) throws Exception {
		Map<String, JSONObject> byKey = new LinkedHashMap<String, JSONObject>();
		for (String source : new String[] { "payments", "orders" }) {
			Set<String> seen = new LinkedHashSet<String>(byKey.keySet());
			for (JSONObject record : api.list(source)) {
				YearMonth of = recordMonth(record);
				if (of == null || source.equals("orders") && !truthy(record.opt("Paid"))) {
					continue;
				}
				String key = record.optInt("StudentId") + "/" + of + "/" + record.optString("Item");
				if (seen.contains(key)) {
					continue;
				}
				if (!byKey.containsKey(key)) {
					byKey.put(key, new JSONObject().put("StudentId", record.optInt("StudentId")).put("Month", of.toString())
							.put("Item", record.optString("Item")).put("Amount", 0.0));
				}
				byKey.get(key).put("Amount", byKey.get(key).getDouble("Amount") + record.optDouble("Amount", 0));
			}
		}
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject one : byKey.values()) {
			JSONObject student = api.find("students", "StudentId", one.getInt("StudentId"));
			JSONObject schoolClass = student == null ? null : api.find("classes", "Id", student.optInt("ClassId"));
			if (schoolClass != null && (month == null || month.equals(one.getString("Month"))) && (studentId < 0 || studentId == one.getInt("StudentId"))
					&& (classId < 0 || classId == schoolClass.optInt("Id")) && (orgId < 0 || orgId == schoolClass.optInt("OrganizationId"))) {
				found.add(one);
			}
		}
		return found;
	}

	/** A payment's or fee order's month (seed MonthsAgo are turned into Month at start); null without one. */
	private static YearMonth recordMonth(JSONObject record) {
		return record.optString("Month").isEmpty() ? null : month(record.optString("Month"));
	}

	private JSONObject expenditure(JSONObject user, JSONObject body) throws Exception {
		String month = month(body.optString("month")).toString();
		Map<String, JSONObject> items = new LinkedHashMap<String, JSONObject>();
		double total = 0;
		for (JSONObject org : orgs(user, body.optInt("OrganizationId"))) {
			for (JSONObject spent : api.list("expenditure")) {
				if (spent.optInt("OrganizationId") == org.getInt("Id") && spent.optString("Date").startsWith(month)) {
					String item = spent.optString("Item");
					if (!items.containsKey(item)) {
						items.put(item, new JSONObject().put("Id", spent.optInt("Id")).put("Item", item).put("Sum", 0.0));
					}
					items.get(item).put("Sum", items.get(item).getDouble("Sum") + spent.optDouble("Money", 0));
					total += spent.optDouble("Money", 0);
				}
			}
		}
		JSONArray rows = new JSONArray();
		for (JSONObject item : items.values()) {
			rows.put(new JSONObject().put("Id", item.getInt("Id")).put("Item", item.getString("Item")).put("Money", money(item.getDouble("Sum"))));
		}
		rows.put(new JSONObject().put("Id", 0).put("Item", "合计").put("Money", money(total)));
		return Api.ok().put("SchoolZhichu", rows);
	}

	// ---- notices ----

	/** Notices the user sent (a principal: anyone of the kindergarten sent), newest first, a page. */
	private JSONObject sentNotices(JSONObject user, JSONObject body) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject notice : api.list("notices")) {
			JSONObject sender = api.find("users", "UserId", notice.optInt("SenderId"));
			if (sender != null && (sender.getInt("UserId") == user.getInt("UserId")
					|| user.optString("Role").equals("1") && sender.optInt("OrganizationId") == user.optInt("OrganizationId"))) {
				found.add(notice);
			}
		}
		found.sort((a, b) -> b.optString("SendTime").compareTo(a.optString("SendTime")));
		int size = Math.max(1, body.optInt("PageSize", 10));
		int from = Math.max(0, (body.optInt("PageIndex", 1) - 1) * size);
		JSONArray page = new JSONArray();
		for (int i = from; i < found.size() && i < from + size; i++) {
			JSONObject notice = found.get(i);
			page.put(new JSONObject().put("Id", notice.optInt("Id")).put("Title", notice.optString("Title")).put("SendTime", notice.optString("SendTime"))
					.put("Type", notice.optString("Type")).put("SendPhone", api.find("users", "UserId", notice.optInt("SenderId")).optString("NickName")));
		}
		return Api.ok().put("Notices", page);
	}

	/** Recipients of a notice by class, each once (a parent under the notice's class when a child is in it, else the first child's; staff under 老师). */
	private JSONObject noticeReads(JSONObject user, JSONObject body) throws Exception {
		JSONObject notice = api.find("notices", "Id", body.optInt("NoticeId"));
		if (notice == null) {
			return Api.ok().put("NoticePhoneListClasses", new JSONArray());
		}
		Map<String, JSONObject> groups = new TreeMap<String, JSONObject>();
		JSONArray to = notice.optJSONArray("To") == null ? new JSONArray() : notice.getJSONArray("To");
		for (int i = 0; i < to.length(); i++) {
			JSONObject person = api.find("users", "UserId", to.optInt(i));
			if (person == null) {
				continue;
			}
			String name = null;
			for (JSONObject child : api.children(person.getInt("UserId"))) {
				JSONObject schoolClass = api.find("classes", "Id", child.optInt("ClassId"));
				if (name == null || child.optInt("ClassId") == notice.optInt("ClassId")) {
					name = schoolClass == null ? "其他" : schoolClass.optString("Name");
				}
			}
			if (name == null) {
				name = "老师";
			}
			boolean read = has(notice.optJSONArray("ReadBy"), person.getInt("UserId"));
			boolean received = read || has(notice.optJSONArray("Received"), person.getInt("UserId"));
			if (!groups.containsKey(name)) {
				groups.put(name, new JSONObject().put("GradeClassName", name).put("ReadCount", 0).put("NoReadCount", 0).put("NoReceiveCount", 0)
						.put("Notices", new JSONArray()));
			}
			JSONObject group = groups.get(name);
			String count = read ? "ReadCount" : received ? "NoReadCount" : "NoReceiveCount";
			group.put(count, group.getInt(count) + 1);
			group.getJSONArray("Notices").put(new JSONObject().put("UserId", person.getInt("UserId")).put("UserName", person.optString("UserName"))
					.put("NickName", person.optString("NickName")).put("HeadImg", person.optString("HeadPortrait"))
					.put("Role", Integer.parseInt(person.optString("Role", "0"))).put("ReceiveTime", received ? notice.optString("SendTime") : "")
					.put("Reader", read ? notice.optString("SendTime") : ""));
		}
		return Api.ok().put("NoticePhoneListClasses", new JSONArray(groups.values()));
	}

	// ---- home circle and activity ----

	/** Each staff member's posts (FS), comments (PL) and likes (DZ): today, yesterday, this week, last week, this month. */
	private JSONObject homeCircle(JSONObject user, JSONObject body) throws Exception {
		LocalDate today = LocalDate.now();
		LocalDate monday = today.with(DayOfWeek.MONDAY);
		JSONArray rows = new JSONArray();
		String[][] kinds = { { "FS", "posts" }, { "PL", "comments" }, { "DZ", "likes" } };
		for (JSONObject person : staff(user.optInt("OrganizationId"))) {
			for (String[] kind : kinds) {
				int[] n = new int[5];
				for (JSONObject item : api.list(kind[1])) {
					LocalDate day = day(item.optString("Time"));
					if (item.optInt("UserId") != person.getInt("UserId") || day == null) {
						continue;
					}
					n[0] += day.equals(today) ? 1 : 0;
					n[1] += day.equals(today.minusDays(1)) ? 1 : 0;
					n[2] += !day.isBefore(monday) && !day.isAfter(today) ? 1 : 0;
					n[3] += !day.isBefore(monday.minusWeeks(1)) && day.isBefore(monday) ? 1 : 0;
					n[4] += YearMonth.from(day).equals(YearMonth.from(today)) && !day.isAfter(today) ? 1 : 0;
				}
				rows.put(new JSONObject().put("UserId", person.getInt("UserId")).put("Name", person.optString("NickName")).put("SendType", kind[0])
						.put("Today", n[0]).put("Yesterday", n[1]).put("Week", n[2]).put("LastWeek", n[3]).put("Month", n[4]));
			}
		}
		return Api.ok().put("HomeCountList", rows);
	}

	/** Parents of each class: sign-ins this month (times and days) and their last sign-in. */
	private JSONObject activeUsers(JSONObject user, JSONObject body) throws Exception {
		int classId = body.optInt("ClassId", -1);
		String month = YearMonth.now().toString();
		JSONArray classes = new JSONArray();
		for (JSONObject schoolClass : classes(user.optInt("OrganizationId"))) {
			if (classId > 0 && schoolClass.getInt("Id") != classId) {
				continue;
			}
			Set<Integer> parents = new LinkedHashSet<Integer>();
			for (JSONObject link : api.list("parents")) {
				JSONObject student = api.find("students", "StudentId", link.optInt("StudentId"));
				if (student != null && student.optInt("ClassId") == schoolClass.getInt("Id")) {
					parents.add(link.optInt("UserId"));
				}
			}
			List<JSONObject> people = new ArrayList<JSONObject>();
			for (int parentId : parents) {
				JSONObject parent = api.find("users", "UserId", parentId);
				String last = "";
				int times = 0;
				Set<String> days = new LinkedHashSet<String>();
				for (JSONObject login : api.list("logins")) {
					String time = login.optString("Time");
					if (login.optInt("UserId") == parentId) {
						last = time.compareTo(last) > 0 ? time : last;
						if (time.startsWith(month)) {
							times++;
							days.add(time.substring(0, 10));
						}
					}
				}
				people.add(new JSONObject().put("NickName", parent == null ? "" : parent.optString("NickName")).put("LastLoginDate", last.isEmpty() ? "未登录" : last)
						.put("TotalCs", times).put("TotalDay", days.size()));
			}
			people.sort((a, b) -> b.optInt("TotalCs") - a.optInt("TotalCs"));
			classes.put(new JSONObject().put("ClassId", schoolClass.getInt("Id")).put("ClassName", schoolClass.getString("Name")).put("GradeName", "")
					.put("UserList", new JSONArray(people)));
		}
		return Api.ok().put("ClassList", classes);
	}

	// ---- warnings ----

	private static final String[] WARNINGS = { "NextMonthNoCharge", "AttendanceNoCharge", "NoAttendanceCharge", "NoAttendanceNoCharge", "ExitKindergarten" };
	private static final String[] WARNING_NAMES = { "下月未缴费", "有勤无缴费", "无勤有缴费", "无勤无缴费", "离园" };

	private JSONObject schoolsWarnings(JSONObject user, JSONObject body) throws Exception {
		YearMonth month = month(body.optString("month"));
		JSONArray rows = new JSONArray();
		for (JSONObject org : orgs(user, 0)) {
			List<JSONObject> children = new ArrayList<JSONObject>();
			for (JSONObject schoolClass : classes(org.getInt("Id"))) {
				children.addAll(students(schoolClass.getInt("Id")));
			}
			rows.put(totals(warnings(children, month), new JSONObject().put("Id", org.getInt("Id")).put("Name", org.getString("Name"))));
		}
		return Api.ok().put("ChargeWarningList", rows);
	}

	private JSONObject classesWarnings(JSONObject user, JSONObject body) throws Exception {
		YearMonth month = month(body.optString("month"));
		JSONArray rows = new JSONArray();
		List<JSONObject> all = new ArrayList<JSONObject>();
		String name = "";
		for (JSONObject org : orgs(user, body.optInt("OrganizationId"))) {
			name += org.getString("Name");
			for (JSONObject schoolClass : classes(org.getInt("Id"))) {
				List<JSONObject> children = students(schoolClass.getInt("Id"));
				all.addAll(children);
				rows.put(totals(warnings(children, month), new JSONObject().put("Id", schoolClass.getInt("Id")).put("Name", schoolClass.getString("Name"))));
			}
		}
		return totals(warnings(all, month), Api.ok().put("Name", name)).put("ChargeWarningList", rows);
	}

	private JSONObject studentsWarnings(JSONObject user, JSONObject body) throws Exception {
		YearMonth month = month(body.optString("month"));
		JSONObject schoolClass = api.find("classes", "Id", body.optInt("classId"));
		List<List<JSONObject>> groups = warnings(students(body.optInt("classId")), month);
		JSONArray statuses = new JSONArray();
		for (int i = 0; i < WARNINGS.length; i++) {
			statuses.put(new JSONObject().put("TypeName", WARNING_NAMES[i]).put("StudentNameList", new JSONArray(groups.get(i))));
		}
		return totals(groups, Api.ok().put("Name", schoolClass == null ? "" : schoolClass.optString("Name"))).put("CostWingChargeStatuses", statuses);
	}

	/** The five warning fields (count and money) of grouped children, put into a row. */
	private static JSONObject totals(List<List<JSONObject>> groups, JSONObject row) throws Exception {
		for (int i = 0; i < WARNINGS.length; i++) {
			double sum = 0;
			for (JSONObject child : groups.get(i)) {
				sum += child.getDouble("Amount");
			}
			row.put(WARNINGS[i], String.valueOf(groups.get(i).size())).put(WARNINGS[i] + "Money", money(sum));
		}
		return row;
	}

	/**
	 * Children by warning, as {StudentName, Money, Amount}: not paid for next month (amount owed), attended
	 * but not paid (owed), paid but never came (paid), neither (owed), left in the month (refund).
	 * Children who left before the month count nowhere; those who left in it only as leaving.
	 */
	private List<List<JSONObject>> warnings(List<JSONObject> children, YearMonth month) throws Exception {
		List<List<JSONObject>> groups = new ArrayList<List<JSONObject>>();
		for (int i = 0; i < WARNINGS.length; i++) {
			groups.add(new ArrayList<JSONObject>());
		}
		for (JSONObject child : children) {
			int id = child.getInt("StudentId");
			JSONObject left = api.find("withdrawals", "StudentId", id);
			String leftMonth = left == null ? "9999-99" : monthOf(left.optString("Date", "9999-99"));
			if (leftMonth.compareTo(month.toString()) < 0) {
				continue;
			}
			if (leftMonth.equals(month.toString())) {
				groups.get(4).add(entry(child, left.optDouble("Refund", 0)));
				continue;
			}
			double paid = 0;
			for (JSONObject one : paid(-1, -1, id, month.toString())) {
				paid += one.getDouble("Amount");
			}
			boolean hasPaid = !paid(-1, -1, id, month.toString()).isEmpty();
			boolean came = !presentDays(id, month).isEmpty();
			if (paid(-1, -1, id, month.plusMonths(1).toString()).isEmpty()) {
				groups.get(0).add(entry(child, owed(child, month.plusMonths(1))));
			}
			if (came && !hasPaid) {
				groups.get(1).add(entry(child, owed(child, month)));
			} else if (!came && hasPaid) {
				groups.get(2).add(entry(child, paid));
			} else if (!came) {
				groups.get(3).add(entry(child, owed(child, month)));
			}
		}
		return groups;
	}

	private static JSONObject entry(JSONObject child, double amount) throws Exception {
		return new JSONObject().put("StudentName", child.getString("StudentName")).put("Money", money(amount)).put("Amount", amount);
	}

	/** What a child owes for a month: its unpaid fee orders, or without orders its kindergarten's fee standard. */
	private double owed(JSONObject child, YearMonth month) throws Exception {
		double sum = 0;
		boolean billed = false;
		for (JSONObject order : api.list("orders")) {
			if (order.optInt("StudentId") == child.getInt("StudentId") && month.equals(recordMonth(order))) {
				billed = true;
				sum += truthy(order.opt("Paid")) ? 0 : order.optDouble("Amount", 0);
			}
		}
		if (!billed) {
			JSONObject schoolClass = api.find("classes", "Id", child.optInt("ClassId"));
			for (JSONObject fee : api.list("fees")) {
				if (schoolClass != null && fee.optInt("OrganizationId") == schoolClass.optInt("OrganizationId")) {
					sum += fee.optDouble("Amount", 0);
				}
			}
		}
		return sum;
	}

	// ---- children's attendance and leave ----

	private JSONObject schoolsAttendance(JSONObject user, JSONObject body) throws Exception {
		YearMonth month = month(body.optString("month"));
		JSONArray rows = new JSONArray();
		for (JSONObject org : orgs(user, 0)) {
			int[] sum = new int[2];
			for (JSONObject schoolClass : classes(org.getInt("Id"))) {
				add(sum, classAttendance(schoolClass.getInt("Id"), month, null));
			}
			rows.put(new JSONObject().put("Id", org.getInt("Id")).put("Name", org.getString("Name")).put("HaveAttend", sum[0]).put("RealAttend", sum[1])
					.put("Attendance", rate(sum)));
		}
		return Api.ok().put("SchoolAttendList", rows);
	}

	private JSONObject classesAttendance(JSONObject user, JSONObject body) throws Exception {
		YearMonth month = month(body.optString("Time"));
		JSONArray rows = new JSONArray();
		for (JSONObject org : orgs(user, body.optInt("OrganizationId"))) {
			for (JSONObject schoolClass : classes(org.getInt("Id"))) {
				int[] sum = classAttendance(schoolClass.getInt("Id"), month, null);
				rows.put(new JSONObject().put("ClassId", schoolClass.getInt("Id")).put("Name", schoolClass.getString("Name"))
						.put("Teachname", classTeacher(schoolClass.getInt("Id"))).put("HaveAttend", sum[0]).put("RealAttend", sum[1]).put("Attendance", rate(sum)));
			}
		}
		return Api.ok().put("ClassAttendList", rows);
	}

	private JSONObject studentsAttendance(JSONObject user, JSONObject body) throws Exception {
		YearMonth month = month(body.optString("Time"));
		JSONArray rows = new JSONArray();
		int[] sum = classAttendance(body.optInt("ClassId"), month, rows);
		return Api.ok().put("HaveAttend", sum[0]).put("RealAttend", sum[1]).put("Attendance", rate(sum)).put("StudentAttences", rows);
	}

	/** Should-attend and attended child-days of a class, by the days of the child's calendar (Attendance.state); each child's row put into rows when given. */
	private int[] classAttendance(int classId, YearMonth month, JSONArray rows) throws Exception {
		int[] sum = new int[2];
		for (JSONObject child : students(classId)) {
			int should = 0;
			int real = 0;
			for (int d = 1; d <= month.lengthOfMonth(); d++) {
				int state = Attendance.state(api, child.getInt("StudentId"), month.atDay(d));
				should += state <= 1 ? 1 : 0;
				real += state == 1 ? 1 : 0;
			}
			add(sum, new int[] { should, real });
			if (rows != null) {
				rows.put(new JSONObject().put("StudentId", child.getInt("StudentId")).put("Name", child.getString("StudentName")).put("HaveAttend", should)
						.put("RealAttend", real).put("AbseAttend", should - real).put("Attendance", rate(new int[] { should, real })));
			}
		}
		return sum;
	}

	/** Working days of a child's month (up to today) with an arrival swipe. */
	private Set<LocalDate> presentDays(int studentId, YearMonth month) throws Exception {
		List<LocalDate> workdays = workdays(month, true);
		Set<LocalDate> days = new LinkedHashSet<LocalDate>();
		for (JSONObject swipe : api.list("swipes")) {
			LocalDate day = day(swipe.optString("Time"));
			if (swipe.optInt("StudentId") == studentId && swipe.optInt("State") == 0 && workdays.contains(day)) {
				days.add(day);
			}
		}
		return days;
	}

	private JSONObject leaveList(JSONObject user, JSONObject body) throws Exception {
		YearMonth month = month(body.optString("Month"));
		List<JSONObject> classes = new ArrayList<JSONObject>();
		if (body.optInt("ClassId") > 0) {
			classes.add(api.find("classes", "Id", body.optInt("ClassId")));
		} else {
			for (JSONObject org : orgs(user, 0)) {
				classes.addAll(classes(org.getInt("Id")));
			}
		}
		int should = workdays(month, true).size();
		JSONArray rows = new JSONArray();
		for (JSONObject schoolClass : classes) {
			if (schoolClass == null) {
				continue;
			}
			List<JSONObject> children = students(schoolClass.getInt("Id"));
			JSONArray onLeave = new JSONArray();
			int days = 0;
			for (JSONObject child : children) {
				int count = 0;
				int childDays = 0;
				for (JSONObject leave : api.list("leaves")) {
					if (leave.optInt("StudentId") == child.getInt("StudentId")) {
						int n = leaveDays(leave, month);
						count += n > 0 ? 1 : 0;
						childDays += n;
					}
				}
				if (count > 0) {
					onLeave.put(new JSONObject().put("StudentName", child.getString("StudentName")).put("Leaves", count).put("LeaveDays", childDays));
					days += childDays;
				}
			}
			rows.put(new JSONObject().put("ClassId", schoolClass.getInt("Id")).put("ClassName", schoolClass.getString("Name"))
					.put("ClassTeacher", classTeacher(schoolClass.getInt("Id"))).put("RegisteredNumber", children.size()).put("Attendancedays", should)
					.put("LeaveNumber", onLeave.length()).put("LeaveDayNumber", days).put("LeaveStudents", onLeave));
		}
		return Api.ok().put("ClassLeaveList", rows);
	}

	/** Working days of a month a leave covers (Start and End dates inclusive). */
	private int leaveDays(JSONObject leave, YearMonth month) {
		LocalDate start = day(leave.optString("Start"));
		LocalDate end = day(leave.optString("End"));
		if (start == null || end == null) {
			return 0;
		}
		int n = 0;
		for (LocalDate day : workdays(month, false)) {
			n += !day.isBefore(start) && !day.isAfter(end) ? 1 : 0;
		}
		return n;
	}

	// ---- helpers ----

	/** The kindergartens asked for: the one named if it is the user's, else all the user's. */
	private List<JSONObject> orgs(JSONObject user, int asked) throws Exception {
		List<JSONObject> mine = api.gartens(user);
		for (JSONObject org : mine) {
			if (org.getInt("Id") == asked) {
				return new ArrayList<JSONObject>(Arrays.asList(org));
			}
		}
		return mine;
	}

	private List<JSONObject> classes(int orgId) throws Exception {
		return where("classes", "OrganizationId", orgId);
	}

	private List<JSONObject> students(int classId) throws Exception {
		return where("students", "ClassId", classId);
	}

	/** The records of a collection whose field holds the value. */
	private List<JSONObject> where(String name, String key, int value) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject item : api.list(name)) {
			if (item.optInt(key) == value) {
				found.add(item);
			}
		}
		return found;
	}

	private String classTeacher(int classId) throws Exception {
		for (JSONObject person : api.list("users")) {
			if (person.optString("Role").equals("2") && person.optInt("TeacherClassId") == classId) {
				return person.optString("NickName");
			}
		}
		return "";
	}

	/** The "yyyy-MM" a date text starts with ("" when shorter). */
	private static String monthOf(String text) {
		return text.length() < 7 ? "" : text.substring(0, 7);
	}

	/** The date a "yyyy-MM-dd..." text starts with; null when it has none. */
	private static LocalDate day(String text) {
		try {
			return LocalDate.parse(text.substring(0, 10));
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Monday to Friday of a month; with toToday, only days up to today. */
	private static List<LocalDate> workdays(YearMonth month, boolean toToday) {
		List<LocalDate> days = new ArrayList<LocalDate>();
		for (int d = 1; d <= month.lengthOfMonth(); d++) {
			LocalDate day = month.atDay(d);
			if (day.getDayOfWeek().getValue() <= 5 && (!toToday || !day.isAfter(LocalDate.now()))) {
				days.add(day);
			}
		}
		return days;
	}

	/** "yyyy-MM" or "yyyy-M" (a day after it is ignored); empty or unreadable: this month. */
	static YearMonth month(String text) {
		String[] parts = text == null ? new String[0] : text.trim().split("[-/]");
		try {
			return YearMonth.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
		} catch (RuntimeException e) {
			return YearMonth.now();
		}
	}

	private static String rate(int[] sum) {
		return sum[0] == 0 ? "0%" : Math.round(sum[1] * 100.0 / sum[0]) + "%";
	}

	private static void add(int[] sum, int[] one) {
		sum[0] += one[0];
		sum[1] += one[1];
	}

	static String money(double value) {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.2f", value);
	}

	private static boolean truthy(Object value) {
		return Boolean.TRUE.equals(value) || value instanceof Number && ((Number) value).intValue() != 0 || "1".equals(value) || "true".equals(value);
	}

	private static boolean has(JSONArray array, int value) {
		for (int i = 0; array != null && i < array.length(); i++) {
			if (array.optInt(i) == value) {
				return true;
			}
		}
		return false;
	}
}
