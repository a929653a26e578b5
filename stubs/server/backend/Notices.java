/*
 * Stand-in for the school's backend, written for this project: the requests of notices, the pushes the chat stand-in fetches, and the weekly recipe.
 * SendNotice keeps the notice and queues, for every receiver, the chat message the real chat service
 * would deliver (Api.push); the chat stand-in (io.rong.imlib.RongIMClient) fetches a user's queue
 * through /api/Chat/Receive with its connect token "userId:secret" and the queue is emptied.
 * The week's menu is kept per kindergarten in "recipes"; a 今日食谱 notice replaces it.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

final class Notices {

	static final String[] DAYS = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };

	static void add(Api api) throws Exception {
		for (JSONObject recipe : api.store.has("recipes") ? api.list("recipes") : new ArrayList<JSONObject>()) {
			if (recipe.has("DaysAgo")) {
				recipe.put("UpdateTime", Api.daysAgo(recipe.getInt("DaysAgo")) + " " + recipe.optString("At", "08:00:00"));
			}
		}
		if (!api.store.has("recipes")) {
			api.store.put("recipes", new JSONArray());
		}
		api.route("/Api/User/SendNotice", api.signed((user, body) -> send(api, user, body)));
		api.route("/api/User/UserNotice", api.signed((user, body) -> mark(api, user, body)));
		api.route("/api/User/WeekRecipe", api.signed((user, body) -> weekRecipe(api, user, body)));
		api.route("/api/Chat/Receive", (body, fields) -> receive(api, body));
	}

	/**
	 * The text a payload the app decrypts (SecurityHelper.Dec: hex of GB2312 bytes, key all zero)
	 * must carry, e.g. the "cont" of 群提醒 and 家园圈评论 pushes.
	 */
	static String sealed(String text) {
		StringBuilder hex = new StringBuilder();
		for (byte b : text.getBytes(Charset.forName("GB2312"))) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	// ---- SendNotice ----

	private static JSONObject send(Api api, JSONObject user, JSONObject body) throws Exception {
		String type = body.optString("NoticeType", "班级通知");
		boolean principal = user.getString("Role").equals("1");
		if (type.equals("园内通知") && !principal && !api.granted(user, 7)) {
			return Api.refuse(403, "没有发园内通知的权限");
		}
		if (type.equals("今日食谱") && !principal && !api.granted(user, 2)) {
			return Api.refuse(403, "没有发布食谱的权限");
		}
		if (type.equals("班级通知") && !principal && user.optInt("TeacherClassId") <= 0) {
			return Api.refuse(403, "没有发班级通知的权限");
		}
		List<Integer> to = new ArrayList<Integer>();
		JSONArray ids = body.optJSONArray("ToUserId");
		if (ids != null && ids.length() > 0) {
			for (int i = 0; i < ids.length(); i++) {
				int id = ids.optInt(i);
				if (api.find("users", "UserId", id) != null && !to.contains(id)) {
					to.add(id);
				}
			}
		} else if (body.optString("ObtainType").equals("allParent")) {
			to = parents(api, user.getInt("OrganizationId"), 0);
		} else if (!body.optString("ObtainType").isEmpty()) {
			to = parents(api, user.getInt("OrganizationId"), body.optInt("ClassId"));
		}
		if (to.isEmpty()) {
			return Api.refuse(400, "没有可以接收通知的人");
		}
		String title = body.optString("Title");
		String content = body.optString("Content");
		if (type.equals("今日食谱")) {
			JSONObject days;
			try {
				days = new JSONObject(content);
			} catch (Exception e) {
				return Api.refuse(400, "食谱格式错误");
			}
			saveRecipe(api, user, days);
			JSONObject org = api.find("organizations", "Id", user.getInt("OrganizationId"));
			title = "本周食谱";
			content = org.getString("Name") + "本周食谱已更新";
			if (!to.contains(user.getInt("UserId"))) {
				to.add(user.getInt("UserId"));
			}
		} else if (title.isEmpty() || content.isEmpty()) {
			return Api.refuse(400, "标题和内容不能为空");
		}
		int id = api.nextId("notices", "Id");
		JSONObject notice = new JSONObject().put("Id", id).put("Type", type).put("Title", title).put("Content", content)
				.put("SenderId", user.getInt("UserId")).put("ClassId", body.optInt("ClassId")).put("To", new JSONArray(to))
				.put("ReadBy", new JSONArray()).put("Received", new JSONArray()).put("SendTime", Api.format("yyyy-MM-dd HH:mm:ss", new Date()));
		api.store.getJSONArray("notices").put(notice);
		String push = body.optString("PushContent");
		String channel = !push.isEmpty() && !push.matches("\\d+") ? push : type;
		for (int receiver : to) {
			api.push(receiver, channel, title, new JSONObject().put("id", String.valueOf(id)).put("title", title).put("type", type));
		}
		return Api.ok().put("Id", id);
	}

	/** Parents of a kindergarten's children, or of one class's children. */
	private static List<Integer> parents(Api api, int organizationId, int classId) throws Exception {
		List<Integer> found = new ArrayList<Integer>();
		for (JSONObject link : api.list("parents")) {
			JSONObject student = api.find("students", "StudentId", link.getInt("StudentId"));
			JSONObject schoolClass = student == null ? null : api.find("classes", "Id", student.getInt("ClassId"));
			if (schoolClass != null && (classId > 0 ? schoolClass.getInt("Id") == classId : schoolClass.getInt("OrganizationId") == organizationId)
					&& !found.contains(link.getInt("UserId"))) {
				found.add(link.getInt("UserId"));
			}
		}
		return found;
	}

	// ---- UserNotice: receipts ----

	private static JSONObject mark(Api api, JSONObject user, JSONObject body) throws Exception {
		int userId = user.getInt("UserId");
		JSONObject item = api.find("notices", "Id", body.optString("id"));
		if (item != null) {
			String list = body.optString("mode").equals("read") ? "ReadBy" : "Received";
			if (!item.has(list)) {
				item.put(list, new JSONArray());
			}
			if (!Api.contains(item.getJSONArray(list), userId)) {
				item.getJSONArray(list).put(userId);
			}
		}
		return Api.ok();
	}

	// ---- the chat stand-in's queue ----

	/** The queued chat messages of the user whose connect token is given; they leave the queue. */
	private static JSONObject receive(Api api, JSONObject body) throws Exception {
		String[] token = body.optString("Token").split(":", 2);
		JSONObject user = token.length == 2 && token[0].matches("\\d+") ? api.find("users", "UserId", token[0]) : null;
		if (user == null || !token[1].equals(user.optString("Sgin"))) {
			return Api.refuse(401, "token 无效");
		}
		JSONArray messages = new JSONArray();
		JSONArray rest = new JSONArray();
		for (JSONObject push : api.list("pushes")) {
			(push.getInt("To") == user.getInt("UserId") ? messages : rest).put(push);
		}
		api.store.put("pushes", rest);
		return Api.ok().put("Messages", messages);
	}

	// ---- the week's menu ----

	private static void saveRecipe(Api api, JSONObject user, JSONObject sent) throws Exception {
		JSONObject days = new JSONObject();
		for (String day : DAYS) {
			JSONObject in = sent.optJSONObject(day) == null ? new JSONObject() : sent.getJSONObject(day);
			String[] images = in.optString("ImageList").isEmpty() ? new String[0] : in.getString("ImageList").split(",");
			List<String> kept = new ArrayList<String>();
			for (int i = 0; i < images.length && kept.size() < 4; i++) {
				kept.add(images[i]);
			}
			days.put(day, new JSONObject().put("zaocan", in.optString("zaoCan")).put("zaoDian", in.optString("zaoDian"))
					.put("wucan", in.optString("wuCan")).put("wudian", in.optString("wuDian")).put("wancan", in.optString("wanCan"))
					.put("ImageList", String.join(",", kept)));
		}
		JSONArray recipes = new JSONArray();
		for (JSONObject recipe : api.list("recipes")) {
			if (recipe.getInt("OrganizationId") != user.getInt("OrganizationId")) {
				recipes.put(recipe);
			}
		}
		recipes.put(new JSONObject().put("OrganizationId", user.getInt("OrganizationId")).put("UserId", user.getInt("UserId"))
				.put("UpdateTime", Api.format("yyyy-MM-dd HH:mm:ss", new Date())).put("Days", days));
		api.store.put("recipes", recipes);
	}

	/** This week's menu of the user's kindergarten (or the one an investor picked): all seven days. */
	private static JSONObject weekRecipe(Api api, JSONObject user, JSONObject body) throws Exception {
		int org = user.getInt("OrganizationId");
		for (JSONObject garten : api.gartens(user)) {
			if (String.valueOf(garten.getInt("Id")).equals(body.optString("OrganizationId"))) {
				org = garten.getInt("Id");
			}
		}
		String weekStart = Api.daysAgo((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7);
		JSONObject recipe = api.find("recipes", "OrganizationId", org);
		if (recipe != null && recipe.getString("UpdateTime").compareTo(weekStart) < 0) {
			recipe = null;
		}
		JSONObject editor = recipe == null ? null : api.find("users", "UserId", recipe.getInt("UserId"));
		JSONArray week = new JSONArray();
		for (String day : DAYS) {
			JSONObject meals = recipe == null ? null : recipe.getJSONObject("Days").optJSONObject(day);
			JSONObject out = new JSONObject().put("day_", day);
			for (String meal : new String[] { "zaocan", "zaoDian", "wucan", "wudian", "wancan", "ImageList" }) {
				out.put(meal, meals == null ? "" : meals.optString(meal));
			}
			week.put(out.put("UserName", editor == null ? "" : editor.getString("NickName"))
					.put("UpdateTime", recipe == null ? "" : recipe.getString("UpdateTime")));
		}
		return Api.ok().put("WeekRecipe", week);
	}
}
