/*
 * Stand-in for the school's backend, written for this project: the requests of the home circle: posts, comments, likes and the class album.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Posts (`posts`), comments (`comments`) and likes (`likes`) of the home circle. A post with
 * ClassId -1 or 0 is for the whole kindergarten, any other ClassId is one class's. Who sees what:
 * principals, other staff and investors the whole kindergarten(s), optionally one class; class
 * teachers and parents their classes and the kindergarten-wide posts. Each comment and like is
 * pushed to the post's author on the "家园圈" channel with the title "家园圈评论", each new post to
 * the users who see it with the title "发布家园圈".
 */
final class HomeCircle {

	private static final String TIME = "yyyy-MM-dd HH:mm:ss";
	private static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	static void add(Api api) throws Exception {
		for (String name : new String[] { "posts", "comments", "likes" }) {
			if (!api.store.has(name)) {
				api.store.put(name, new JSONArray());
			}
			for (JSONObject item : api.list(name)) {
				if (item.has("DaysAgo")) {
					item.put("Time", Api.daysAgo(item.getInt("DaysAgo")) + " " + item.optString("At", "09:00:00"));
					item.remove("DaysAgo");
					item.remove("At");
				}
			}
		}
		api.route("/api/User/UserAllListHomeCircle", api.signed((user, body) -> feed(api, user, body)));
		api.route("/api/User/UserListHomeCircle", api.signed((user, body) -> history(api, user, body)));
		api.route("/api/User/HomeCircleCommentList", api.signed((user, body) -> detail(api, user, body)));
		api.route("/api/User/AddHomeCircle", api.signed((user, body) -> addPost(api, user, body)));
		api.route("/api/User/AddHomeCircleComment", api.signed((user, body) -> comment(api, user, body)));
		api.route("/api/User/DelHomeCircle", api.signed((user, body) -> deletePost(api, user, body)));
		api.route("/api/User/DelHomeCircleComment", api.signed((user, body) -> deleteComment(api, user, body)));
		api.route("/api/User/HomeCircleIsTop", api.signed((user, body) -> pin(api, user, body)));
		api.route("/api/Parent/ChangeHomeCircleBackgroundImage", api.signed((user, body) -> {
			user.put("HomeCircleBackgroundImage", body.optString("BackgroundImage"));
			return Api.ok();
		}));
		api.route("/api/User/ClassAlbumImgListTwo", api.signed((user, body) -> album(api, user, body)));
	}

	// ---- who sees what ----

	private static boolean whole(JSONObject user) throws Exception {
		String role = user.getString("Role");
		return role.equals("1") || role.equals("3") || role.equals("0");
	}

	/** Ids of the classes a teacher or parent belongs to. */
	private static List<Integer> ownClasses(Api api, JSONObject user) throws Exception {
		List<Integer> classes = new ArrayList<Integer>();
		if (user.optInt("TeacherClassId") > 0) {
			classes.add(user.getInt("TeacherClassId"));
		}
		for (JSONObject student : api.children(user.getInt("UserId"))) {
			if (!classes.contains(student.getInt("ClassId"))) {
				classes.add(student.getInt("ClassId"));
			}
		}
		return classes;
	}

	/** Kindergartens the user may see: the one asked for when it is the user's, else all of them. */
	private static List<Integer> orgs(Api api, JSONObject user, JSONObject body) throws Exception {
		List<Integer> orgs = new ArrayList<Integer>();
		for (JSONObject org : api.gartens(user)) {
			orgs.add(org.getInt("Id"));
		}
		for (JSONObject student : api.children(user.getInt("UserId"))) {
			int org = api.find("classes", "Id", student.getInt("ClassId")).getInt("OrganizationId");
			if (!orgs.contains(org)) {
				orgs.add(org);
			}
		}
		int asked = body.optInt("OrganizationId");
		if (orgs.size() > 1 && orgs.contains(asked)) {
			orgs.clear();
			orgs.add(asked);
		}
		return orgs;
	}

	/** Posts the user may see, filtered by a class id ("0" or absent: no filter; kindergarten-wide posts stay). */
	private static List<JSONObject> visible(Api api, JSONObject user, JSONObject body, String classFilter) throws Exception {
		List<Integer> orgs = orgs(api, user, body);
		List<Integer> classes = ownClasses(api, user);
		int only = 0;
		try {
			only = Integer.parseInt(classFilter.trim());
		} catch (NumberFormatException e) {
			only = 0;
		}
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject post : api.list("posts")) {
			int classId = post.optInt("ClassId");
			if (!orgs.contains(post.optInt("OrganizationId"))) {
				continue;
			}
			boolean schoolWide = classId <= 0;
			if (!whole(user) && !schoolWide && !classes.contains(classId)) {
				continue;
			}
			if (only > 0 && classId != only && !schoolWide) {
				continue;
			}
			found.add(post);
		}
		return found;
	}

	private static void newestFirst(List<JSONObject> posts, boolean pinnedFirst) {
		posts.sort((a, b) -> {
			if (pinnedFirst && a.optInt("IsTop") != b.optInt("IsTop")) {
				return b.optInt("IsTop") - a.optInt("IsTop");
			}
			int byTime = b.optString("Time").compareTo(a.optString("Time"));
			return byTime != 0 ? byTime : b.optInt("Id") - a.optInt("Id");
		});
	}

	/**
	 * One page, PageSize a page, PageIndex from 1. StartId, the first post the app shows, keeps out
	 * posts newer than it (sent since the first page), unless it is a pinned post, which anchors
	 * nothing.
	 */
	private static JSONArray page(Api api, JSONObject user, List<JSONObject> posts, JSONObject body) throws Exception {
		long startId = body.optLong("StartId", 0);
		JSONObject anchor = api.find("posts", "Id", startId);
		if (anchor == null || anchor.optInt("IsTop") == 1) {
			startId = 0;
		}
		int size = body.optInt("PageSize", 20);
		int from = Math.max(0, (body.optInt("PageIndex", 1) - 1) * size);
		List<JSONObject> kept = new ArrayList<JSONObject>();
		for (JSONObject post : posts) {
			if (startId <= 0 || post.getLong("Id") <= startId || post.optInt("IsTop") == 1) {
				kept.add(post);
			}
		}
		JSONArray page = new JSONArray();
		for (int i = from; i < kept.size() && i < from + size; i++) {
			page.put(view(api, kept.get(i)));
		}
		return page;
	}

	// ---- requests ----

	private static JSONObject feed(Api api, JSONObject user, JSONObject body) throws Exception {
		List<JSONObject> posts = visible(api, user, body, body.optString("ClassId", "0"));
		newestFirst(posts, true);
		return Api.ok().put("HomeCircleResponses", page(api, user, posts, body));
	}

	/** One person's posts (those the asker may see), newest first, optionally within a month. */
	private static JSONObject history(Api api, JSONObject user, JSONObject body) throws Exception {
		String month = body.optString("month", "");
		List<JSONObject> posts = new ArrayList<JSONObject>();
		for (JSONObject post : visible(api, user, new JSONObject(), "0")) {
			if (String.valueOf(post.getInt("UserId")).equals(body.optString("ByUserId").trim())
					&& (month.isEmpty() || post.getString("Time").startsWith(month(month)))) {
				posts.add(post);
			}
		}
		newestFirst(posts, false);
		return Api.ok().put("HomeCircleResponses", page(api, user, posts, body));
	}

	private static JSONObject detail(Api api, JSONObject user, JSONObject body) throws Exception {
		JSONObject post = api.find("posts", "Id", body.optInt("HomeCircleId"));
		if (post == null) {
			return Api.refuse(404, "该动态已删除");
		}
		return Api.ok().put("UserHomeCircle", view(api, post));
	}

	private static JSONObject addPost(Api api, JSONObject user, JSONObject body) throws Exception {
		String role = user.getString("Role");
		if (!(role.equals("1") || role.equals("2") || role.equals("3") || !api.children(user.getInt("UserId")).isEmpty())) {
			return Api.refuse(403, "没有发布家园圈的权限");
		}
		if (body.optInt("IsTop") == 1 && !api.granted(user, 37)) {
			return Api.refuse(403, "没有置顶的权限");
		}
		if (body.optInt("SyncAttendMachine") == 1 && !api.granted(user, 38)) {
			return Api.refuse(403, "没有同步到考勤机的权限");
		}
		int classId;
		try {
			classId = Integer.parseInt(body.optString("ClassId", "0").trim());
		} catch (NumberFormatException e) {
			return Api.refuse(400, "班级错误");
		}
		int org = user.getInt("OrganizationId");
		if (role.equals("1")) {
			classId = -1;
		} else if (classId > 0) {
			JSONObject student = api.find("students", "StudentId", body.optInt("StudentId"));
			boolean ownChild = student != null && student.getInt("ClassId") == classId && api.children(user.getInt("UserId")).stream()
					.anyMatch(child -> child.optInt("StudentId") == student.optInt("StudentId"));
			if (!ownChild && user.optInt("TeacherClassId") != classId) {
				return Api.refuse(403, "不能发布到这个班级");
			}
			org = api.find("classes", "Id", classId).getInt("OrganizationId");
		} else if (!role.equals("3")) {
			return Api.refuse(403, "不能发布到全园");
		}
		JSONArray images = new JSONArray();
		for (String url : body.optString("ImgUrl", "").split(",")) {
			if (!url.trim().isEmpty() && !url.trim().equals("null")) {
				images.put(url.trim());
			}
		}
		String video = body.optString("Video", "");
		String context = body.optString("Context", "");
		if (images.length() == 0 && video.isEmpty() && context.isEmpty()) {
			return Api.refuse(400, "请填写发布内容");
		}
		int id = api.nextId("posts", "Id");
		JSONObject post = new JSONObject().put("Id", id).put("UserId", user.getInt("UserId"))
				.put("ClassId", classId).put("OrganizationId", org).put("AlbumId", body.optString("AlbumId"))
				.put("StudentId", body.optInt("StudentId")).put("Content", context).put("Images", images)
				.put("Video", video).put("Audio", body.optString("Audio", "")).put("IsTop", body.optInt("IsTop"))
				.put("SyncAttendMachine", body.optInt("SyncAttendMachine"))
				.put("StartTime", body.optString("StartTime", "")).put("EndTime", body.optString("EndTime", ""))
				.put("Time", Api.format(TIME, new Date()));
		api.store.getJSONArray("posts").put(post);
		for (JSONObject other : api.list("users")) {
			if (other.getInt("UserId") != user.getInt("UserId") && visible(api, other, new JSONObject(), "0").contains(post)) {
				api.push(other.getInt("UserId"), "家园圈", user.getString("NickName") + "发布了家园圈", new JSONObject().put("title", "发布家园圈"));
			}
		}
		return Api.ok().put("Id", id);
	}

	/** A comment or reply, or (IsSupport "true") a like that a second call takes back. */
	private static JSONObject comment(Api api, JSONObject user, JSONObject body) throws Exception {
		JSONObject post = api.find("posts", "Id", body.optInt("HomeCircleId"));
		if (post == null) {
			return Api.refuse(404, "该动态已删除");
		}
		int userId = user.getInt("UserId");
		String now = Api.format(TIME, new Date());
		if ("true".equalsIgnoreCase(body.optString("IsSupport"))) {
			JSONArray likes = api.store.getJSONArray("likes");
			for (int i = 0; i < likes.length(); i++) {
				JSONObject like = likes.getJSONObject(i);
				if (like.getInt("PostId") == post.getInt("Id") && like.getInt("UserId") == userId) {
					likes.remove(i);
					return Api.ok().put("IsSupport", false);
				}
			}
			likes.put(new JSONObject().put("PostId", post.getInt("Id")).put("UserId", userId).put("Time", now));
			notifyAuthor(api, user, post, null);
			return Api.ok().put("IsSupport", true);
		}
		String text = body.optString("CommentContext", "").trim();
		if (text.isEmpty()) {
			return Api.refuse(400, "请填写评论内容");
		}
		int superiorId = body.optInt("SuperiorId");
		JSONObject superior = superiorId == 0 ? null : api.find("comments", "Id", superiorId);
		if (superiorId != 0 && superior == null) {
			return Api.refuse(404, "该评论已删除");
		}
		int id = api.nextId("comments", "Id");
		int rootId = superior == null ? id : superior.optInt("RootCommentId", superior.getInt("Id"));
		JSONObject comment = new JSONObject().put("Id", id).put("PostId", post.getInt("Id")).put("UserId", userId)
				.put("ReplyUserId", superior == null ? 0 : superior.getInt("UserId")).put("Content", text)
				.put("SuperiorId", superior == null ? 0 : superiorId).put("RootCommentId", rootId).put("Time", now);
		api.store.getJSONArray("comments").put(comment);
		notifyAuthor(api, user, post, comment);
		return Api.ok().put("Id", id).put("RootCommentId", rootId).put("SuperiorId", comment.getInt("SuperiorId"))
				.put("HomeCircleId", String.valueOf(post.getInt("Id"))).put("CommentContext", text);
	}

	/** The author, principal and class teachers may delete a post; its comments and likes go with it. */
	private static JSONObject deletePost(Api api, JSONObject user, JSONObject body) throws Exception {
		JSONObject post = api.find("posts", "Id", body.optInt("Id"));
		if (post == null) {
			return Api.ok();
		}
		String role = user.getString("Role");
		if (post.getInt("UserId") != user.getInt("UserId") && !role.equals("1") && !role.equals("2")) {
			return Api.refuse(403, "没有删除的权限");
		}
		remove(api, "posts", "Id", post.getInt("Id"));
		remove(api, "comments", "PostId", post.getInt("Id"));
		remove(api, "likes", "PostId", post.getInt("Id"));
		return Api.ok();
	}

	/** Deletes a comment with the replies under it (all of its thread when it is a root). */
	private static JSONObject deleteComment(Api api, JSONObject user, JSONObject body) throws Exception {
		JSONObject comment = api.find("comments", "Id", body.optInt("Id"));
		if (comment == null) {
			return Api.ok();
		}
		List<Integer> gone = new ArrayList<Integer>();
		gone.add(comment.getInt("Id"));
		for (boolean more = true; more;) {
			more = false;
			for (JSONObject other : api.list("comments")) {
				if (!gone.contains(other.getInt("Id")) && gone.contains(other.optInt("SuperiorId"))) {
					gone.add(other.getInt("Id"));
					more = true;
				}
			}
		}
		for (int id : gone) {
			remove(api, "comments", "Id", id);
		}
		return Api.ok();
	}

	private static JSONObject pin(Api api, JSONObject user, JSONObject body) throws Exception {
		if (!api.granted(user, 37)) {
			return Api.refuse(403, "没有置顶的权限");
		}
		JSONObject post = api.find("posts", "Id", body.optInt("HomeCircleId"));
		if (post == null) {
			return Api.refuse(404, "该动态已删除");
		}
		post.put("IsTop", body.optInt("IsTop") == 1 ? 1 : 0);
		return Api.ok();
	}

	/** Pictures of the visible posts of a class (or the kindergarten), one group per day, newest first. */
	private static JSONObject album(Api api, JSONObject user, JSONObject body) throws Exception {
		String month = body.optString("month", "");
		boolean mine = body.optInt("myself") == 1;
		List<JSONObject> posts = visible(api, user, body, body.optString("ClassId", "0"));
		newestFirst(posts, false);
		Map<String, JSONArray> days = new LinkedHashMap<String, JSONArray>();
		for (JSONObject post : posts) {
			JSONArray images = post.optJSONArray("Images");
			if (images == null || images.length() == 0 || mine && post.getInt("UserId") != user.getInt("UserId")
					|| !month.isEmpty() && !post.getString("Time").startsWith(month(month))) {
				continue;
			}
			String day = post.getString("Time").substring(0, 10);
			if (!days.containsKey(day)) {
				days.put(day, new JSONArray());
			}
			for (int i = 0; i < images.length(); i++) {
				days.get(day).put(new JSONObject().put("Id", post.getInt("Id") * 100 + i).put("Image", images.getString(i))
						.put("Time", post.getString("Time")).put("HomeCircleId", String.valueOf(post.getInt("Id"))));
			}
		}
		int size = body.optInt("PageSize", 100);
		int from = Math.max(0, (body.optInt("PageIndex", 1) - 1) * size);
		JSONArray albums = new JSONArray();
		int n = 0;
		for (Map.Entry<String, JSONArray> day : days.entrySet()) {
			if (n++ < from || albums.length() >= size) {
				continue;
			}
			Calendar date = Calendar.getInstance();
			date.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day.getKey()));
			albums.put(new JSONObject().put("week", WEEK[date.get(Calendar.DAY_OF_WEEK) - 1])
					.put("Year", String.valueOf(date.get(Calendar.YEAR))).put("Month", String.valueOf(date.get(Calendar.MONTH) + 1))
					.put("Day", String.valueOf(date.get(Calendar.DAY_OF_MONTH)))
					.put("ChineseDate", (date.get(Calendar.MONTH) + 1) + "月" + date.get(Calendar.DAY_OF_MONTH) + "日")
					.put("ChineseTwentyFourDay", "").put("childDay", "").put("ImageList", day.getValue()));
		}
		return Api.ok().put("Albums", albums);
	}

	// ---- helpers ----

	/** A post as the app reads it, with its likes and its comments threaded under their roots. */
	private static JSONObject view(Api api, JSONObject post) throws Exception {
		JSONObject author = api.find("users", "UserId", post.getInt("UserId"));
		JSONArray supports = new JSONArray();
		for (JSONObject like : api.list("likes")) {
			if (like.getInt("PostId") == post.getInt("Id")) {
				JSONObject liker = api.find("users", "UserId", like.getInt("UserId"));
				supports.put(new JSONObject().put("UserId", like.getInt("UserId")).put("NickName", liker == null ? "" : liker.getString("NickName")));
			}
		}
		List<JSONObject> comments = new ArrayList<JSONObject>();
		for (JSONObject comment : api.list("comments")) {
			if (comment.getInt("PostId") == post.getInt("Id")) {
				comments.add(comment);
			}
		}
		comments.sort((a, b) -> a.optInt("Id") - b.optInt("Id"));
		JSONArray threads = new JSONArray();
		for (JSONObject root : comments) {
			if (root.optInt("SuperiorId") != 0) {
				continue;
			}
			JSONObject writer = api.find("users", "UserId", root.getInt("UserId"));
			JSONArray replies = new JSONArray();
			for (JSONObject reply : comments) {
				if (reply.optInt("SuperiorId") != 0 && reply.optInt("RootCommentId") == root.getInt("Id")) {
					JSONObject replier = api.find("users", "UserId", reply.getInt("UserId"));
					JSONObject replied = api.find("users", "UserId", reply.optInt("ReplyUserId"));
					replies.put(new JSONObject().put("ReplyId", reply.getInt("Id")).put("ReplyComment", reply.getString("Content"))
							.put("ReplyNickName", name(replier)).put("HeadImg", head(replier)).put("ByReplyNickName", name(replied)));
				}
			}
			threads.put(new JSONObject().put("Id", root.getInt("Id")).put("Comment", root.getString("Content"))
					.put("NickName", name(writer)).put("HeadImg", head(writer)).put("ReplyComments", replies));
		}
		return new JSONObject().put("Id", post.getInt("Id")).put("UserId", post.getInt("UserId"))
				.put("UserName", author == null ? "" : author.getString("UserName")).put("NickName", name(author))
				.put("HeadImg", head(author)).put("Context", post.optString("Content"))
				.put("Images", post.optJSONArray("Images") == null ? new JSONArray() : post.getJSONArray("Images"))
				.put("Video", post.optString("Video")).put("Audio", post.optString("Audio")).put("Time", post.optString("AudioTime", "0"))
				.put("CreateTime", post.getString("Time")).put("NearTime", near(post.getString("Time")))
				.put("isTop", post.optInt("IsTop")).put("ClassId", post.optInt("ClassId"))
				.put("HomeCircleSupports", supports).put("CircleComments", threads);
	}

	/** Pushes a like (comment null) or a comment to the post's author, unless the author did it. */
	private static void notifyAuthor(Api api, JSONObject user, JSONObject post, JSONObject comment) throws Exception {
		if (post.getInt("UserId") == user.getInt("UserId")) {
			return;
		}
		JSONArray images = post.optJSONArray("Images");
		JSONObject payload = new JSONObject().put("Id", post.getInt("Id")).put("NickName", user.getString("NickName"))
				.put("HeadImg", user.optString("HeadPortrait")).put("FirstImg", images == null || images.length() == 0 ? "" : images.getString(0))
				.put("IsSupport", comment == null).put("Content", decode(post.optString("Content")))
				.put("Comment", comment == null ? "" : decode(comment.getString("Content"))).put("Time", 0);
		if (comment != null) {
			payload.put("SuperiorId", comment.getInt("Id")).put("RootCommentId", comment.getInt("RootCommentId"));
		}
		String text = user.getString("NickName") + (comment == null ? "赞了你的家园圈" : "评论了你的家园圈");
		api.push(post.getInt("UserId"), "家园圈", text, new JSONObject().put("title", "家园圈评论").put("cont", Notices.sealed(payload.toString())));
	}

	/** Turns the app's \\uXXXX escapes back into text. */
	private static String decode(String text) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			if (text.startsWith("\\u", i) && i + 6 <= text.length() && text.substring(i + 2, i + 6).matches("[0-9a-fA-F]{4}")) {
				out.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
				i += 5;
			} else {
				out.append(text.charAt(i));
			}
		}
		return out.toString();
	}

	/** "yyyy-MM" from "yyyy-MM" or "yyyy-M". */
	private static String month(String month) {
		String[] parts = month.trim().split("-");
		return parts.length < 2 ? month.trim() : parts[0] + "-" + (parts[1].length() == 1 ? "0" + parts[1] : parts[1]);
	}

	private static String near(String time) throws Exception {
		long minutes = (System.currentTimeMillis() - new SimpleDateFormat(TIME, Locale.CHINA).parse(time).getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		}
		return minutes / (24 * 60) + "天前";
	}

	private static String name(JSONObject user) {
		return user == null ? "" : user.optString("NickName");
	}

	private static String head(JSONObject user) {
		return user == null ? "" : user.optString("HeadPortrait");
	}

	private static void remove(Api api, String name, String key, int value) throws Exception {
		JSONArray items = api.store.getJSONArray(name);
		for (int i = items.length() - 1; i >= 0; i--) {
			if (items.getJSONObject(i).optInt(key) == value) {
				items.remove(i);
			}
		}
	}
}
