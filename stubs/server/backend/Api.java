/*
 * Stand-in for the school's backend, written for this project: the requests the app makes and the
 * store they read and change. The store is seeded from stubs/server/seed.json and the files in
 * stubs/server/files; every answer is computed from it, and what a request saves, later requests
 * return. Paths are matched case-insensitively. Signed requests are checked against the secret
 * handed out at sign-in (md5 of user name + secret + time stamp).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Api {

	/** One answer: status, content type, bytes and extra headers. */
	static final class Reply {
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] bytes;
		Map<String, String> headers;

		Reply(JSONObject json) {
			bytes = json.toString().getBytes(StandardCharsets.UTF_8);
		}

		Reply(int status, String type, byte[] bytes) {
			this.status = status;
			this.type = type;
			this.bytes = bytes;
		}
	}

	interface Handler {
		JSONObject answer(JSONObject body, Map<String, Object> fields) throws Exception;
	}

	final JSONObject store;
	final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	private final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	final Map<String, Handler> routes = new HashMap<String, Handler>();
	final SecureRandom random = new SecureRandom();

	Api() throws Exception {
		store = new JSONObject(new String(SchoolServer.read(new File(SchoolServer.DIR + "seed.json")), StandardCharsets.UTF_8));
		File[] parts = new File(SchoolServer.DIR + "seed").listFiles();
		for (File part : parts == null ? new File[0] : parts) {
			JSONObject seed = new JSONObject(new String(SchoolServer.read(part), StandardCharsets.UTF_8));
			for (String key : seed.keySet()) {
				JSONArray items = seed.optJSONArray(key);
				if (items != null && store.has(key)) {
					for (int i = 0; i < items.length(); i++) {
						store.getJSONArray(key).put(items.get(i));
					}
				} else {
					store.put(key, seed.get(key));
				}
			}
		}
		for (String name : new String[] { "feedback", "exceptions", "pushes" }) {
			store.put(name, new JSONArray());
		}
		if (!store.has("logins")) {
			store.put("logins", new JSONArray());
		}
		for (String list : new String[] { "notices", "feed" }) {
			for (JSONObject item : list(list)) {
				item.put("SendTime", daysAgo(item.optInt("DaysAgo")) + " " + item.optString("At"));
			}
		}
		File[] seeded = new File(SchoolServer.DIR + "files").listFiles();
		for (File file : seeded) {
			files.put(file.getName(), SchoolServer.read(file));
		}
		routes.put("/api/user/login", this::login);
		routes.put("/api/user/userbasic", signed(this::userBasic));
		routes.put("/api/user/semestermonth", signed(this::semesterMonth));
		routes.put("/api/user/updateuserpassword", signed(this::changePassword));
		routes.put("/api/user/sendphonecode", this::sendPhoneCode);
		routes.put("/api/user/backuserpassword", this::resetPassword);
		routes.put("/api/user/userheaderbyte", signed(this::userHead));
		routes.put("/api/user/addpropose", (body, fields) -> keep("feedback", body));
		routes.put("/api/user/qiniutoken", signed(this::uploadToken));
		routes.put("/api/user/addexception", (body, fields) -> keep("exceptions", body));
		routes.put("/api/other/getappmainmessage", signed(this::mainMessage));
		routes.put("/api/user/advertisementlist", signed((body, fields) -> ok().put("Advertisements", store.getJSONArray("ads"))));
		routes.put("/api/teacher/submitadvertisment", signed(this::submitBanner));
		routes.put("/api/user/listorganization", signed(this::organizations));
		routes.put("/api/user/classlist", signed(this::classes));
		routes.put("/api/other/maillisttwo", signed(this::mailList));
		routes.put("/api/user/noreadmessage", signed(this::notices));
		routes.put("/", this::upload);
		Notices.add(this);
		Attendance.add(this);
		Timetables.add(this);
		Staff.add(this);
		Logbook.add(this);
		Statistics.add(this);
		HomeCircle.add(this);
		Albums.add(this);
		Contacts.add(this);
		// a seed time later than now (today at a fixed hour, early in the day) moves back to just before now,
		// so that whatever is posted from now on is newer than every seed record
		past(store, format("yyyy-MM-dd HH:mm:ss", new Date(System.currentTimeMillis() - 1000)));
	}

	/** Moves every time ("yyyy-MM-dd HH:mm:ss") later than the given one, in the records under node, back to it. */
	private static void past(Object node, String time) throws Exception {
		if (node instanceof JSONArray) {
			for (int i = 0; i < ((JSONArray) node).length(); i++) {
				past(((JSONArray) node).get(i), time);
			}
		} else if (node instanceof JSONObject) {
			JSONObject record = (JSONObject) node;
			for (String key : record.keySet()) {
				Object value = record.get(key);
				if (value instanceof String && ((String) value).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d") && ((String) value).compareTo(time) > 0) {
					record.put(key, time);
				}
				past(value, time);
			}
		}
	}

	/** Adds a request: path in lower case, as the app's path would match it. */
	void route(String path, Handler handler) {
		routes.put(path.toLowerCase(Locale.ROOT), handler);
	}

	/** The chat message the real chat service would deliver to a user, queued for the chat stand-in. */
	void push(int userId, String channel, String text, JSONObject extra) throws Exception {
		store.getJSONArray("pushes").put(new JSONObject().put("To", userId).put("TargetId", channel)
				.put("Content", text).put("Extra", extra == null ? "" : extra.toString()).put("Time", format("yyyy-MM-dd HH:mm:ss", new Date())));
	}

	/** One more than the largest value of the key in a collection: the id of a new record. */
	int nextId(String name, String key) throws Exception {
		int max = 0;
		for (JSONObject item : list(name)) {
			max = Math.max(max, item.optInt(key));
		}
		return max + 1;
	}

	/** "yyyy-MM-dd" of the day the given number of days before today. */
	static String daysAgo(int days) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -days);
		return format("yyyy-MM-dd", day.getTime());
	}

	// ---- transport ----

	Reply post(String path, JSONObject body, Map<String, Object> fields) throws Exception {
		Handler handler = routes.get(path.toLowerCase(Locale.ROOT));
		if (handler == null) {
			return new Reply(refuse(404, "没有这个接口：" + path));
		}
		synchronized (this) {
			Reply reply = new Reply(handler.answer(body, fields));
			if (path.equals("/")) {
				reply.headers = Collections.singletonMap("X-Reqid", Long.toHexString(random.nextLong()));
			}
			return reply;
		}
	}

	/** Files, pages and the upload service's zone query. */
	Reply get(String path, String query) throws Exception {
		if (path.equalsIgnoreCase("/v2/query")) {
			JSONObject hosts = new JSONObject().put("main", new JSONArray().put(host("UploadHost"))).put("backup", new JSONArray());
			JSONObject up = new JSONObject();
			for (String kind : new String[] { "acc", "src", "old_acc", "old_src" }) {
				up.put(kind, hosts);
			}
			return new Reply(new JSONObject().put("ttl", 86400).put("up", up));
		}
		byte[] file = files.get(path.substring(1));
		if (file != null) {
			return new Reply(200, path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream", file);
		}
		JSONObject pages = store.getJSONObject("pages");
		String page = pages.optString(path, pages.optString(path.split(",")[0], null));
		if (page != null) {
			return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
		}
		return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
	}

	// ---- account ----

	private JSONObject login(JSONObject body, Map<String, Object> fields) throws Exception {
		JSONObject user = find("users", "UserName", body.optString("UserName"));
		if (user == null || !user.optString("PassWord").equals(body.optString("PassWord"))) {
			return refuse(400, "账号或密码错误");
		}
		user.put("Sgin", new BigInteger(64, random).toString(16));
		String today = format("yyyy-MM-dd", new Date());
		if (!today.equals(user.optString("LastLoginDate"))) {
			user.put("TotalDay", user.optInt("TotalDay") + 1);
		}
		user.put("LastLoginDate", today).put("TotalCs", user.optInt("TotalCs") + 1);
		store.getJSONArray("logins").put(new JSONObject().put("UserId", user.getInt("UserId")).put("Time", format("yyyy-MM-dd HH:mm:ss", new Date())));
		return ok().put("UserId", String.valueOf(user.getInt("UserId")))
				.put("Sgin", user.getString("Sgin"))
				.put("Token", user.getInt("UserId") + ":" + user.getString("Sgin"))
				.put("WebUrl", host("WebUrl"))
				.put("ImgApiUrl", host("ImgApiUrl"))
				.put("SchoolId", String.valueOf(user.getInt("OrganizationId")));
	}

	private JSONObject userBasic(JSONObject user, JSONObject body) throws Exception {
		JSONObject org = find("organizations", "Id", user.getInt("OrganizationId"));
		boolean staff = !user.getString("Role").equals("-1");
		JSONObject teacherClass = find("classes", "Id", user.optInt("TeacherClassId"));
		JSONArray students = new JSONArray();
		for (JSONObject student : children(user.getInt("UserId"))) {
			JSONObject schoolClass = find("classes", "Id", student.getInt("ClassId"));
			students.put(new JSONObject().put("StudentId", student.getInt("StudentId"))
					.put("StudentName", student.getString("StudentName"))
					.put("ClassId", String.valueOf(student.getInt("ClassId")))
					.put("ClassName", schoolClass.getString("Name"))
					.put("StudentPhoto", student.optString("StudentPhoto"))
					.put("homeCricleId", String.valueOf(student.getInt("ClassId")))
					.put("photoId", String.valueOf(student.getInt("ClassId"))));
		}
		JSONArray authorities = new JSONArray();
		for (JSONObject authority : list("authorities")) {
			authorities.put(new JSONObject(authority.toString()).put("HaveAuthority", granted(user, authority.getInt("Id"))));
		}
		return ok().put("UserState", user.optInt("UserState", 1))
				.put("UserName", user.getString("UserName"))
				.put("NickName", user.getString("NickName"))
				.put("HeadPortrait", user.optString("HeadPortrait"))
				.put("OrganizationId", org.getInt("Id"))
				.put("OrganizationName", org.getString("Name"))
				.put("Role", user.getString("Role"))
				.put("TeacherId", staff ? user.getInt("UserId") : 0)
				.put("IsInvestor", user.optInt("IsInvestor"))
				.put("HomeCircleBackgroundImage", user.optString("HomeCircleBackgroundImage"))
				.put("TeacherHomeCircleId", user.optInt("HomeCircleId"))
				.put("TeacherTimeFlowsShadowId", user.optInt("HomeCircleId"))
				.put("TeacherClassId", user.optInt("TeacherClassId"))
				.put("TeacherClassName", teacherClass == null ? "" : teacherClass.getString("Name"))
				.put("OrganizationDynamic", org.optString("OrganizationDynamic"))
				.put("Students", students)
				.put("AppAuthorities", authorities)
				.put("ConactBookDescript", org.optString("ConactBookDescript", "[]"));
	}

	/** The last twelve months, this month first, as "yyyy-MM". */
	private JSONObject semesterMonth(JSONObject user, JSONObject body) throws Exception {
		JSONArray months = new JSONArray();
		Calendar month = Calendar.getInstance();
		for (int i = 0; i < 12; i++) {
			months.put(format("yyyy-MM", month.getTime()));
			month.add(Calendar.MONTH, -1);
		}
		return ok().put("MonthList", months);
	}

	private JSONObject changePassword(JSONObject user, JSONObject body) throws Exception {
		if (!user.getString("PassWord").equals(body.optString("PassWord"))) {
			return refuse(400, "原密码错误");
		}
		user.put("PassWord", body.getString("NewPassWord"));
		return ok();
	}

	private JSONObject sendPhoneCode(JSONObject body, Map<String, Object> fields) throws Exception {
		String phone = body.optString("UserName");
		if (find("users", "UserName", phone) == null) {
			return refuse(400, "该手机号未注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		System.out.println("[短信] " + phone + " 验证码 " + code);
		return ok();
	}

	private JSONObject resetPassword(JSONObject body, Map<String, Object> fields) throws Exception {
		String phone = body.optString("UserName");
		String code = codes.get(phone);
		if (code == null || !code.equals(body.optString("Code"))) {
			return refuse(400, "验证码错误");
		}
		codes.remove(phone);
		find("users", "UserName", phone).put("PassWord", body.getString("NewPassWord"));
		return ok().put("Msg", "密码设置成功");
	}

	private JSONObject userHead(JSONObject user, JSONObject body) throws Exception {
		user.put("HeadPortrait", body.getString("UpLoadUrl"));
		return ok().put("UserHead", user.getString("HeadPortrait"));
	}

	// ---- uploads ----

	/** An upload token in the SDK's "access key:sign:policy" shape, valid for an hour. */
	private JSONObject uploadToken(JSONObject user, JSONObject body) throws Exception {
		long deadline = System.currentTimeMillis() / 1000 + 3600;
		String policy = new JSONObject().put("scope", "school").put("deadline", deadline).toString();
		String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
		// The middle part is an md5 hex of the sign and the encoded policy, unlike the upload
		// service's own tokens, which carry a URL-safe Base64 HMAC-SHA1 of the encoded policy
		// under the secret key. The scope is the fixed "school" rather than a bucket name.
		return ok().put("token", "school:" + md5(user.getString("Sgin") + encoded) + ":" + encoded);
	}

	/** The upload service's form upload: keeps the file under its key and serves it back. */
	private JSONObject upload(JSONObject body, Map<String, Object> fields) throws Exception {
		// Only the token's three-part shape and the policy's deadline are checked here, and the
		// signature in the middle part is never compared, unlike the upload service, which refuses
		// a token whose signature does not match.
		String[] token = body.optString("token").split(":");
		if (token.length != 3) {
			return new JSONObject().put("error", "bad token");
		}
		JSONObject policy = new JSONObject(new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8));
		if (policy.getLong("deadline") < System.currentTimeMillis() / 1000) {
			return new JSONObject().put("error", "expired token");
		}
		byte[] data = (byte[]) fields.get("file");
		files.put(body.getString("key"), data);
		// The hash is the md5 hex of the bytes, unlike the upload service, whose hash is its own
		// SHA-1 based etag.
		return new JSONObject().put("key", body.getString("key")).put("hash", md5(data));
	}

	// ---- home page ----

	private JSONObject mainMessage(JSONObject user, JSONObject body) throws Exception {
		JSONObject org = find("organizations", "Id", user.getInt("OrganizationId"));
		List<JSONObject> messages = new ArrayList<JSONObject>();
		for (JSONObject notice : noticesFor(user)) {
			messages.add(new JSONObject().put("Id", notice.getInt("Id")).put("Type", notice.getString("Type"))
					.put("Title", notice.getString("Title")).put("Introduction", notice.getString("Content"))
					.put("Content", notice.getString("Content")).put("SendTime", notice.getString("SendTime")).put("MsgUrl", ""));
		}
		for (JSONObject item : list("feed")) {
			if (item.getInt("UserId") == user.getInt("UserId")) {
				messages.add(new JSONObject(item.toString()).put("Content", "").put("MsgUrl", ""));
			}
		}
		messages.sort((a, b) -> b.optString("SendTime").compareTo(a.optString("SendTime")));
		return ok().put("Advertisements", org.optJSONArray("Banners") == null ? new JSONArray() : org.getJSONArray("Banners"))
				.put("NoticeResponses", new JSONArray(messages));
	}

	/** A principal replaces the first banner of the kindergarten with a new picture. */
	private JSONObject submitBanner(JSONObject user, JSONObject body) throws Exception {
		if (!user.getString("Role").equals("1")) {
			return refuse(403, "没有权限");
		}
		JSONObject org = find("organizations", "Id", user.getInt("OrganizationId"));
		if (!org.has("Banners")) {
			org.put("Banners", new JSONArray());
		}
		JSONArray banners = org.getJSONArray("Banners");
		if (banners.length() == 0) {
			banners.put(new JSONObject().put("ImageContentUrl", ""));
		}
		banners.getJSONObject(0).put("ImageUrl", body.getString("ImageUrl"));
		return ok();
	}

	private JSONObject organizations(JSONObject user, JSONObject body) throws Exception {
		JSONArray list = new JSONArray();
		JSONArray upperCase = new JSONArray();
		for (JSONObject org : gartens(user)) {
			list.put(new JSONObject().put("Id", org.getInt("Id")).put("Name", org.getString("Name")));
			upperCase.put(new JSONObject().put("ID", org.getInt("Id")).put("Name", org.getString("Name")));
		}
		return ok().put("OrganizationApiResponses", list).put("Organizations", upperCase);
	}

	/** Classes of the kindergarten asked for, or of all the user's kindergartens. */
	private JSONObject classes(JSONObject user, JSONObject body) throws Exception {
		List<Integer> orgs = new ArrayList<Integer>();
		for (JSONObject org : gartens(user)) {
			orgs.add(org.getInt("Id"));
		}
		if (orgs.contains(body.optInt("OrganizationId"))) {
			orgs = Collections.singletonList(body.optInt("OrganizationId"));
		}
		JSONArray list = new JSONArray();
		for (JSONObject schoolClass : list("classes")) {
			if (orgs.contains(schoolClass.getInt("OrganizationId"))) {
				list.put(new JSONObject().put("Id", schoolClass.getInt("Id")).put("Name", schoolClass.getString("Name")));
			}
		}
		return ok().put("ClassSimpleResponses", list).put("ClassS", list);
	}

	// ---- contacts and notices ----

	private JSONObject mailList(JSONObject user, JSONObject body) throws Exception {
		List<Integer> orgs = new ArrayList<Integer>();
		for (JSONObject org : gartens(user)) {
			orgs.add(org.getInt("Id"));
		}
		JSONArray teachers = new JSONArray();
		JSONArray parents = new JSONArray();
		for (JSONObject person : list("users")) {
			if (!orgs.contains(person.getInt("OrganizationId"))) {
				continue;
			}
			if (!person.getString("Role").equals("-1")) {
				JSONObject schoolClass = find("classes", "Id", person.optInt("TeacherClassId"));
				teachers.put(new JSONObject().put("TeacherId", person.getInt("UserId")).put("TeacherName", person.getString("NickName"))
						.put("TeacherClassId", person.optInt("TeacherClassId"))
						.put("TeacherClassName", schoolClass == null ? "" : schoolClass.getString("Name"))
						.put("TeacherHeadImg", person.optString("HeadPortrait")).put("TeacherPhone", person.getString("UserName"))
						.put("Role", Integer.parseInt(person.getString("Role"))).put("Sex", person.getString("Sex")));
			}
		}
		for (JSONObject link : list("parents")) {
			JSONObject parent = find("users", "UserId", link.getInt("UserId"));
			JSONObject student = find("students", "StudentId", link.getInt("StudentId"));
			JSONObject schoolClass = find("classes", "Id", student.getInt("ClassId"));
			if (orgs.contains(schoolClass.getInt("OrganizationId"))) {
				parents.put(new JSONObject().put("ParentsId", parent.getInt("UserId")).put("ParentsName", parent.getString("NickName"))
						.put("ParentsHeadImg", parent.optString("HeadPortrait")).put("ParentsPhone", parent.getString("UserName"))
						.put("ParentsLinkStudent", link.getString("Relation")).put("AppStatus", "1").put("Sex", parent.getString("Sex"))
						.put("StudentId", student.getInt("StudentId")).put("StudentName", student.getString("StudentName"))
						.put("StudentClassId", schoolClass.getInt("Id")).put("StudentClassName", schoolClass.getString("Name")));
			}
		}
		JSONArray groups = new JSONArray();
		for (JSONObject group : list("groups")) {
			if (contains(group.getJSONArray("Members"), user.getInt("UserId"))) {
				groups.put(new JSONObject().put("id", String.valueOf(group.getInt("id"))).put("Name", group.getString("Name"))
						.put("CreateUserid", String.valueOf(group.getInt("CreateUserid"))));
			}
		}
		return ok().put("Teachers", teachers).put("Parents", parents).put("GroupLists", groups);
	}

	/** Notices addressed to the user, newest first: one by id, or a page, optionally within a month. */
	private JSONObject notices(JSONObject user, JSONObject body) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject notice : noticesFor(user)) {
			if (body.has("id") ? notice.getInt("Id") == body.getInt("id")
					: body.optString("month").isEmpty() || notice.getString("SendTime").startsWith(body.getString("month"))) {
				found.add(notice);
			}
		}
		int size = body.optInt("PageSize", 10);
		int from = Math.max(0, (body.optInt("PageIndex", 1) - 1) * size);
		JSONArray page = new JSONArray();
		for (int i = from; i < found.size() && i < from + size; i++) {
			JSONObject notice = found.get(i);
			JSONObject sender = find("users", "UserId", notice.getInt("SenderId"));
			JSONArray readBy = notice.optJSONArray("ReadBy");
			page.put(new JSONObject().put("Id", notice.getInt("Id")).put("Title", notice.getString("Title"))
					.put("Content", notice.getString("Content")).put("SendTime", notice.getString("SendTime"))
					.put("SendPhone", sender.getString("NickName")).put("Type", notice.getString("Type"))
					.put("Reader", readBy != null && contains(readBy, user.getInt("UserId")) ? notice.getString("SendTime") : ""));
		}
		return ok().put("NoticeResponses", page);
	}

	List<JSONObject> noticesFor(JSONObject user) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject notice : list("notices")) {
			if (contains(notice.getJSONArray("To"), user.getInt("UserId"))) {
				found.add(notice);
			}
		}
		found.sort((a, b) -> b.optString("SendTime").compareTo(a.optString("SendTime")));
		return found;
	}

	// ---- store helpers ----

	/** Wraps a handler that needs a signed request: the user comes from UserID and the sign. */
	Handler signed(SignedHandler handler) {
		return (body, fields) -> {
			JSONObject user = find("users", "UserId", Integer.parseInt(body.optString("UserID", body.optString("UserId", "0"))));
			if (user == null || !user.has("Sgin")
					|| !md5(user.getString("UserName") + user.getString("Sgin") + body.optString("TimeStamp")).equalsIgnoreCase(body.optString("Sgin"))) {
				return refuse(401, "签名错误，请重新登录");
			}
			return handler.answer(user, body);
		};
	}

	interface SignedHandler {
		JSONObject answer(JSONObject user, JSONObject body) throws Exception;
	}

	List<JSONObject> gartens(JSONObject user) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject org : list("organizations")) {
			if (org.getInt("ParentId") == user.getInt("OrganizationId")) {
				found.add(org);
			}
		}
		if (found.isEmpty()) {
			found.add(find("organizations", "Id", user.getInt("OrganizationId")));
		}
		return found;
	}

	List<JSONObject> children(int userId) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject link : list("parents")) {
			if (link.getInt("UserId") == userId) {
				found.add(find("students", "StudentId", link.getInt("StudentId")));
			}
		}
		return found;
	}

	/** The user's child with that id, or null. */
	JSONObject child(JSONObject user, int studentId) throws Exception {
		for (JSONObject student : children(user.getInt("UserId"))) {
			if (student.getInt("StudentId") == studentId) {
				return student;
			}
		}
		return null;
	}

	boolean granted(JSONObject user, int authority) throws Exception {
		Object granted = user.opt("Authorities");
		return "all".equals(granted) || granted instanceof JSONArray && contains((JSONArray) granted, authority);
	}

	JSONObject keep(String name, JSONObject body) throws Exception {
		store.getJSONArray(name).put(body.put("Time", format("yyyy-MM-dd HH:mm:ss", new Date())));
		return ok();
	}

	List<JSONObject> list(String name) throws Exception {
		List<JSONObject> items = new ArrayList<JSONObject>();
		JSONArray array = store.getJSONArray(name);
		for (int i = 0; i < array.length(); i++) {
			items.add(array.getJSONObject(i));
		}
		return items;
	}

	JSONObject find(String name, String key, Object value) throws Exception {
		for (JSONObject item : list(name)) {
			if (String.valueOf(item.opt(key)).equals(String.valueOf(value))) {
				return item;
			}
		}
		return null;
	}

	static boolean contains(JSONArray array, int value) throws Exception {
		for (int i = 0; i < array.length(); i++) {
			if (array.getInt(i) == value) {
				return true;
			}
		}
		return false;
	}

	String host(String name) throws Exception {
		return store.getJSONObject("hosts").getString(name);
	}

	static JSONObject ok() throws Exception {
		return new JSONObject().put("Code", 200).put("Msg", "");
	}

	static JSONObject refuse(int code, String msg) throws Exception {
		return new JSONObject().put("Code", code).put("Msg", msg);
	}

	static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	static String md5(String text) {
		return md5(text.getBytes(StandardCharsets.UTF_8));
	}

	static String md5(byte[] data) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- control, for tests and the start ----

	synchronized String dump(String name) throws Exception {
		return name.equals("files") ? new JSONArray(files.keySet()).toString() : store.get(name).toString();
	}

	/** Adds a record, given as JSON text, to a collection of the store. */
	synchronized void add(String name, String json) throws Exception {
		if (!store.has(name)) {
			store.put(name, new JSONArray());
		}
		store.getJSONArray(name).put(new JSONObject(json));
	}

	synchronized void setUserState(int userId, int state) throws Exception {
		find("users", "UserId", userId).put("UserState", state);
	}

	String lastCode(String phone) {
		return codes.get(phone);
	}
}
