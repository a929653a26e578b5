/*
 * Stand-in for the school's backend, written for this project: the requests of children's attendance, leave and fees.
 * Collections: swipes (card, teacher and bus records of a child), leaves (leave slips), orders (fee items),
 * cards (each child's card number). Seed records give dates relative to today (DaysAgo, SchoolDaysAgo
 * counting Monday to Friday, MonthsAgo), turned into dates at start. Every figure is counted from them.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class Attendance {

	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final String[] WEEK = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };

	private final Api api;

	private Attendance(Api api) {
		this.api = api;
	}

	static void add(Api api) throws Exception {
		Attendance area = new Attendance(api);
		for (String name : new String[] { "swipes", "leaves", "orders", "cards" }) {
			if (!api.store.has(name)) {
				api.store.put(name, new JSONArray());
			}
		}
		area.dated("swipes");
		area.dated("leaves");
		area.dated("orders");
		api.route("/api/teacher/StudentTodayAttendant", api.signed(area::today));
		api.route("/api/Parent/AttendanceHisotory", api.signed(area::history));
		api.route("/api/Parent/AttendanceTwo", api.signed(area::calendar));
		api.route("/api/Teacher/ClassAttendanceInfoThree", api.signed(area::register));
		api.route("/api/Teacher/DayAttentenceStudent", api.signed(area::sign));
		api.route("/api/Teacher/SaveStudentAskForLeave", api.signed(area::askLeave));
		api.route("/api/teacher/StudentAskForLeaveList", api.signed(area::leaveList));
		api.route("/api/teacher/StudentAskForLeaveInfo", api.signed(area::leaveInfo));
		api.route("/api/Parent/AuditStudentAskForLeave", api.signed(area::confirm));
		api.route("/api/Parent/StudentAskForLeaveHistory", api.signed(area::leaveHistory));
		api.route("/api/teacher/PaymentOrderList", api.signed(area::fees));
		// The safety log goes out through the notices request, the read mark through UserNotice (both the
		// notices area's): this area answers its own kind and hands every other one on.
		area.before("/api/user/sendnotice", body -> "安全日志".equals(body.optString("NoticeType")), api.signed(area::safetyLog));
		area.before("/api/user/usernotice", body -> "考勤记录".equals(body.optString("type")), api.signed(area::read));
	}

	// ---- seed dates ----

	/** Turns DaysAgo / SchoolDaysAgo (+ At) and MonthsAgo fields into dates: "" → Time, "Start" → Start... */
	private void dated(String name) throws Exception {
		for (JSONObject item : api.list(name)) {
			for (String key : new ArrayList<String>(item.keySet())) {
				String field = key.endsWith("SchoolDaysAgo") ? key.substring(0, key.length() - 13)
						: key.endsWith("DaysAgo") ? key.substring(0, key.length() - 7) : null;
				if (field != null) {
					LocalDate day = key.endsWith("SchoolDaysAgo") ? schoolDaysAgo(item.getInt(key)) : LocalDate.now().minusDays(item.getInt(key));
					String at = item.optString(field + "At", field.isEmpty() ? "08:00:00" : "08:00");
					item.put(field.isEmpty() ? "Time" : field, day.format(DAY) + " " + at);
				}
			}
			if (name.equals("swipes")) {
				JSONObject card = api.find("cards", "StudentId", item.getInt("StudentId"));
				item.put("Card", item.optString("Card", card == null ? "" : card.getString("Card")));
				item.put("ReadBy", item.has("ReadBy") ? item.get("ReadBy") : new JSONArray());
			}
			if (item.has("MonthsAgo")) {
				item.put("Month", YearMonth.now().minusMonths(item.getInt("MonthsAgo")).toString());
				if (item.optInt("Paid") == 1 && !item.has("PaidTime")) {
					item.put("PaidTime", item.getString("Month") + "-05 10:00:00");
				}
			}
		}
	}

	/** The n-th school day (Monday to Friday) before today. */
	private static LocalDate schoolDaysAgo(int n) {
		LocalDate day = LocalDate.now();
		while (n > 0) {
			day = day.minusDays(1);
			if (day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY) {
				n--;
			}
		}
		return day;
	}

	// ---- 安全日志 (parent) ----

	private JSONObject today(JSONObject user, JSONObject body) throws Exception {
		JSONObject student = api.child(user, body.optInt("StudentId"));
		if (student == null) {
			return Api.refuse(403, "只能查看自己孩子的考勤");
		}
		String today = LocalDate.now().format(DAY);
		JSONArray messages = new JSONArray();
		for (JSONObject swipe : swipes(student.getInt("StudentId"), today, -1, true)) {
			messages.put(new JSONObject().put("Id", swipe.getInt("Id")).put("CardNo", swipe.optString("Card"))
					.put("ClssName", className(student)).put("Message", student.getString("StudentName") + " " + inOrOut(swipe))
					.put("AttendantTime", swipe.getString("Time").substring(11, 16)).put("ReceiveTime", swipe.getString("Time"))
					.put("Photo", swipe.optString("Photo")));
		}
		return Api.ok().put("AttendantDate", today).put("AttendantCount", messages.length()).put("AttendantMessages", messages);
	}

	/** Every record of the parent's children in the month, newest first. */
	private JSONObject history(JSONObject user, JSONObject body) throws Exception {
		String month = month(body.optString("Month"));
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject student : api.children(user.getInt("UserId"))) {
			found.addAll(swipes(student.getInt("StudentId"), month, -1, false));
		}
		found.sort((a, b) -> b.optString("Time").compareTo(a.optString("Time")));
		JSONArray info = new JSONArray();
		for (JSONObject swipe : found) {
			JSONObject student = api.find("students", "StudentId", swipe.getInt("StudentId"));
			LocalDateTime time = LocalDateTime.parse(swipe.getString("Time"), TIME);
			info.put(new JSONObject().put("Id", swipe.getInt("Id")).put("cardId", swipe.optString("Card"))
					.put("className", className(student)).put("msg", inOrOut(swipe))
					.put("dayTime", time.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"))).put("img", swipe.optString("Photo"))
					.put("name", student.getString("StudentName")).put("ReceiveTime", swipe.getString("Time"))
					.put("time", swipe.getString("Time").substring(11, 16)).put("week", WEEK[time.getDayOfWeek().getValue() - 1]));
		}
		return Api.ok().put("AttendInfo", info);
	}

	/**
	 * The month of one child, day by day (State as in state); days = the days expected: those present or absent.
	 */
	private JSONObject calendar(JSONObject user, JSONObject body) throws Exception {
		JSONObject student = api.child(user, body.optInt("StudentId"));
		JSONObject other = api.find("students", "StudentId", body.optInt("StudentId"));
		if (student == null && other != null && (teaches(user, other.getInt("ClassId")) || oversees(user, other))) {
			// the statistics screens open a child's month for its class teacher, the principal and the investor
			student = other;
		}
		if (student == null) {
			return Api.refuse(403, "只能查看自己孩子的考勤");
		}
		YearMonth month = YearMonth.parse(month(body.optString("Month")));
		JSONArray days = new JSONArray();
		int expected = 0;
		for (int d = 1; d <= month.lengthOfMonth(); d++) {
			int state = state(api, student.getInt("StudentId"), month.atDay(d));
			if (state <= 1) {
				expected++;
			}
			days.put(new JSONObject().put("Day", d).put("State", state));
		}
		return Api.ok().put("days", expected).put("Attendance", days);
	}

	/**
	 * A child's day, as the calendar shows it and the statistics' rows count it: 1 came (an arrival record),
	 * 0 absent (a school day up to today without arrival or leave), 2 on leave, 3 no school day (weekend or
	 * still to come). The days expected are those present or absent (0 or 1).
	 */
	static int state(Api api, int studentId, LocalDate day) throws Exception {
		Attendance area = new Attendance(api);
		if (!area.swipes(studentId, day.format(DAY), 0, false).isEmpty()) {
			return 1;
		} else if (!area.leavesOn(studentId, day.format(DAY)).isEmpty()) {
			return 2;
		}
		return day.getDayOfWeek().getValue() <= 5 && !day.isAfter(LocalDate.now()) ? 0 : 3;
	}

	// ---- 考勤管理 (class teacher) ----

	/** One class on one day: who is on leave, who has a record of the kind asked for (0 in, 1 out), the rest. */
	private JSONObject register(JSONObject user, JSONObject body) throws Exception {
		int classId = body.optInt("ClassId");
		if (!teaches(user, classId)) {
			return Api.refuse(403, "只能管理自己班级的考勤");
		}
		String day = day(body.optString("MonthDay"));
		int state = body.optInt("State");
		JSONArray noSign = new JSONArray();
		JSONArray haveSign = new JSONArray();
		JSONArray onLeave = new JSONArray();
		for (JSONObject student : api.list("students")) {
			if (student.getInt("ClassId") != classId) {
				continue;
			}
			int id = student.getInt("StudentId");
			List<JSONObject> leaves = leavesOn(id, day);
			for (JSONObject leave : leaves) {
				onLeave.put(leave(leave));
			}
			List<JSONObject> records = swipes(id, day, state, false);
			if (!records.isEmpty()) {
				JSONArray times = new JSONArray();
				String mold = String.valueOf(mold(records.get(0)));
				for (JSONObject swipe : records) {
					times.put(swipe.getString("Time").substring(11, 16));
					if (!swipe.optString("Photo").isEmpty()) {
						mold = String.valueOf(mold(swipe));
					}
				}
				haveSign.put(new JSONObject().put("StudentId", id).put("Name", student.getString("StudentName")).put("Mold", mold).put("AttendanceList", times));
			} else if (leaves.isEmpty()) {
				noSign.put(new JSONObject().put("StudentId", id).put("Name", student.getString("StudentName")).put("Mold", ""));
			}
		}
		return Api.ok().put("NoSignCount", noSign.length()).put("HaveSignCount", haveSign.length()).put("AskForLeaveCount", onLeave.length())
				.put("NoSignList", noSign).put("HaveSignList", haveSign).put("AskForLeaveList", onLeave);
	}

	/** Type 1 signs the children in (State 0) or out (State 1) now; Type 0 takes back today's signing of that kind. */
	private JSONObject sign(JSONObject user, JSONObject body) throws Exception {
		int state = body.optInt("State");
		List<JSONObject> students = new ArrayList<JSONObject>();
		for (String id : body.optString("StudentId").split(",")) {
			JSONObject student = id.trim().isEmpty() ? null : api.find("students", "StudentId", Integer.parseInt(id.trim()));
			if (student == null || !teaches(user, student.getInt("ClassId"))) {
				return Api.refuse(403, "只能管理自己班级的考勤");
			}
			students.add(student);
		}
		JSONArray swipes = api.store.getJSONArray("swipes");
		String now = LocalDateTime.now().format(TIME);
		for (JSONObject student : students) {
			int id = student.getInt("StudentId");
			if ("1".equals(body.optString("Type"))) {
				JSONObject card = api.find("cards", "StudentId", id);
				swipes.put(new JSONObject().put("Id", api.nextId("swipes", "Id")).put("StudentId", id).put("Time", now)
						.put("Card", card == null ? "" : card.getString("Card")).put("Photo", "").put("State", state)
						.put("ReadBy", new JSONArray()).put("Source", "teacher").put("TeacherId", user.getInt("UserId")));
			} else {
				for (int i = swipes.length() - 1; i >= 0; i--) {
					JSONObject swipe = swipes.getJSONObject(i);
					if (swipe.getInt("StudentId") == id && swipe.getInt("State") == state && "teacher".equals(swipe.optString("Source"))
							&& swipe.getString("Time").startsWith(now.substring(0, 10))) {
						swipes.remove(i);
					}
				}
			}
		}
		return Api.ok();
	}

	/** The safety log of the class teacher's class: each parent gets today's in (Content 3) or out (6) records of their children. */
	private JSONObject safetyLog(JSONObject user, JSONObject body) throws Exception {
		int classId = body.optInt("ClassId");
		if (!teaches(user, classId)) {
			return Api.refuse(403, "只能给自己班级的家长发送");
		}
		int state = "6".equals(body.optString("Content")) ? 1 : 0;
		String today = LocalDate.now().format(DAY);
		JSONObject schoolClass = api.find("classes", "Id", classId);
		for (JSONObject link : api.list("parents")) {
			JSONObject student = api.find("students", "StudentId", link.getInt("StudentId"));
			if (student == null || student.getInt("ClassId") != classId) {
				continue;
			}
			List<JSONObject> records = swipes(student.getInt("StudentId"), today, state, false);
			StringBuilder text = new StringBuilder(schoolClass.getString("Name") + "安全日志：" + student.getString("StudentName"));
			if (records.isEmpty()) {
				text.append(state == 0 ? " 今日未入园" : " 今日未离园");
			}
			for (JSONObject swipe : records) {
				text.append(" ").append(swipe.getString("Time").substring(11, 16)).append(" ").append(inOrOut(swipe));
			}
			api.push(link.getInt("UserId"), "考勤记录", text.toString(), new JSONObject().put("ClassId", classId)
					.put("StudentId", student.getInt("StudentId")).put("State", state).put("Date", today).put("Count", records.size()));
		}
		return Api.ok();
	}

	/** A parent tapped a record: it is marked read by them. */
	private JSONObject read(JSONObject user, JSONObject body) throws Exception {
		JSONObject swipe = api.find("swipes", "Id", body.optString("id"));
		if (swipe != null && api.child(user, swipe.getInt("StudentId")) != null && "read".equals(body.optString("mode"))) {
			if (!swipe.has("ReadBy")) {
				swipe.put("ReadBy", new JSONArray());
			}
			if (!Api.contains(swipe.getJSONArray("ReadBy"), user.getInt("UserId"))) {
				swipe.getJSONArray("ReadBy").put(user.getInt("UserId"));
			}
		}
		return Api.ok();
	}

	// ---- 请假 ----

	/** One slip per child, waiting; each shows on the home page of the child's class teacher. */
	private JSONObject askLeave(JSONObject user, JSONObject body) throws Exception {
		JSONArray ids = body.optJSONArray("StudentID");
		if (ids == null || ids.length() == 0) {
			return Api.refuse(400, "没有选择学生");
		}
		if (body.optString("LeaveContent").trim().isEmpty()) {
			return Api.refuse(400, "请填写请假原因");
		}
		String start = leaveTime(body.optString("LeaveStartTime"), "08:00");
		String end = leaveTime(body.optString("LeaveEndTime"), "18:00");
		if (start == null || end == null) {
			return Api.refuse(400, "请选择请假时间");
		}
		if (end.compareTo(start) < 0) {
			return Api.refuse(400, "结束时间不能早于开始时间");
		}
		List<JSONObject> students = new ArrayList<JSONObject>();
		for (int i = 0; i < ids.length(); i++) {
			JSONObject student = api.child(user, ids.optInt(i));
			if (student == null) {
				return Api.refuse(403, "只能给自己的孩子请假");
			}
			students.add(student);
		}
		String now = LocalDateTime.now().format(TIME);
		for (JSONObject student : students) {
			int id = api.nextId("leaves", "Id");
			String type = body.optString("LeaveType", "事假");
			api.store.getJSONArray("leaves").put(new JSONObject().put("Id", id).put("StudentId", student.getInt("StudentId"))
					.put("ParentId", user.getInt("UserId")).put("Type", type).put("Start", start).put("End", end)
					.put("Reason", body.getString("LeaveContent")).put("State", 0).put("Time", now).put("AuditorId", 0));
			for (JSONObject teacher : api.list("users")) {
				if ("2".equals(teacher.getString("Role")) && teacher.optInt("TeacherClassId") == student.getInt("ClassId")) {
					feed(teacher.getInt("UserId"), id, student.getString("StudentName") + "请假", type + "，" + start + " 至 " + end, now);
				}
			}
		}
		return Api.ok();
	}

	/** The slips of the class teacher's class, or of the kindergartens of one who may see leave (principal, grant 20). */
	private JSONObject leaveList(JSONObject user, JSONObject body) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject leave : api.list("leaves")) {
			JSONObject student = api.find("students", "StudentId", leave.getInt("StudentId"));
			if (student != null && (user.optInt("TeacherClassId") == student.getInt("ClassId") || oversees(user, student))) {
				found.add(leave);
			}
		}
		found.sort((a, b) -> b.optString("Time").compareTo(a.optString("Time")));
		JSONArray list = new JSONArray();
		for (JSONObject leave : found) {
			list.put(leave(leave));
		}
		return Api.ok().put("StudentAskForLeaveResponses", list);
	}

	private JSONObject leaveInfo(JSONObject user, JSONObject body) throws Exception {
		JSONObject leave = api.find("leaves", "Id", body.optInt("id"));
		if (leave == null || !mayAudit(user, leave) && leave.getInt("ParentId") != user.getInt("UserId")) {
			return Api.refuse(404, "请假条不存在");
		}
		JSONObject answer = Api.ok();
		JSONObject fields = leave(leave);
		for (String key : fields.keySet()) {
			answer.put(key, fields.get(key));
		}
		return answer;
	}

	/** The class teacher (or a principal) confirms a slip; the parent sees it on the home page. */
	private JSONObject confirm(JSONObject user, JSONObject body) throws Exception {
		JSONObject leave = api.find("leaves", "Id", body.optInt("StudentAskForLeaveId"));
		if (leave == null) {
			return Api.refuse(404, "请假条不存在");
		}
		if (!mayAudit(user, leave)) {
			return Api.refuse(403, "只有班主任可以确认请假条");
		}
		if (leave.getInt("State") == 0) {
			String now = LocalDateTime.now().format(TIME);
			leave.put("State", 1).put("AuditorId", user.getInt("UserId")).put("AuditTime", now);
			JSONObject student = api.find("students", "StudentId", leave.getInt("StudentId"));
			feed(leave.getInt("ParentId"), leave.getInt("Id"), student.getString("StudentName") + "的请假已确认", user.getString("NickName") + "已确认", now);
		}
		return Api.ok();
	}

	/** The slips of the children asked for that touch the month, newest first. */
	private JSONObject leaveHistory(JSONObject user, JSONObject body) throws Exception {
		String month = month(body.optString("Month"));
		JSONArray ids = body.optJSONArray("StudentIdList");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject leave : api.list("leaves")) {
			boolean asked = false;
			for (int i = 0; ids != null && i < ids.length(); i++) {
				asked |= ids.optInt(i) == leave.getInt("StudentId");
			}
			if (asked && api.child(user, leave.getInt("StudentId")) != null && leave.getString("Start").substring(0, 7).compareTo(month) <= 0
					&& leave.getString("End").substring(0, 7).compareTo(month) >= 0) {
				found.add(leave);
			}
		}
		found.sort((a, b) -> b.optString("Time").compareTo(a.optString("Time")));
		JSONArray list = new JSONArray();
		for (JSONObject leave : found) {
			JSONObject fields = leave(leave);
			list.put(new JSONObject().put("CreateTime", leave.getString("Time").substring(0, 16)).put("LeaveContent", leave.getString("Reason"))
					.put("LeaveTime", leave.getString("Start") + " ~ " + leave.getString("End")).put("LeaveType", leave.getString("Type"))
					.put("StudentName", fields.getString("StudentName")).put("Status", fields.getInt("Status")));
		}
		return Api.ok().put("StudentAskForLeaves", list);
	}

	/** A slip as the app reads it. Status: 0 waiting, 1 confirmed, 2 confirmed but the child came after all. */
	private JSONObject leave(JSONObject leave) throws Exception {
		JSONObject student = api.find("students", "StudentId", leave.getInt("StudentId"));
		String father = "";
		String mother = "";
		for (JSONObject link : api.list("parents")) {
			if (link.getInt("StudentId") == student.getInt("StudentId")) {
				String phone = api.find("users", "UserId", link.getInt("UserId")).getString("UserName");
				String relation = link.optString("Relation");
				if (relation.contains("爸") || relation.contains("父")) {
					father = phone;
				} else if (relation.contains("妈") || relation.contains("母")) {
					mother = phone;
				}
			}
		}
		int status = leave.getInt("State");
		if (status == 1) {
			for (JSONObject swipe : api.list("swipes")) {
				String time = swipe.getString("Time").substring(0, 16);
				if (swipe.getInt("StudentId") == student.getInt("StudentId") && time.compareTo(leave.getString("Start")) >= 0
						&& time.compareTo(leave.getString("End")) <= 0) {
					status = 2;
				}
			}
		}
		return new JSONObject().put("Id", leave.getInt("Id")).put("StudentId", student.getInt("StudentId"))
				.put("StudentName", student.getString("StudentName")).put("ClassesName", className(student))
				.put("LeaveType", leave.getString("Type")).put("LeaveStartTime", leave.getString("Start"))
				.put("LeaveEndTime", leave.getString("End")).put("LeaveContent", leave.getString("Reason")).put("Status", status)
				.put("CreateTime", leave.getString("Time")).put("FatherContact", father).put("MotherContact", mother);
	}

	// ---- 缴费 ----

	/** The fee notice of one child: totals, two lines of message and the items by month, newest month first. */
	private JSONObject fees(JSONObject user, JSONObject body) throws Exception {
		JSONObject student = api.child(user, body.optInt("StudentId"));
		if (student == null) {
			return Api.refuse(403, "只能查看自己孩子的缴费");
		}
		List<JSONObject> orders = new ArrayList<JSONObject>();
		for (JSONObject order : api.list("orders")) {
			if (order.getInt("StudentId") == student.getInt("StudentId")) {
				orders.add(order);
			}
		}
		orders.sort((a, b) -> b.optString("Month").compareTo(a.optString("Month")) != 0 ? b.optString("Month").compareTo(a.optString("Month"))
				: Integer.compare(a.optInt("Id"), b.optInt("Id")));
		BigDecimal due = BigDecimal.ZERO;
		BigDecimal paid = BigDecimal.ZERO;
		StringBuilder unpaidIds = new StringBuilder();
		int unpaid = 0;
		String oldest = "";
		JSONArray months = new JSONArray();
		JSONObject month = null;
		for (JSONObject order : orders) {
			BigDecimal amount = new BigDecimal(order.get("Amount").toString());
			if (order.optInt("Paid") == 1) {
				paid = paid.add(amount);
			} else {
				due = due.add(amount);
				unpaid++;
				oldest = order.getString("Month");
				unpaidIds.append(unpaidIds.length() == 0 ? "" : ",").append(order.getInt("Id"));
			}
			String title = order.getString("Month").replace("-", "年") + "月";
			if (month == null || !month.getString("Month").equals(title)) {
				month = new JSONObject().put("Month", title).put("Sum", "0").put("ChargeItemApiResponses", new JSONArray());
				months.put(month);
			}
			BigDecimal sum = new BigDecimal(month.getString("Sum")).add(amount);
			month.put("Sum", sum.toPlainString()).put("TotalMoney", money(sum) + "元");
			month.getJSONArray("ChargeItemApiResponses").put(new JSONObject()
					.put("ChargeItem", order.getString("Item") + (order.optInt("Paid") == 1 ? "（已缴）" : "（未缴）"))
					.put("ShouldReceiveMoney", money(amount) + "元"));
		}
		for (int i = 0; i < months.length(); i++) {
			months.getJSONObject(i).remove("Sum");
		}
		return Api.ok().put("Title", className(student) + " " + student.getString("StudentName") + " 缴费通知")
				.put("Message", unpaid == 0 ? "费用已全部缴清" : "未缴" + unpaid + "项，共" + money(due) + "元，最早一项为" + oldest.replace("-", "年") + "月")
				.put("TotalMoney", money(due)).put("AlreadyChargeMoney", money(paid)).put("ShouldChargeMoney", money(due.add(paid)))
				.put("ChargeIdList", unpaidIds.toString()).put("PaymentOrderApiResponses", months);
	}

	// ---- helpers ----

	/** Records of a child on a day ("yyyy-MM-dd") or in a month ("yyyy-MM"), of one kind (-1 both), oldest first unless newest. */
	private List<JSONObject> swipes(int studentId, String period, int state, boolean newest) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject swipe : api.list("swipes")) {
			if (swipe.getInt("StudentId") == studentId && swipe.getString("Time").startsWith(period) && (state < 0 || swipe.getInt("State") == state)) {
				found.add(swipe);
			}
		}
		found.sort((a, b) -> newest ? b.optString("Time").compareTo(a.optString("Time")) : a.optString("Time").compareTo(b.optString("Time")));
		return found;
	}

	/** The slips of a child that cover a day. */
	private List<JSONObject> leavesOn(int studentId, String day) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject leave : api.list("leaves")) {
			if (leave.getInt("StudentId") == studentId && leave.getString("Start").substring(0, 10).compareTo(day) <= 0
					&& leave.getString("End").substring(0, 10).compareTo(day) >= 0) {
				found.add(leave);
			}
		}
		return found;
	}

	/** The app's kind of a record: card 1 in / 6 out, teacher 2 / 4, bus 5 / 10. */
	private static int mold(JSONObject swipe) {
		boolean in = swipe.optInt("State") == 0;
		switch (swipe.optString("Source")) {
		case "teacher":
			return in ? 2 : 4;
		case "bus":
			return in ? 5 : 10;
		default:
			return in ? 1 : 6;
		}
	}

	private static String inOrOut(JSONObject swipe) {
		return swipe.optInt("State") == 0 ? "入园" : "离园";
	}

	/** The class teacher of the class, or the principal of its kindergarten. */
	private boolean teaches(JSONObject user, int classId) throws Exception {
		JSONObject schoolClass = api.find("classes", "Id", classId);
		return schoolClass != null && (user.optInt("TeacherClassId") == classId
				|| "1".equals(user.getString("Role")) && schoolClass.getInt("OrganizationId") == user.getInt("OrganizationId"));
	}

	private boolean oversees(JSONObject user, JSONObject student) throws Exception {
		if (!"1".equals(user.getString("Role")) && !api.granted(user, 20)) {
			return false;
		}
		int org = api.find("classes", "Id", student.getInt("ClassId")).getInt("OrganizationId");
		for (JSONObject garten : api.gartens(user)) {
			if (garten.getInt("Id") == org) {
				return true;
			}
		}
		return false;
	}

	private boolean mayAudit(JSONObject user, JSONObject leave) throws Exception {
		JSONObject student = api.find("students", "StudentId", leave.getInt("StudentId"));
		return student != null && teaches(user, student.getInt("ClassId"));
	}

	private String className(JSONObject student) throws Exception {
		JSONObject schoolClass = api.find("classes", "Id", student.getInt("ClassId"));
		return schoolClass == null ? "" : schoolClass.getString("Name");
	}

	private void feed(int userId, int id, String title, String introduction, String time) throws Exception {
		api.store.getJSONArray("feed").put(new JSONObject().put("UserId", userId).put("Id", id).put("Type", "请假")
				.put("Title", title).put("Introduction", introduction).put("SendTime", time));
	}

	private static String money(BigDecimal amount) {
		return amount.signum() == 0 ? "0" : amount.stripTrailingZeros().toPlainString();
	}

	/** "yyyy-MM" from "yyyy-MM" or "yyyy-M"; this month when empty. */
	private static String month(String text) {
		if (text == null || text.trim().isEmpty()) {
			return YearMonth.now().toString();
		}
		String[] parts = text.trim().split("-");
		return String.format("%s-%02d", parts[0], Integer.parseInt(parts[1]));
	}

	/** "yyyy-MM-dd" from "yyyy-MM-dd" or "yyyy-M-d" (a time after it is dropped); today when empty. */
	private static String day(String text) {
		if (text == null || text.trim().isEmpty()) {
			return LocalDate.now().format(DAY);
		}
		String[] parts = text.trim().split(" ")[0].split("-");
		return String.format("%s-%02d-%02d", parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
	}

	/** "yyyy-MM-dd HH:mm" from a date, with the given time of day when the app sends only the date; null when empty. */
	private static String leaveTime(String text, String at) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		String[] parts = text.trim().split(" ");
		String time = parts.length > 1 ? parts[1] : at;
		String[] hm = time.split(":");
		return day(parts[0]) + " " + String.format("%02d:%02d", Integer.parseInt(hm[0]), Integer.parseInt(hm[1]));
	}

	interface Test {
		boolean mine(JSONObject body) throws Exception;
	}

	/** Answers the requests of a path that pass the test; hands the others to the route the path had before. */
	private void before(String path, Test test, Api.Handler handler) throws Exception {
		Api.Handler earlier = api.routes.get(path);
		api.route(path, (body, fields) -> test.mine(body) ? handler.answer(body, fields)
				: earlier != null ? earlier.answer(body, fields) : Api.refuse(404, "没有这个接口：" + path));
	}
}
