/*
 * Stand-in for the school's backend, written for this project: the requests of the work log and enrolment.
 * Work logs (collection "worklogs": Id, Userid, type, Complete, Uncomplete, cohere, Plan, memo, PhotoList,
 * ReceiveList [user ids], LogTime, Marks [{SysUserid, MarkText, MarkTime}]) are seen by their author and
 * their receivers, who also get a push on the 工作日志 channel and a row on their home page. Sign-ups
 * (collection "glances": Id, OrganizationId, OwnerId, Name, Sex, Birthday, MotherContact, FatherContact,
 * Address, Follow, Referee, SeeDate) are seen by the staff of their kindergarten, the investor over it,
 * and the parent whose poster brought them.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class Logbook {

	static void add(Api api) throws Exception {
		for (String name : new String[] { "worklogs", "glances" }) {
			if (!api.store.has(name)) {
				api.store.put(name, new JSONArray());
			}
		}
		for (JSONObject log : api.list("worklogs")) {
			if (log.has("DaysAgo")) {
				log.put("LogTime", Api.daysAgo(log.getInt("DaysAgo")) + " " + log.optString("At", "17:30:00"));
			}
			JSONArray marks = log.optJSONArray("Marks");
			for (int i = 0; marks != null && i < marks.length(); i++) {
				JSONObject mark = marks.getJSONObject(i);
				if (mark.has("DaysAgo")) {
					mark.put("MarkTime", Api.daysAgo(mark.getInt("DaysAgo")) + " " + mark.optString("At", "20:00:00"));
				}
			}
		}
		for (JSONObject glance : api.list("glances")) {
			if (glance.has("DaysAgo")) {
				glance.put("SeeDate", Api.daysAgo(glance.getInt("DaysAgo")) + " 10:00:00");
			}
		}
		// The poster pages of the seed part, served where the Glance answer points.
		JSONObject posters = api.store.optJSONObject("glancePages");
		if (posters != null) {
			for (String path : posters.keySet()) {
				api.store.getJSONObject("pages").put(path, posters.getString(path));
			}
		}
		api.route("/api/User/SubmitWorkLog", api.signed((user, body) -> submit(api, user, body)));
		api.route("/api/User/QueryWorklog", api.signed((user, body) -> query(api, user, body)));
		api.route("/api/User/MarkWorklog", api.signed((user, body) -> mark(api, user, body)));
		api.route("/api/User/Glance", api.signed((user, body) -> Api.ok()
				.put("Glance2D", api.host("WebUrl") + "/page/glance/" + user.getInt("OrganizationId") + "?UserId=" + user.getInt("UserId"))));
		api.route("/api/User/GLanceListResponse", api.signed((user, body) -> glances(api, user)));
	}

	/** Keeps a report from the staff or an investor and tells each receiver on the 工作日志 channel. */
	private static JSONObject submit(Api api, JSONObject user, JSONObject body) throws Exception {
		if (user.getString("Role").equals("-1") && user.optInt("IsInvestor") != 1) {
			return Api.refuse(403, "没有权限");
		}
		String type = body.optString("type");
		if (!type.equals("day") && !type.equals("week") && !type.equals("month")) {
			return Api.refuse(400, "日志类型错误");
		}
		JSONArray receivers = new JSONArray();
		for (String id : body.optString("ReceiveList").split(",")) {
			if (id.trim().matches("\\d+") && api.find("users", "UserId", Integer.parseInt(id.trim())) != null && !contains(receivers, Integer.parseInt(id.trim()))) {
				receivers.put(Integer.parseInt(id.trim()));
			}
		}
		if (receivers.length() == 0) {
			return Api.refuse(400, "请选择接收人");
		}
		int id = api.nextId("worklogs", "Id");
		String time = body.optString("logtime");
		if (!time.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
			time = Api.format("yyyy-MM-dd HH:mm:ss", new Date());
		}
		JSONObject log = new JSONObject().put("Id", id).put("Userid", user.getInt("UserId")).put("type", type)
				.put("Complete", body.optString("Complete")).put("Uncomplete", body.optString("Uncomplete"))
				.put("cohere", body.optString("cohere")).put("Plan", body.optString("Plan")).put("memo", body.optString("memo"))
				.put("PhotoList", body.optString("PhotoList")).put("ReceiveList", receivers).put("LogTime", time).put("Marks", new JSONArray());
		api.store.getJSONArray("worklogs").put(log);
		String label = type.equals("day") ? "日报" : type.equals("week") ? "周报" : "月报";
		for (int i = 0; i < receivers.length(); i++) {
			api.push(receivers.getInt(i), "工作日志", user.getString("NickName") + "发来一份" + label,
					new JSONObject().put("id", id).put("type", type));
			api.store.getJSONArray("feed").put(new JSONObject().put("UserId", receivers.getInt(i)).put("Id", id).put("Type", "工作日志")
					.put("Title", user.getString("NickName") + "的" + label).put("Introduction", body.optString("Complete")).put("SendTime", time));
		}
		return Api.ok();
	}

	/** The reports the user may see, newest first, filtered by author, month, type and names, one page grouped by day. */
	private static JSONObject query(Api api, JSONObject user, JSONObject body) throws Exception {
		int author = body.optInt("SysUserid");
		String month = body.optString("StarTime").trim();
		if (month.matches("\\d{4}-\\d")) {
			month = month.substring(0, 5) + "0" + month.substring(5);
		}
		String type = body.optString("Type").trim();
		List<String> names = new ArrayList<String>();
		for (String name : body.optString("Name").replace('，', ',').split(",")) {
			if (!name.trim().isEmpty()) {
				names.add(name.trim());
			}
		}
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject log : api.list("worklogs")) {
			JSONObject writer = api.find("users", "UserId", log.getInt("Userid"));
			if (writer == null || !sees(user, log) || author != 0 && log.getInt("Userid") != author
					|| !month.isEmpty() && !log.getString("LogTime").startsWith(month)
					|| !type.isEmpty() && !log.getString("type").equals(type) || !matches(writer.getString("NickName"), names)) {
				continue;
			}
			found.add(log);
		}
		found.sort((a, b) -> b.optString("LogTime").compareTo(a.optString("LogTime")));
		int size = body.optString("PageSize").matches("\\d+") ? Integer.parseInt(body.optString("PageSize")) : 0;
		int from = size > 0 ? Math.max(0, body.optInt("PageIndex", 1) - 1) * size : 0;
		int to = size > 0 ? Math.min(found.size(), from + size) : found.size();
		JSONArray days = new JSONArray();
		JSONObject day = null;
		for (int i = from; i < to; i++) {
			JSONObject log = found.get(i);
			String date = log.getString("LogTime").substring(0, 10);
			if (day == null || !day.getString("WorkDate").equals(date)) {
				day = new JSONObject().put("WorkDate", date).put("WorkList", new JSONArray());
				days.put(day);
			}
			JSONObject writer = api.find("users", "UserId", log.getInt("Userid"));
			JSONArray marks = new JSONArray();
			JSONArray kept = log.optJSONArray("Marks");
			for (int j = 0; kept != null && j < kept.length(); j++) {
				JSONObject mark = kept.getJSONObject(j);
				JSONObject marker = api.find("users", "UserId", mark.getInt("SysUserid"));
				marks.put(new JSONObject().put("WorkId", log.getInt("Id")).put("SysUserid", mark.getInt("SysUserid"))
						.put("NickName", marker.getString("NickName")).put("Headimg", marker.optString("HeadPortrait"))
						.put("MarkText", mark.getString("MarkText")).put("MarkTime", mark.optString("MarkTime")));
			}
			day.getJSONArray("WorkList").put(new JSONObject().put("Id", log.getInt("Id")).put("Userid", log.getInt("Userid"))
					.put("NickName", writer.getString("NickName")).put("Headimg", writer.optString("HeadPortrait")).put("type", log.getString("type"))
					.put("Complete", log.optString("Complete")).put("Uncomplete", log.optString("Uncomplete")).put("cohere", log.optString("cohere"))
					.put("Plan", log.optString("Plan")).put("memo", log.optString("memo")).put("PhotoList", log.optString("PhotoList"))
					.put("LogTime", log.getString("LogTime")).put("Mark", marks));
		}
		return Api.ok().put("WorkLog", days);
	}

	/** A remark by the user under a report they may see; it stays under the report. */
	private static JSONObject mark(Api api, JSONObject user, JSONObject body) throws Exception {
		JSONObject log = api.find("worklogs", "Id", body.optInt("workid"));
		if (log == null || !sees(user, log) || body.has("SysUserid") && body.optInt("SysUserid") != log.getInt("Userid")) {
			return Api.refuse(404, "没有这份日志");
		}
		if (body.optString("Marktext").trim().isEmpty()) {
			return Api.refuse(400, "批注不能为空");
		}
		if (!log.has("Marks")) {
			log.put("Marks", new JSONArray());
		}
		log.getJSONArray("Marks").put(new JSONObject().put("SysUserid", user.getInt("UserId"))
				.put("MarkText", body.getString("Marktext")).put("MarkTime", Api.format("yyyy-MM-dd HH:mm:ss", new Date())));
		return Api.ok();
	}

	/** Sign-ups of the user's kindergartens for staff and investors, those their poster brought for parents; newest first. */
	private static JSONObject glances(Api api, JSONObject user) throws Exception {
		List<Integer> orgs = new ArrayList<Integer>();
		for (JSONObject org : api.gartens(user)) {
			orgs.add(org.getInt("Id"));
		}
		boolean staff = !user.getString("Role").equals("-1") || user.optInt("IsInvestor") == 1;
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject glance : api.list("glances")) {
			if (staff ? orgs.contains(glance.getInt("OrganizationId")) : glance.optInt("OwnerId") == user.getInt("UserId")) {
				found.add(glance);
			}
		}
		found.sort((a, b) -> b.optString("SeeDate").compareTo(a.optString("SeeDate")));
		JSONArray list = new JSONArray();
		for (JSONObject glance : found) {
			JSONObject owner = api.find("users", "UserId", glance.optInt("OwnerId"));
			list.put(new JSONObject().put("Id", glance.getInt("Id")).put("Name", glance.getString("Name")).put("Sex", glance.optInt("Sex"))
					.put("Birthday", glance.optString("Birthday")).put("MotherContact", glance.optString("MotherContact"))
					.put("FatherContact", glance.optString("FatherContact")).put("Owner", owner == null ? "" : owner.getString("NickName"))
					.put("Address", glance.optString("Address")).put("Follow", glance.optString("Follow"))
					.put("Referee", glance.optString("Referee")).put("SeeDate", glance.optString("SeeDate")));
		}
		return Api.ok().put("Glances", list);
	}

	private static boolean sees(JSONObject user, JSONObject log) throws Exception {
		return log.getInt("Userid") == user.getInt("UserId") || contains(log.getJSONArray("ReceiveList"), user.getInt("UserId"));
	}

	private static boolean matches(String nickName, List<String> names) {
		for (String name : names) {
			if (nickName.contains(name)) {
				return true;
			}
		}
		return names.isEmpty();
	}

	private static boolean contains(JSONArray array, int value) throws Exception {
		return Api.contains(array, value);
	}
}
