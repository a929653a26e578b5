/*
 * Stand-in for the school's backend, written for this project: the requests of contacts, groups, permissions, children's records, official accounts and the points mall.
 * Groups live in the store's "groups" (id, Name, CreateUserid, Members [userIds]); a change is pushed to the members
 * on the "群提醒" channel, its payload encoded as the app's decoder reads it. A child's record is the student's entry
 * in "students" (name, sex, photo) with the rest in "studentRecords" (keyed by StudentId). Official-account articles
 * ("articles", grouped into pushes by Push) and menu links ("accountMenus") are pages served from the store.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Contacts {

	static void add(Api api) throws Exception {
		if (!api.store.has("groups")) {
			api.store.put("groups", new JSONArray());
		}
		for (String name : new String[] { "studentRecords", "articles", "accountMenus" }) {
			if (!api.store.has(name)) {
				api.store.put(name, new JSONArray());
			}
		}
		// Articles and menu links are pages of the stand-in; seed times are relative to today.
		JSONObject pages = api.store.getJSONObject("pages");
		for (JSONObject article : api.list("articles")) {
			article.put("Time", Api.daysAgo(article.optInt("DaysAgo")) + "T" + article.optString("At", "09:00"));
			pages.put(article.getString("Path"), article.getString("Html"));
		}
		for (JSONObject menu : api.list("accountMenus")) {
			pages.put(menu.getString("Path"), menu.getString("Html"));
		}

		api.route("/api/User/CreateGroup", api.signed((user, body) -> {
			if (!mayManageGroups(api, user)) {
				return Api.refuse(403, "没有创建群的权限");
			}
			String name = body.optString("GroupName").trim();
			if (name.isEmpty()) {
				return Api.refuse(400, "请输入群名称");
			}
			JSONArray members = new JSONArray().put(user.getInt("UserId"));
			for (int id : ids(body.optString("UserIdList"))) {
				if (!Api.contains(members, id) && api.find("users", "UserId", id) != null) {
					members.put(id);
				}
			}
			int groupId = api.nextId("groups", "id");
			JSONObject group = new JSONObject().put("id", groupId).put("Name", name).put("CreateUserid", user.getInt("UserId"))
					.put("Members", members).put("Time", Api.format("yyyy-MM-dd HH:mm:ss", new Date()));
			api.store.getJSONArray("groups").put(group);
			for (int i = 1; i < members.length(); i++) {
				notify(api, members.getInt(i), group, 0);
			}
			return Api.ok().put("GroupId", String.valueOf(groupId)).put("GroupName", name);
		}));

		api.route("/api/User/JoinGroup", api.signed((user, body) -> {
			JSONObject group = api.find("groups", "id", body.optInt("GroupId"));
			if (group == null) {
				return Api.refuse(404, "该群已解散");
			}
			if (!mayManageGroups(api, user) && group.getInt("CreateUserid") != user.getInt("UserId")) {
				return Api.refuse(403, "没有添加成员的权限");
			}
			JSONArray members = group.getJSONArray("Members");
			for (int id : ids(body.optString("UserIdList"))) {
				if (!Api.contains(members, id) && api.find("users", "UserId", id) != null) {
					members.put(id);
					notify(api, id, group, 0);
				}
			}
			return Api.ok();
		}));

		api.route("/api/User/DismissGroup", api.signed((user, body) -> {
			JSONObject group = api.find("groups", "id", body.optInt("GroupID"));
			if (group == null) {
				return Api.refuse(404, "该群已解散");
			}
			if (!mayManageGroups(api, user)) {
				return Api.refuse(403, "没有解散群的权限");
			}
			JSONArray groups = api.store.getJSONArray("groups");
			for (int i = 0; i < groups.length(); i++) {
				if (groups.getJSONObject(i) == group) {
					groups.remove(i);
					break;
				}
			}
			JSONArray members = group.getJSONArray("Members");
			for (int i = 0; i < members.length(); i++) {
				if (members.getInt(i) != user.getInt("UserId")) {
					notify(api, members.getInt(i), group, 1);
				}
			}
			return Api.ok();
		}));

		api.route("/api/User/QuitGroup", api.signed((user, body) -> {
			JSONObject group = api.find("groups", "id", body.optInt("GroupId"));
			if (group == null) {
				return Api.refuse(404, "该群已解散");
			}
			List<Integer> leaving = ids(body.optString("UserIdList"));
			boolean self = leaving.size() == 1 && leaving.get(0) == user.getInt("UserId");
			if (!self && !user.getString("Role").equals("1")) {
				return Api.refuse(403, "只有园长可以删除成员");
			}
			if (!self && leaving.contains(group.getInt("CreateUserid"))) {
				return Api.refuse(400, "不能删除管理员");
			}
			JSONArray members = group.getJSONArray("Members");
			for (int i = members.length() - 1; i >= 0; i--) {
				if (leaving.contains(members.getInt(i))) {
					notify(api, members.getInt(i), group, 1);
					members.remove(i);
				}
			}
			return Api.ok();
		}));

		api.route("/api/User/GetGroupMember", api.signed((user, body) -> {
			JSONObject group = api.find("groups", "id", body.optInt("GroupID"));
			if (group == null) {
				return Api.refuse(404, "该群已解散");
			}
			JSONArray list = new JSONArray();
			JSONArray members = group.getJSONArray("Members");
			for (int i = 0; i < members.length(); i++) {
				JSONObject member = api.find("users", "UserId", members.getInt(i));
				list.put(new JSONObject().put("UserId", member.getInt("UserId")).put("NickName", member.getString("NickName"))
						.put("HeadImg", member.optString("HeadPortrait")));
			}
			return Api.ok().put("GroupLists", list);
		}));

		api.route("/api/Teacher/UserPowerList", api.signed((user, body) -> {
			JSONObject teacher = api.find("users", "UserId", body.optString("TeacherId"));
			JSONArray list = new JSONArray();
			for (JSONObject authority : api.list("authorities")) {
				list.put(new JSONObject(authority.toString()).put("HaveAuthority", teacher != null && api.granted(teacher, authority.getInt("Id"))));
			}
			return Api.ok().put("UserPowerList", list);
		}));

		api.route("/api/Teacher/SetUserPower", api.signed((user, body) -> {
			if (!user.getString("Role").equals("1") && !api.granted(user, 27)) {
				return Api.refuse(403, "没有设置权限的权限");
			}
			JSONObject teacher = api.find("users", "UserId", body.optString("TeacherId"));
			if (teacher == null || teacher.getString("Role").equals("-1") || !inGartens(api, user, teacher.getInt("OrganizationId"))) {
				return Api.refuse(400, "只能设置本园老师的权限");
			}
			JSONArray granted = new JSONArray();
			JSONArray asked = body.optJSONArray("PowerList");
			for (int i = 0; asked != null && i < asked.length(); i++) {
				if (api.find("authorities", "Id", asked.getInt(i)) != null && !Api.contains(granted, asked.getInt(i))) {
					granted.put(asked.getInt(i));
				}
			}
			teacher.put("Authorities", granted);
			return Api.ok();
		}));

		api.route("/api/Teacher/AlbumImageByUserId", api.signed((user, body) -> {
			List<JSONObject> posts = new ArrayList<JSONObject>();
			if (api.store.has("posts")) {
				for (JSONObject post : api.list("posts")) {
					if (post.optInt("UserId") == body.optInt("ByUserId") && post.optJSONArray("Images") != null) {
						posts.add(post);
					}
				}
			}
			posts.sort((a, b) -> b.optString("Time").compareTo(a.optString("Time")));
			JSONArray images = new JSONArray();
			for (JSONObject post : posts) {
				JSONArray urls = post.getJSONArray("Images");
				for (int i = 0; i < urls.length() && images.length() < 3; i++) {
					images.put(urls.getString(i));
				}
			}
			return Api.ok().put("ImgUrlPath", images);
		}));

		api.route("/api/User/StudentinfoGet", api.signed((user, body) -> {
			JSONObject student = api.find("students", "StudentId", body.optInt("Id"));
			if (student == null || !maySee(api, user, student)) {
				return Api.refuse(404, "没有这个学生").put("Guardians", new JSONArray());
			}
			JSONObject record = record(api, student.getInt("StudentId"));
			return Api.ok().put("Name", student.getString("StudentName")).put("Sex", student.optInt("Sex"))
					.put("Avatar", student.optString("StudentPhoto")).put("Address", record.optString("Address"))
					.put("Birthday", record.optString("Birthday")).put("EnterDate", record.optString("EnterDate"))
					.put("Nation", record.optString("Nation"))
					.put("Guardians", new JSONArray()
							.put(new JSONObject().put("Name", record.optString("FatherName")).put("PhoneNumber", record.optString("FatherContact")))
							.put(new JSONObject().put("Name", record.optString("MotherName")).put("PhoneNumber", record.optString("MotherContact"))));
		}));

		api.route("/api/User/UpdateStudentinfoUpdate", api.signed((user, body) -> {
			JSONObject student = api.find("students", "StudentId", body.optInt("id"));
			if (student == null || !mayEdit(api, user, student)) {
				return Api.refuse(403, "没有修改该学生档案的权限");
			}
			if (!body.optString("name").trim().isEmpty()) {
				student.put("StudentName", body.getString("name").trim());
			}
			int sex = body.optInt("sex");
			student.put("Sex", sex == 2 || sex == 1 ? sex : 0);
			student.put("StudentPhoto", body.optString("PhotoPath"));
			JSONObject record = record(api, student.getInt("StudentId"));
			record.put("Birthday", body.optString("Birthday")).put("EnterDate", body.optString("EffectiveDate"))
					.put("FatherName", body.optString("FatherName")).put("FatherContact", body.optString("FatherContact"))
					.put("MotherName", body.optString("MotherName")).put("MotherContact", body.optString("MotherContact"))
					.put("Nation", body.optString("Nation")).put("Address", body.optString("Address"));
			return Api.ok();
		}));

		api.route("/api/User/OfficeAccountMenu", api.signed((user, body) -> {
			JSONArray menus = new JSONArray();
			for (JSONObject menu : api.list("accountMenus")) {
				if (menu.getInt("OrganizationId") == user.getInt("OrganizationId")) {
					menus.put(new JSONObject().put("Menu", menu.getString("Menu")).put("Url", api.host("WebUrl") + menu.getString("Path")));
				}
			}
			return Api.ok().put("MenuList", menus);
		}));

		// Pushes newest first, pagesize a page; within a page oldest first, as the screen lists them upwards.
		api.route("/api/User/OfficeAccountList", api.signed((user, body) -> {
			Map<Integer, List<JSONObject>> pushes = new LinkedHashMap<Integer, List<JSONObject>>();
			List<JSONObject> articles = new ArrayList<JSONObject>();
			for (JSONObject article : api.list("articles")) {
				if (article.getInt("OrganizationId") == user.getInt("OrganizationId")) {
					articles.add(article);
				}
			}
			articles.sort((a, b) -> b.optString("Time").compareTo(a.optString("Time")));
			for (JSONObject article : articles) {
				pushes.computeIfAbsent(article.getInt("Push"), k -> new ArrayList<JSONObject>()).add(article);
			}
			List<List<JSONObject>> all = new ArrayList<List<JSONObject>>(pushes.values());
			int size = Math.max(1, body.optInt("pagesize", 20));
			int from = Math.max(0, (body.optInt("pageindex", 1) - 1) * size);
			JSONArray page = new JSONArray();
			for (int i = Math.min(all.size(), from + size) - 1; i >= from; i--) {
				JSONArray office = new JSONArray();
				List<JSONObject> push = all.get(i);
				push.sort((a, b) -> a.optInt("Id") - b.optInt("Id"));
				for (JSONObject article : push) {
					office.put(new JSONObject().put("Title", article.getString("Title")).put("Time", article.getString("Time"))
							.put("Picture", article.optString("Picture")).put("Url", api.host("WebUrl") + article.getString("Path")));
				}
				page.put(new JSONObject().put("OfficeList", office));
			}
			return Api.ok().put("InfoList", page);
		}));
	}

	/** A principal, or staff granted permission 26, creates and dismisses groups. */
	private static boolean mayManageGroups(Api api, JSONObject user) throws Exception {
		return user.getString("Role").equals("1") || api.granted(user, 26);
	}

	/** Sends a member the "群提醒" message: State 1 the group is gone for them, otherwise they are in it. */
	private static void notify(Api api, int userId, JSONObject group, int state) throws Exception {
		JSONObject change = new JSONObject().put("State", state).put("Id", String.valueOf(group.getInt("id")))
				.put("Name", group.getString("Name")).put("CreateUserid", String.valueOf(group.getInt("CreateUserid")));
		api.push(userId, "群提醒", state == 1 ? "你已离开群“" + group.getString("Name") + "”" : "你已加入群“" + group.getString("Name") + "”",
				new JSONObject().put("cont", Notices.sealed(change.toString())));
	}

	private static List<Integer> ids(String csv) {
		List<Integer> ids = new ArrayList<Integer>();
		for (String id : csv.split(",")) {
			if (id.trim().matches("\\d+")) {
				ids.add(Integer.parseInt(id.trim()));
			}
		}
		return ids;
	}

	private static boolean inGartens(Api api, JSONObject user, int organizationId) throws Exception {
		for (JSONObject org : api.gartens(user)) {
			if (org.getInt("Id") == organizationId) {
				return true;
			}
		}
		return false;
	}

	private static boolean isParent(Api api, JSONObject user, JSONObject student) throws Exception {
		return api.child(user, student.getInt("StudentId")) != null;
	}

	/** The child's parents and the staff of its kindergarten see its record. */
	private static boolean maySee(Api api, JSONObject user, JSONObject student) throws Exception {
		JSONObject schoolClass = api.find("classes", "Id", student.getInt("ClassId"));
		return isParent(api, user, student) || !user.getString("Role").equals("-1") && inGartens(api, user, schoolClass.getInt("OrganizationId"));
	}

	/** Its parents, the principal, its class teacher, or staff granted permission 28 change a child's record. */
	private static boolean mayEdit(Api api, JSONObject user, JSONObject student) throws Exception {
		JSONObject schoolClass = api.find("classes", "Id", student.getInt("ClassId"));
		boolean sameGarten = user.getInt("OrganizationId") == schoolClass.getInt("OrganizationId");
		return isParent(api, user, student)
				|| sameGarten && (user.getString("Role").equals("1") || api.granted(user, 28)
						|| user.getString("Role").equals("2") && user.optInt("TeacherClassId") == student.getInt("ClassId"));
	}

	private static JSONObject record(Api api, int studentId) throws Exception {
		JSONObject record = api.find("studentRecords", "StudentId", studentId);
		if (record == null) {
			record = new JSONObject().put("StudentId", studentId);
			api.store.getJSONArray("studentRecords").put(record);
		}
		return record;
	}
}
