/*
 * Stand-in for the school's backend, written for this project: the requests of staff attendance, working hours and the school bus.
 *
 * Staff punches ("punches": Id, TeacherId, Time, Photo, State 1 machine / 3 set in the app, CardTimes
 * for a punch set in the app) are reckoned against the teacher's time slot ("timeSlots": Times = the
 * four slot times AM in, AM out, PM in, PM out; "staffSlots": UserId, SlotId, Since, the newest
 * Since not after a day decides that day). A punch without CardTimes belongs to the slot whose
 * time is nearest; an in-slot takes its earliest punch, late after the slot time (state 7), an
 * out-slot its latest, early before it (state 6); a slot without a punch is absent (state 0).
 * Tracked staff are the kindergarten's users with Role "2" or "3"; every day is a working day.
 * The bus: "busLines", "busPlates", "busRiders" (StudentId, LineId, Station, Cards),
 * "busMachines" (the attendance machine's account per kindergarten) and "busPositions".
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class Staff {

	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

	static void add(Api api) throws Exception {
		String images = api.host("ImgApiUrl");
		if (!api.store.has("swipes")) {
			api.store.put("swipes", new JSONArray());
		}
		for (String name : new String[] { "punches", "staffSlots", "busPositions" }) {
			for (JSONObject item : api.list(name)) {
				if (item.has("DaysAgo")) {
					item.put(name.equals("staffSlots") ? "Since" : "Time", Api.daysAgo(item.getInt("DaysAgo")) + " " + item.optString("At", "00:00:00"));
				}
			}
		}
		for (JSONObject punch : api.list("punches")) {
			String photo = punch.optString("Photo");
			if (!photo.isEmpty() && !photo.startsWith("http")) {
				punch.put("Photo", images + "/" + photo);
			}
		}
		api.route("/api/teacher/TeacherAttendanceInfo", api.signed((user, body) -> dayInfo(api, user, body)));
		api.route("/api/teacher/TeacherAttendanceTimes", api.signed((user, body) -> punchByHand(api, user, body)));
		api.route("/api/teacher/TeacherAttendanceTime", api.signed((user, body) -> teachersBySlot(api, user)));
		api.route("/api/teacher/SchoolTeacherAttendanceTimes", api.signed((user, body) -> slots(api, user)));
		api.route("/api/teacher/SetTeacherAttendanceTime", api.signed((user, body) -> setSlot(api, user, body)));
		api.route("/api/teacher/TeacherAttendanceMonthInfo", api.signed((user, body) -> monthInfo(api, user, body)));
		api.route("/api/teacher/TeacherAttendanceLog", api.signed((user, body) -> monthLog(api, user, body)));
		api.route("/api/Teacher/TrainTheStudentData", api.signed((user, body) -> busData(api, user)));
		api.route("/api/Teacher/SaveSchoolBusAddress", api.signed((user, body) -> savePosition(api, user, body)));
		api.route("/api/Teacher/SchoolBusGetAddress", api.signed((user, body) -> lastPosition(api, user)));
		api.route("/api/user/UploadTeacherAttendanceMachine", (body, fields) -> busSwipe(api, body));
	}

	// ---- staff attendance ----

	/** One slot of one day: the punch counted for it (or null) and its state. */
	static final class Slot {
		JSONObject punch;
		int state;
		String time;
	}

	private static boolean manager(Api api, JSONObject user) throws Exception {
		return user.getString("Role").equals("1") || user.optInt("IsInvestor") == 1 || api.granted(user, 36);
	}

	/** The kindergarten asked for, when it is one of the user's, else the user's first. */
	private static JSONObject garten(Api api, JSONObject user, JSONObject body) throws Exception {
		List<JSONObject> gartens = api.gartens(user);
		for (JSONObject garten : gartens) {
			if (garten.getInt("Id") == body.optInt("OrganizationId")) {
				return garten;
			}
		}
		return gartens.get(0);
	}

	private static List<JSONObject> staff(Api api, int orgId) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject person : api.list("users")) {
			String role = person.getString("Role");
			if (person.getInt("OrganizationId") == orgId && (role.equals("2") || role.equals("3"))) {
				found.add(person);
			}
		}
		return found;
	}

	/** A teacher the user may look at: himself, or staff of one of a manager's kindergartens. */
	private static JSONObject teacher(Api api, JSONObject user, int teacherId) throws Exception {
		if (teacherId == 0 || teacherId == user.getInt("UserId")) {
			return user;
		}
		JSONObject teacher = api.find("users", "UserId", teacherId);
		if (teacher == null || !manager(api, user)) {
			return null;
		}
		for (JSONObject garten : api.gartens(user)) {
			if (garten.getInt("Id") == teacher.getInt("OrganizationId")) {
				return teacher;
			}
		}
		return null;
	}

	/** The slot in force for a teacher on a day: the newest assignment not after it, else the kindergarten's first slot. */
	static JSONObject slotOf(Api api, JSONObject teacher, LocalDate day) throws Exception {
		JSONObject chosen = null;
		String end = day.format(DAY) + " 23:59:59";
		for (JSONObject assigned : api.list("staffSlots")) {
			if (assigned.getInt("UserId") == teacher.getInt("UserId") && assigned.getString("Since").compareTo(end) <= 0
					&& (chosen == null || assigned.getString("Since").compareTo(chosen.getString("Since")) >= 0)) {
				chosen = assigned;
			}
		}
		if (chosen != null) {
			return api.find("timeSlots", "Id", chosen.getInt("SlotId"));
		}
		for (JSONObject slot : api.list("timeSlots")) {
			if (slot.getInt("OrganizationId") == teacher.getInt("OrganizationId")) {
				return slot;
			}
		}
		return null;
	}

	private static int minutes(String time) {
		String[] parts = time.trim().split(":");
		return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
	}

	private static List<JSONObject> punchesOn(Api api, int teacherId, String prefix) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject punch : api.list("punches")) {
			if (punch.getInt("TeacherId") == teacherId && punch.getString("Time").startsWith(prefix)) {
				found.add(punch);
			}
		}
		found.sort((a, b) -> a.optString("Time").compareTo(b.optString("Time")));
		return found;
	}

	/** The four slots of a teacher's day, reckoned against the slot in force that day. */
	static Slot[] reckon(Api api, JSONObject teacher, LocalDate day) throws Exception {
		JSONArray times = slotOf(api, teacher, day).getJSONArray("Times");
		int[] at = new int[4];
		for (int k = 0; k < 4; k++) {
			at[k] = minutes(times.getString(k));
		}
		Slot[] slots = new Slot[4];
		for (int k = 0; k < 4; k++) {
			slots[k] = new Slot();
			slots[k].time = times.getString(k);
		}
		for (JSONObject punch : punchesOn(api, teacher.getInt("UserId"), day.format(DAY))) {
			int m = minutes(punch.getString("Time").substring(11));
			int k = punch.optInt("CardTimes") - 1;
			if (k < 0 || k > 3) {
				k = m < (at[0] + at[1]) / 2 ? 0 : m < (at[1] + at[2]) / 2 ? 1 : m < (at[2] + at[3]) / 2 ? 2 : 3;
			}
			// in-slots keep their earliest punch, out-slots their latest (punches come in time order)
			if (slots[k].punch == null || k % 2 == 1) {
				slots[k].punch = punch;
			}
		}
		for (int k = 0; k < 4; k++) {
			JSONObject punch = slots[k].punch;
			if (punch == null) {
				slots[k].state = 0;
				continue;
			}
			int m = minutes(punch.getString("Time").substring(11));
			slots[k].time = punch.getString("Time").substring(11, 16);
			slots[k].state = k % 2 == 0 && m > at[k] ? 7 : k % 2 == 1 && m < at[k] ? 6 : punch.optInt("State", 1);
		}
		return slots;
	}

	private static LocalDate day(String text) {
		String[] parts = text.trim().split("[- ]");
		return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), parts.length > 2 ? Integer.parseInt(parts[2]) : 1);
	}

	private static JSONObject person(JSONObject teacher) throws Exception {
		return new JSONObject().put("id", teacher.getInt("UserId")).put("Headimg", teacher.optString("HeadPortrait"))
				.put("Name", teacher.getString("NickName")).put("Sex", teacher.optString("Sex"));
	}

	/** 8.1: a kindergarten's day: the rate of normal attendance, the teachers by state, and every slot of every teacher. */
	private static JSONObject dayInfo(Api api, JSONObject user, JSONObject body) throws Exception {
		if (!manager(api, user)) {
			return Api.refuse(403, "没有权限");
		}
		LocalDate day = body.optString("days").isEmpty() ? LocalDate.now() : day(body.getString("days"));
		JSONArray slots = new JSONArray();
		JSONArray normal = new JSONArray();
		JSONArray absent = new JSONArray();
		JSONArray early = new JSONArray();
		JSONArray late = new JSONArray();
		List<JSONObject> teachers = staff(api, garten(api, user, body).getInt("Id"));
		for (JSONObject teacher : teachers) {
			Slot[] day4 = reckon(api, teacher, day);
			Slot lateSlot = null;
			Slot earlySlot = null;
			boolean any = false;
			for (int k = 0; k < 4; k++) {
				slots.put(person(teacher).put("CardTimes", k + 1).put("AttendanceState", day4[k].state));
				any |= day4[k].punch != null;
				if (day4[k].state == 7 && lateSlot == null) {
					lateSlot = day4[k];
				}
				if (day4[k].state == 6 && earlySlot == null) {
					earlySlot = day4[k];
				}
			}
			Slot shown = !any ? null : lateSlot != null ? lateSlot : earlySlot;
			JSONObject row = person(teacher).put("AttendanceTime", shown == null ? "" : shown.time)
					.put("AttendanceState", !any ? 0 : shown == null ? 1 : shown.state);
			(!any ? absent : lateSlot != null ? late : earlySlot != null ? early : normal).put(row);
		}
		double rate = teachers.isEmpty() ? 0 : Math.round(normal.length() * 1000.0 / teachers.size()) / 10.0;
		return Api.ok().put("MonthAttendance", String.valueOf(rate)).put("TeacherAttndanceInfo", slots)
				.put("Attendance", normal).put("UnAttendance", absent).put("LeaveEarly", early).put("Late", late);
	}

	/** 8.2: punches set by hand, today, for the given teachers and slot. */
	private static JSONObject punchByHand(Api api, JSONObject user, JSONObject body) throws Exception {
		if (!manager(api, user)) {
			return Api.refuse(403, "没有权限");
		}
		int slot = body.optInt("CardTimes");
		String[] time = body.optString("AttendanceTime").split(":");
		if (slot < 1 || slot > 4 || time.length != 2) {
			return Api.refuse(400, "考勤时间不对");
		}
		List<JSONObject> teachers = new ArrayList<JSONObject>();
		for (String id : body.optString("TeacherIds").split(",")) {
			JSONObject teacher = id.trim().isEmpty() ? null : teacher(api, user, Integer.parseInt(id.trim()));
			if (teacher == null) {
				return Api.refuse(403, "不能给这位老师补卡：" + id);
			}
			teachers.add(teacher);
		}
		String at = String.format("%s %02d:%02d:00", LocalDate.now().format(DAY), Integer.parseInt(time[0].trim()), Integer.parseInt(time[1].trim()));
		JSONArray punches = api.store.getJSONArray("punches");
		for (JSONObject teacher : teachers) {
			punches.put(new JSONObject().put("Id", api.nextId("punches", "Id")).put("TeacherId", teacher.getInt("UserId")).put("Time", at)
					.put("Photo", "").put("State", 3).put("CardTimes", slot).put("Mold", body.optInt("Mold")).put("ById", user.getInt("UserId")));
		}
		return Api.ok();
	}

	/** 8.3: the staff of the user's kindergartens, grouped by the slot in force today. */
	private static JSONObject teachersBySlot(Api api, JSONObject user) throws Exception {
		JSONArray groups = new JSONArray();
		for (JSONObject garten : api.gartens(user)) {
			for (JSONObject teacher : staff(api, garten.getInt("Id"))) {
				JSONObject slot = slotOf(api, teacher, LocalDate.now());
				JSONObject group = null;
				for (int i = 0; i < groups.length(); i++) {
					if (groups.getJSONObject(i).getInt("SlotId") == slot.getInt("Id")) {
						group = groups.getJSONObject(i);
					}
				}
				if (group == null) {
					group = new JSONObject().put("SlotId", slot.getInt("Id")).put("OfficeHours", slot.getString("OfficeHours")).put("TeacherInfos", new JSONArray());
					groups.put(group);
				}
				JSONObject schoolClass = api.find("classes", "Id", teacher.optInt("TeacherClassId"));
				JSONObject card = api.find("staffCards", "UserId", teacher.getInt("UserId"));
				group.getJSONArray("TeacherInfos").put(new JSONObject().put("id", teacher.getInt("UserId")).put("Name", teacher.getString("NickName"))
						.put("ClassName", schoolClass == null ? "" : schoolClass.getString("Name")).put("HeadImg", teacher.optString("HeadPortrait"))
						.put("CardInfo", card == null ? "" : card.getString("Card")).put("Sex", teacher.optString("Sex")));
			}
		}
		return Api.ok().put("AttendanceTimeInfo", groups);
	}

	/** 8.4: the time slots of the user's kindergartens. */
	private static JSONObject slots(Api api, JSONObject user) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject garten : api.gartens(user)) {
			for (JSONObject slot : api.list("timeSlots")) {
				if (slot.getInt("OrganizationId") == garten.getInt("Id")) {
					list.put(new JSONObject().put("id", slot.getInt("Id")).put("Name", slot.getString("Name")).put("OfficeHours", slot.getString("OfficeHours")));
				}
			}
		}
		return Api.ok().put("attendanceTimes", list);
	}

	/** 8.5: a teacher's slot from now on; days before keep the slot they had. */
	private static JSONObject setSlot(Api api, JSONObject user, JSONObject body) throws Exception {
		JSONObject teacher = manager(api, user) ? teacher(api, user, Integer.parseInt(body.optString("TeacherId", "0").trim())) : null;
		JSONObject slot = api.find("timeSlots", "Id", body.optInt("timesId"));
		if (teacher == null) {
			return Api.refuse(403, "没有权限");
		}
		if (slot == null || slot.getInt("OrganizationId") != teacher.getInt("OrganizationId")) {
			return Api.refuse(400, "没有这个上班时间");
		}
		api.store.getJSONArray("staffSlots").put(new JSONObject().put("UserId", teacher.getInt("UserId")).put("SlotId", slot.getInt("Id"))
				.put("Since", Api.format("yyyy-MM-dd HH:mm:ss", new java.util.Date())));
		return Api.ok();
	}

	/** 8.6: one teacher's month: counts, office hours and each day's slots up to today. */
	private static JSONObject monthInfo(Api api, JSONObject user, JSONObject body) throws Exception {
		JSONObject teacher = teacher(api, user, body.optInt("TeacherId"));
		if (teacher == null) {
			return Api.refuse(403, "没有权限");
		}
		LocalDate today = LocalDate.now();
		LocalDate first = day(body.optString("Month", today.format(DAY)));
		int days = 0;
		int lateDays = 0;
		int absentDays = 0;
		JSONArray logs = new JSONArray();
		for (LocalDate d = first; d.getMonth() == first.getMonth() && !d.isAfter(today); d = d.plusDays(1)) {
			Slot[] day4 = reckon(api, teacher, d);
			JSONArray states = new JSONArray();
			boolean any = false;
			boolean bad = false;
			boolean ok = true;
			int passed = LocalDateTime.now().getHour() * 60 + LocalDateTime.now().getMinute();
			for (int k = 0; k < 4; k++) {
				boolean due = d.isBefore(today) || day4[k].punch != null || minutes(day4[k].time) <= passed;
				if (due) {
					states.put(new JSONObject().put("AttendanceState", day4[k].state).put("AttendanceTime", day4[k].time));
					ok &= day4[k].state != 0 && day4[k].state != 6 && day4[k].state != 7;
				}
				any |= day4[k].punch != null;
				bad |= day4[k].state == 6 || day4[k].state == 7;
			}
			days += any ? 1 : 0;
			lateDays += bad ? 1 : 0;
			absentDays += !any && d.isBefore(today) ? 1 : 0;
			logs.put(new JSONObject().put("day", d.getDayOfMonth()).put("isHolidays", false)
					.put("Status", !any && !d.isBefore(today) ? -1 : ok ? 1 : 0).put("dayAttendanceStates", states));
		}
		return Api.ok().put("AttendanceDays", String.valueOf(days)).put("LateTimes", String.valueOf(lateDays))
				.put("AbsentAttendance", String.valueOf(absentDays)).put("OfficeHours", slotOf(api, teacher, today).getString("OfficeHours"))
				.put("AttendanceLogs", logs);
	}

	/** 8.7: one teacher's punches of a month with their photos, newest day first. */
	private static JSONObject monthLog(Api api, JSONObject user, JSONObject body) throws Exception {
		JSONObject teacher = teacher(api, user, body.optInt("TeacherId"));
		if (teacher == null) {
			return Api.refuse(403, "没有权限");
		}
		LocalDate first = day(body.optString("Month", LocalDate.now().format(DAY)));
		JSONArray days = new JSONArray();
		for (LocalDate d = first.plusMonths(1).minusDays(1); !d.isBefore(first); d = d.minusDays(1)) {
			List<JSONObject> punches = punchesOn(api, teacher.getInt("UserId"), d.format(DAY));
			if (punches.isEmpty()) {
				continue;
			}
			Slot[] day4 = reckon(api, teacher, d);
			JSONArray photos = new JSONArray();
			for (JSONObject punch : punches) {
				int state = punch.optInt("State", 1);
				for (Slot slot : day4) {
					if (slot.punch == punch && (slot.state == 6 || slot.state == 7)) {
						state = slot.state;
					}
				}
				photos.put(new JSONObject().put("Photo", punch.optString("Photo")).put("state", state).put("Time", punch.getString("Time").substring(11)));
			}
			days.put(new JSONObject().put("day", d.format(DAY)).put("PhotoList", photos));
		}
		return Api.ok().put("AttendancePhotos", days);
	}

	// ---- school bus ----

	/** 14.1: the attendance machine's account, the plates, and each line with its riders. */
	private static JSONObject busData(Api api, JSONObject user) throws Exception {
		if (!api.granted(user, 12)) {
			return Api.refuse(403, "没有校车权限");
		}
		int orgId = user.getInt("OrganizationId");
		JSONObject machine = api.find("busMachines", "OrganizationId", orgId);
		JSONArray plates = new JSONArray();
		for (JSONObject plate : api.list("busPlates")) {
			if (plate.getInt("OrganizationId") == orgId) {
				plates.put(plate.getString("Plate"));
			}
		}
		JSONArray lines = new JSONArray();
		for (JSONObject line : api.list("busLines")) {
			if (line.getInt("OrganizationId") != orgId) {
				continue;
			}
			JSONArray riders = new JSONArray();
			for (JSONObject rider : api.list("busRiders")) {
				if (rider.getInt("LineId") != line.getInt("Id")) {
					continue;
				}
				JSONObject student = api.find("students", "StudentId", rider.getInt("StudentId"));
				JSONObject schoolClass = api.find("classes", "Id", student.getInt("ClassId"));
				JSONArray names = new JSONArray();
				JSONArray phones = new JSONArray();
				for (JSONObject link : api.list("parents")) {
					if (link.getInt("StudentId") == student.getInt("StudentId")) {
						JSONObject parent = api.find("users", "UserId", link.getInt("UserId"));
						names.put(parent.getString("NickName"));
						phones.put(parent.getString("UserName"));
					}
				}
				riders.put(new JSONObject().put("StudentId", student.getInt("StudentId")).put("StudentName", student.getString("StudentName"))
						.put("ClassName", schoolClass.getString("Name")).put("ClassesId", schoolClass.getInt("Id"))
						.put("StationName", rider.optString("Station")).put("CardIdList", rider.getJSONArray("Cards"))
						.put("Parents", names).put("ParentContacts", phones));
			}
			lines.put(new JSONObject().put("BusLineName", line.getString("Name")).put("TrainTheStudentResponseList", riders));
		}
		return Api.ok().put("UserAccount", machine == null ? "" : machine.getString("UserAccount"))
				.put("UserPassword", machine == null ? "" : machine.getString("UserPassword"))
				.put("BusNameList", plates).put("ResponseList", lines);
	}

	/** 14.2: a position the bus teacher's phone posted, kept with the riders, plate, line and status. */
	private static JSONObject savePosition(Api api, JSONObject user, JSONObject body) throws Exception {
		if (!api.granted(user, 12)) {
			return Api.refuse(403, "没有校车权限");
		}
		api.store.getJSONArray("busPositions").put(new JSONObject().put("Id", api.nextId("busPositions", "Id")).put("UserId", user.getInt("UserId"))
				.put("OrganizationId", user.getInt("OrganizationId")).put("BusName", body.optString("BusName"))
				.put("Line", body.optString("ScholLineName")).put("Longitude", body.optDouble("Longitude"))
				.put("Dimensionality", body.optDouble("Dimensionality")).put("Status", body.optInt("Status"))
				.put("StudentIDList", body.optJSONArray("StudentIDList") == null ? new JSONArray() : body.getJSONArray("StudentIDList"))
				.put("Time", Api.format("yyyy-MM-dd HH:mm:ss", new java.util.Date())));
		return Api.ok();
	}

	/** 14.3: the last position of the bus carrying one of the user's children, or for staff the kindergarten's last. */
	private static JSONObject lastPosition(Api api, JSONObject user) throws Exception {
		List<String> children = new ArrayList<String>();
		for (JSONObject child : api.children(user.getInt("UserId"))) {
			children.add(String.valueOf(child.getInt("StudentId")));
		}
		boolean staff = !user.getString("Role").equals("-1");
		JSONObject last = null;
		for (JSONObject position : api.list("busPositions")) {
			boolean carries = false;
			JSONArray riders = position.getJSONArray("StudentIDList");
			for (int i = 0; i < riders.length(); i++) {
				carries |= children.contains(riders.get(i).toString());
			}
			if ((carries || staff && position.getInt("OrganizationId") == user.getInt("OrganizationId"))
					&& (last == null || position.getString("Time").compareTo(last.getString("Time")) >= 0)) {
				last = position;
			}
		}
		if (last == null) {
			return Api.ok();
		}
		return Api.ok().put("Longitude", last.getDouble("Longitude")).put("Dimensionality", last.getDouble("Dimensionality"))
				.put("BusName", last.getString("BusName")).put("Line", last.getString("Line")).put("Time", last.getString("Time"));
	}

	/** 14.4: the attendance machine's record of a child boarding (5) or leaving (10) the bus, kept as the child's swipe. */
	private static JSONObject busSwipe(Api api, JSONObject body) throws Exception {
		JSONObject machine = null;
		for (JSONObject account : api.list("busMachines")) {
			if (account.getString("UserAccount").equals(body.optString("UserName")) && account.getString("UserPassword").equals(body.optString("Password"))) {
				machine = account;
			}
		}
		if (machine == null) {
			return Api.refuse(401, "考勤机账号或密码错误");
		}
		JSONObject student = api.find("students", "StudentId", body.optString("StudentId"));
		int mold = body.optInt("Mold");
		if (student == null || mold != 5 && mold != 10) {
			return Api.refuse(400, "考勤记录不对");
		}
		String time = body.optString("AttendanceTime");
		api.store.getJSONArray("swipes").put(new JSONObject().put("Id", api.nextId("swipes", "Id")).put("StudentId", student.getInt("StudentId"))
				.put("Time", time).put("Card", body.optString("CardId")).put("Photo", body.optString("Photo"))
				.put("State", mold == 5 ? 0 : 1).put("ReadBy", new JSONArray()).put("Source", "bus").put("Mold", mold));
		String text = student.getString("StudentName") + (mold == 5 ? " 已上校车 " : " 已下校车 ") + time;
		for (JSONObject link : api.list("parents")) {
			if (link.getInt("StudentId") == student.getInt("StudentId")) {
				api.push(link.getInt("UserId"), "考勤记录", text, new JSONObject().put("StudentId", student.getInt("StudentId")).put("Time", time));
			}
		}
		return Api.ok();
	}
}
