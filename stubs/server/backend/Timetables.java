/*
 * Stand-in for the school's backend, written for this project: the requests of class timetables and the contact book.
 * Weeks live in "syllabuses" (Id, ClassId, SyllabusDate, ImageUrl, the 14 half-day fields, TeacherId); the newest week of a
 * class is its current one, the others are its history, newest first. Contact books live in "contactBooks" (Id, StudentId,
 * ContactBookDate, Content as JSON text, TeacherId, TeacherReadTime). Seed records give DaysAgo instead of a date, and
 * TeacherRead instead of TeacherReadTime.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class Timetables {

	static final String[] DAYS = { "MondayAM", "MondayPM", "TuesdayAM", "TuesdayPM", "WednesdayAM", "WednesdayPM", "ThursdayAM",
			"ThursdayPM", "FridayAM", "FridayPM", "SaturDayAM", "SaturDayPM", "SunDayAM", "SunDayPM" };

	private final Api api;

	private Timetables(Api api) {
		this.api = api;
	}

	static void add(Api api) {
		Timetables area = new Timetables(api);
		try {
			for (String name : new String[] { "syllabuses", "contactBooks" }) {
				if (!api.store.has(name)) {
					api.store.put(name, new JSONArray());
				}
			}
			for (JSONObject week : api.list("syllabuses")) {
				if (week.has("DaysAgo")) {
					week.put("SyllabusDate", Api.daysAgo(week.getInt("DaysAgo")));
				}
			}
			for (JSONObject book : api.list("contactBooks")) {
				if (book.has("DaysAgo")) {
					book.put("ContactBookDate", Api.daysAgo(book.getInt("DaysAgo")));
				}
				if (book.has("TeacherRead")) {
					book.put("TeacherReadTime", book.getBoolean("TeacherRead") ? book.getString("ContactBookDate") + " 18:00:00" : "");
				}
				if (book.opt("Content") instanceof JSONObject) {
					book.put("Content", book.getJSONObject("Content").toString());
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		api.route("/api/user/SyllabusSample", api.signed(area::currentWeek));
		api.route("/api/Teacher/SyllabusHistory", api.signed(area::pastWeeks));
		api.route("/api/Teacher/SyllabusbyId", api.signed(area::weekById));
		api.route("/api/Teacher/SubmitSyllabus", api.signed(area::submitWeek));
		api.route("/api/User/ConactbookSample", api.signed(area::latestBook));
		api.route("/api/User/ConactbookSimple", api.signed(area::bookById));
		api.route("/api/User/ConactbookHistory", api.signed(area::bookHistory));
		api.route("/api/Teacher/ClassStudnetContactBook", api.signed(area::classBooks));
		api.route("/api/Teacher/SubmitConactBook", api.signed(area::submitBook));
		api.route("/api/Teacher/UpdateConactBook", api.signed(area::replyBook));
	}

	// ---- who may do what ----

	/** A class of one of the user's kindergartens (the investor's, or the user's own). */
	private boolean sees(JSONObject user, JSONObject schoolClass) throws Exception {
		if (schoolClass == null) {
			return false;
		}
		for (JSONObject org : api.gartens(user)) {
			if (org.getInt("Id") == schoolClass.getInt("OrganizationId")) {
				return true;
			}
		}
		return false;
	}

	/** The class's own teacher, or staff granted the permission over the class's kindergarten. */
	private boolean edits(JSONObject user, JSONObject schoolClass, int authority) throws Exception {
		return schoolClass != null && (user.optInt("TeacherClassId") == schoolClass.getInt("Id")
				|| !user.getString("Role").equals("-1") && api.granted(user, authority) && sees(user, schoolClass));
	}

	/** The student's parent, or staff of (or an investor over) the student's kindergarten. */
	private boolean readsBook(JSONObject user, JSONObject student) throws Exception {
		if (student == null) {
			return false;
		}
		if (api.child(user, student.getInt("StudentId")) != null) {
			return true;
		}
		return !user.getString("Role").equals("-1") && sees(user, api.find("classes", "Id", student.getInt("ClassId")));
	}

	// ---- timetable ----

	/** The class's weeks, newest first (by date, then by the order they were sent). */
	private List<JSONObject> weeks(int classId) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject week : api.list("syllabuses")) {
			if (week.getInt("ClassId") == classId) {
				found.add(week);
			}
		}
		found.sort((a, b) -> {
			int byDate = b.optString("SyllabusDate").compareTo(a.optString("SyllabusDate"));
			return byDate != 0 ? byDate : b.optInt("Id") - a.optInt("Id");
		});
		return found;
	}

	private static JSONObject week(JSONObject stored) throws Exception {
		JSONObject week = new JSONObject().put("Id", stored.getInt("Id")).put("SyllabusDate", stored.getString("SyllabusDate"))
				.put("ImageUrl", stored.optString("ImageUrl"));
		boolean empty = true;
		for (String day : DAYS) {
			week.put(day, stored.optString(day));
			empty &= stored.optString(day).isEmpty();
		}
		return week.put("IsEmpty", empty);
	}

	private JSONObject currentWeek(JSONObject user, JSONObject body) throws Exception {
		JSONObject schoolClass = api.find("classes", "Id", body.optInt("ClassesId"));
		if (!sees(user, schoolClass)) {
			return Api.ok();
		}
		List<JSONObject> weeks = weeks(schoolClass.getInt("Id"));
		return weeks.isEmpty() ? Api.ok() : Api.ok().put("Syllabuseses", week(weeks.get(0)));
	}

	private JSONObject pastWeeks(JSONObject user, JSONObject body) throws Exception {
		JSONArray past = new JSONArray();
		JSONObject schoolClass = api.find("classes", "Id", body.optInt("ClassesId"));
		if (sees(user, schoolClass)) {
			List<JSONObject> weeks = weeks(schoolClass.getInt("Id"));
			for (int i = 1; i < weeks.size(); i++) {
				past.put(new JSONObject().put("Id", weeks.get(i).getInt("Id")).put("SyllabusDate", weeks.get(i).getString("SyllabusDate")));
			}
		}
		return Api.ok().put("Syllabuseses", past);
	}

	private JSONObject weekById(JSONObject user, JSONObject body) throws Exception {
		JSONObject stored = api.find("syllabuses", "Id", body.optInt("Id"));
		if (stored == null || !sees(user, api.find("classes", "Id", stored.getInt("ClassId")))) {
			return Api.refuse(404, "没有这份课程表");
		}
		return Api.ok().put("Syllabuseses", week(stored));
	}

	/** A new week of the class: it becomes the current one, and the class's parents are told on 课程表. */
	private JSONObject submitWeek(JSONObject user, JSONObject body) throws Exception {
		JSONObject schoolClass = api.find("classes", "Id", body.optInt("ClassesId"));
		if (!edits(user, schoolClass, 34)) {
			return Api.refuse(403, "没有编辑该班课程表的权限");
		}
		JSONArray cells = body.optJSONArray("ClassSyllabus");
		JSONObject given = cells == null || cells.length() == 0 ? new JSONObject() : cells.getJSONObject(0);
		JSONObject week = new JSONObject().put("Id", api.nextId("syllabuses", "Id")).put("ClassId", schoolClass.getInt("Id"))
				.put("SyllabusDate", Api.format("yyyy-MM-dd", new Date())).put("ImageUrl", body.optString("ImageUrl"))
				.put("TeacherId", user.getInt("UserId")).put("Time", Api.format("yyyy-MM-dd HH:mm:ss", new Date()));
		for (String day : DAYS) {
			week.put(day, given.optString(day));
		}
		api.store.getJSONArray("syllabuses").put(week);
		for (int parent : parentsOf(schoolClass.getInt("Id"), 0)) {
			api.push(parent, "课程表", schoolClass.getString("Name") + "的课程表已更新",
					new JSONObject().put("Id", week.getInt("Id")).put("ClassId", schoolClass.getInt("Id")));
		}
		return Api.ok();
	}

	/** Parents of the class's students (classId), or of one student (studentId), each once. */
	private List<Integer> parentsOf(int classId, int studentId) throws Exception {
		List<Integer> parents = new ArrayList<Integer>();
		for (JSONObject link : api.list("parents")) {
			JSONObject student = api.find("students", "StudentId", link.getInt("StudentId"));
			if ((studentId == 0 ? student.getInt("ClassId") == classId : student.getInt("StudentId") == studentId)
					&& !parents.contains(link.getInt("UserId"))) {
				parents.add(link.getInt("UserId"));
			}
		}
		return parents;
	}

	// ---- contact book ----

	/** The student's books, newest first. */
	private List<JSONObject> books(int studentId) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject book : api.list("contactBooks")) {
			if (book.getInt("StudentId") == studentId) {
				found.add(book);
			}
		}
		found.sort((a, b) -> {
			int byDate = b.optString("ContactBookDate").compareTo(a.optString("ContactBookDate"));
			return byDate != 0 ? byDate : b.optInt("Id") - a.optInt("Id");
		});
		return found;
	}

	/** The book as the app reads it; staff opening it mark it read (the red dot of the class list). */
	private JSONObject opened(JSONObject user, JSONObject body, JSONObject book) throws Exception {
		if (!user.getString("Role").equals("-1") && !body.optString("Role").equals("-1") && book.optString("TeacherReadTime").isEmpty()) {
			book.put("TeacherReadTime", Api.format("yyyy-MM-dd HH:mm:ss", new Date()));
		}
		return Api.ok().put("contactBooks", new JSONObject().put("Id", book.getInt("Id")).put("StudentId", book.getInt("StudentId"))
				.put("ContactBookDate", book.getString("ContactBookDate")).put("Content", book.getString("Content")));
	}

	private JSONObject latestBook(JSONObject user, JSONObject body) throws Exception {
		JSONObject student = api.find("students", "StudentId", body.optInt("StudentId"));
		if (!readsBook(user, student)) {
			return Api.refuse(403, "没有查看该联系册的权限");
		}
		List<JSONObject> books = books(student.getInt("StudentId"));
		return books.isEmpty() ? Api.ok() : opened(user, body, books.get(0));
	}

	private JSONObject bookById(JSONObject user, JSONObject body) throws Exception {
		JSONObject book = api.find("contactBooks", "Id", body.optInt("Id"));
		if (book == null) {
			return Api.ok();
		}
		if (!readsBook(user, api.find("students", "StudentId", book.getInt("StudentId")))) {
			return Api.refuse(403, "没有查看该联系册的权限");
		}
		return opened(user, body, book);
	}

	private JSONObject bookHistory(JSONObject user, JSONObject body) throws Exception {
		JSONArray list = new JSONArray();
		JSONObject student = api.find("students", "StudentId", body.optInt("studentid"));
		if (readsBook(user, student)) {
			for (JSONObject book : books(student.getInt("StudentId"))) {
				list.put(new JSONObject().put("Id", book.getInt("Id")).put("ContactBookDate", book.getString("ContactBookDate")));
			}
		}
		return Api.ok().put("ContactBookes", list);
	}

	/** Every student of the class, Status 1 when the student has a book of the day asked for (today when none). */
	private JSONObject classBooks(JSONObject user, JSONObject body) throws Exception {
		JSONArray list = new JSONArray();
		JSONObject schoolClass = api.find("classes", "Id", body.optInt("ClassesId"));
		String day = body.optString("QueryDate").isEmpty() ? Api.format("yyyy-MM-dd", new Date()) : body.getString("QueryDate");
		if (!user.getString("Role").equals("-1") && sees(user, schoolClass)) {
			for (JSONObject student : api.list("students")) {
				if (student.getInt("ClassId") != schoolClass.getInt("Id")) {
					continue;
				}
				JSONObject book = null;
				for (JSONObject each : books(student.getInt("StudentId"))) {
					if (each.getString("ContactBookDate").equals(day)) {
						book = each;
						break;
					}
				}
				list.put(new JSONObject().put("StudentId", student.getInt("StudentId")).put("StudentName", student.getString("StudentName"))
						.put("StudentHeadimg", student.optString("StudentPhoto")).put("Sex", student.optInt("Sex"))
						.put("Status", book == null ? 0 : 1).put("TeacherReadTime", book == null ? "" : book.optString("TeacherReadTime")));
			}
		}
		return Api.ok().put("studentConactBookList", list);
	}

	/** Today's book of the student, written by the class's teacher or staff granted 35; the parents are told on 联系册. */
	private JSONObject submitBook(JSONObject user, JSONObject body) throws Exception {
		JSONObject student = api.find("students", "StudentId", body.optInt("StudentId"));
		if (student == null || !edits(user, api.find("classes", "Id", student.getInt("ClassId")), 35)) {
			return Api.refuse(403, "没有填写该联系册的权限");
		}
		JSONObject content = new JSONObject(body.getString("Content"));
		if (content.optJSONArray("ContactList") == null) {
			return Api.refuse(400, "联系册内容不完整");
		}
		String today = Api.format("yyyy-MM-dd", new Date());
		JSONObject book = null;
		for (JSONObject each : books(student.getInt("StudentId"))) {
			if (each.getString("ContactBookDate").equals(today)) {
				book = each;
				content.put("ParentSay", new JSONObject(each.getString("Content")).optString("ParentSay"));
				break;
			}
		}
		if (book == null) {
			book = new JSONObject().put("Id", api.nextId("contactBooks", "Id")).put("StudentId", student.getInt("StudentId")).put("ContactBookDate", today);
			api.store.getJSONArray("contactBooks").put(book);
		}
		book.put("Content", content.toString()).put("TeacherId", user.getInt("UserId"))
				.put("TeacherReadTime", Api.format("yyyy-MM-dd HH:mm:ss", new Date()));
		for (int parent : parentsOf(0, student.getInt("StudentId"))) {
			api.push(parent, "联系册", student.getString("StudentName") + "的联系册", new JSONObject().put("Id", book.getInt("Id")));
		}
		return Api.ok();
	}

	/** The parent's reply, once: only ParentSay is taken from the content sent; the teacher then sees a red dot. */
	private JSONObject replyBook(JSONObject user, JSONObject body) throws Exception {
		JSONObject book = api.find("contactBooks", "Id", body.optInt("id"));
		boolean parent = false;
		for (JSONObject child : book == null ? new ArrayList<JSONObject>() : api.children(user.getInt("UserId"))) {
			parent |= child.getInt("StudentId") == book.getInt("StudentId");
		}
		if (!parent) {
			return Api.refuse(403, "只有孩子的家长可以回复");
		}
		JSONObject content = new JSONObject(book.getString("Content"));
		if (!content.optString("ParentSay").isEmpty()) {
			return Api.refuse(400, "已经回复过了");
		}
		String reply = new JSONObject(body.getString("Content")).optString("ParentSay").trim();
		if (reply.isEmpty()) {
			return Api.refuse(400, "请填写回复内容");
		}
		book.put("Content", content.put("ParentSay", reply).toString()).put("TeacherReadTime", "");
		return Api.ok();
	}
}
