/*
 * Stand-in for the school's backend, written for this project: the requests of the growth albums.
 * A child's album is a list of entries (a caption and photos, kept in "albums"); the electronic
 * album is an HTML page built from the child's stored photos and served back; a saved one is kept
 * in "albumPages" with its cover and message. Birthdays are kept in "birthdays".
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Albums {

	static void add(Api api) throws Exception {
		for (JSONObject entry : api.list("albums")) {
			entry.put("Time", Api.daysAgo(entry.optInt("DaysAgo")) + " " + entry.optString("At", "09:00:00"));
		}
		api.route("/api/parent/GrowingAlbumList", api.signed((user, body) -> {
			JSONObject student = api.child(user, body.optInt("StudentId"));
			if (student == null) {
				return Api.refuse(403, "没有这个孩子");
			}
			String birthday = birthday(api, student);
			List<JSONObject> entries = entries(api, student.getInt("StudentId"));
			entries.sort((a, b) -> b.optString("Time").compareTo(a.optString("Time")));
			Map<String, JSONObject> days = new LinkedHashMap<String, JSONObject>();
			for (JSONObject entry : entries) {
				String day = entry.getString("Time").substring(0, 10);
				if (!days.containsKey(day)) {
					days.put(day, new JSONObject().put("CreateTime", entry.getString("Time").replace(' ', 'T'))
							.put("BirthdayDesc", age(birthday, day)).put("ImgUrlList", new JSONArray()));
				}
				days.get(day).getJSONArray("ImgUrlList").put(new JSONObject().put("homeCircleId", entry.getInt("Id"))
						.put("Description", entry.optString("Description")).put("ImageList", entry.getJSONArray("Images")));
			}
			return Api.ok().put("BirthdayDesc", age(birthday, Api.format("yyyy-MM-dd", new Date())))
					.put("GolwingImageList", new JSONArray(days.values()));
		}));
		api.route("/api/Parent/AddGrowingAlbum", api.signed((user, body) -> {
			if (api.child(user, body.optInt("StudentId")) == null) {
				return Api.refuse(403, "没有这个孩子");
			}
			entry(api, body.optInt("StudentId"), body.optString("Description"), body.getJSONArray("ImageList"));
			return Api.ok();
		}));
		api.route("/api/Parent/MoveGrowingAlbum", api.signed((user, body) -> {
			if (api.child(user, body.optInt("StudentId")) == null) {
				return Api.refuse(403, "没有这个孩子");
			}
			entry(api, body.optInt("StudentId"), "", body.getJSONArray("ImageList"));
			return Api.ok();
		}));
		api.route("/api/Parent/GrowingAlbumEdit", api.signed((user, body) -> {
			JSONObject entry = api.find("albums", "Id", body.optInt("HomeCircleId"));
			if (entry == null || api.child(user, entry.getInt("StudentId")) == null) {
				return Api.refuse(404, "没有这条记录");
			}
			entry.put("Description", body.optString("Description"));
			return Api.ok();
		}));
		api.route("/api/Parent/GrowingAlbumDelete", api.signed((user, body) -> {
			JSONArray ids = body.getJSONArray("Id");
			JSONArray albums = api.store.getJSONArray("albums");
			for (int i = albums.length() - 1; i >= 0; i--) {
				JSONObject entry = albums.getJSONObject(i);
				if (api.child(user, entry.getInt("StudentId")) == null) {
					continue;
				}
				JSONArray images = entry.getJSONArray("Images");
				for (int j = images.length() - 1; j >= 0; j--) {
					if (Api.contains(ids, images.getJSONObject(j).getInt("Id"))) {
						images.remove(j);
					}
				}
				if (images.length() == 0) {
					albums.remove(i);
				}
			}
			return Api.ok();
		}));
		api.route("/api/user/UpdateElectronicAlbumStudentBirthday", api.signed((user, body) -> {
			JSONObject student = api.child(user, body.optInt("studentid"));
			if (student == null) {
				return Api.refuse(403, "没有这个孩子");
			}
			JSONObject known = api.find("birthdays", "StudentId", student.getInt("StudentId"));
			if (known == null) {
				api.add("birthdays", new JSONObject().put("StudentId", student.getInt("StudentId")).toString());
				known = api.find("birthdays", "StudentId", student.getInt("StudentId"));
			}
			known.put("Birthday", body.getString("birthday").trim().substring(0, 10));
			return Api.ok();
		}));
		api.route("/api/User/ElectronicAlbumCreate", api.signed((user, body) -> {
			JSONObject student = api.child(user, body.optInt("StudentId"));
			if (student == null) {
				return Api.refuse(403, "没有这个孩子");
			}
			StringBuilder page = new StringBuilder("<html><head><meta charset='utf-8'></head><body><h3>")
					.append(student.getString("StudentName")).append("的成长相册</h3>");
			for (JSONObject entry : entries(api, student.getInt("StudentId"))) {
				page.append("<p>").append(entry.getString("Time").substring(0, 10)).append("</p>");
				JSONArray images = entry.getJSONArray("Images");
				for (int i = 0; i < images.length(); i++) {
					page.append("<img src='").append(images.getJSONObject(i).getString("ImgUrl")).append("' width='100%'/>");
				}
			}
			String key = "album/" + student.getInt("StudentId") + "-" + System.currentTimeMillis() + ".html";
			api.files.put(key, page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
			return Api.ok().put("AlbumUrl", api.host("WebUrl") + "/" + key);
		}));
		api.route("/api/User/ElectronicAlbumSave", api.signed((user, body) -> {
			JSONObject student = api.child(user, body.optInt("StudentId"));
			if (student == null) {
				return Api.refuse(403, "没有这个孩子");
			}
			String cover = "";
			for (JSONObject entry : entries(api, student.getInt("StudentId"))) {
				if (entry.getJSONArray("Images").length() > 0) {
					cover = entry.getJSONArray("Images").getJSONObject(0).getString("ImgUrl");
				}
			}
			String now = Api.format("yyyy-MM-dd HH:mm:ss", new Date());
			api.add("albumPages", new JSONObject().put("ID", api.nextId("albumPages", "ID")).put("TopId", 0)
					.put("AlbumUrl", body.getString("albumurl")).put("CoverUrl", cover).put("GrowthMessage", "")
					.put("PublishUrl", body.getString("albumurl")).put("CreateTime", now).put("UpdateTime", now)
					.put("Fee", "0").put("FeeStatus", "0").put("OrganizationId", user.getInt("OrganizationId"))
					.put("UserId", user.getInt("UserId")).put("StudentId", student.getInt("StudentId"))
					.put("StudentName", student.getString("StudentName")).put("CDay", now.substring(0, 10)).toString());
			return Api.ok();
		}));
		api.route("/api/User/ElectronicAlbumList", api.signed((user, body) -> {
			JSONArray saved = new JSONArray();
			for (JSONObject album : api.list("albumPages")) {
				if (album.getInt("StudentId") == body.optInt("studentid") && api.child(user, album.getInt("StudentId")) != null) {
					Calendar made = Calendar.getInstance();
					made.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd").parse(album.getString("CreateTime")));
					long days = (System.currentTimeMillis() - made.getTimeInMillis()) / 86400000L;
					saved.put(new JSONObject(album.toString()).put("VaildDays", 365 - days));
				}
			}
			return Api.ok().put("ElectronicAlbumList", saved);
		}));
		api.route("/api/User/ElectronicAlbumUpdate", api.signed((user, body) -> {
			JSONObject album = api.find("albumPages", "ID", body.optString("id"));
			if (album == null || album.getInt("UserId") != user.getInt("UserId")) {
				return Api.refuse(404, "没有这个相册");
			}
			if (!body.optString("ConverUrl").isEmpty()) {
				album.put("CoverUrl", body.getString("ConverUrl"));
			}
			if (!body.optString("GrowthMessage").isEmpty()) {
				album.put("GrowthMessage", body.getString("GrowthMessage"));
			}
			album.put("UpdateTime", Api.format("yyyy-MM-dd HH:mm:ss", new Date()));
			return Api.ok();
		}));
	}

	/** A child's entries, oldest first. */
	private static List<JSONObject> entries(Api api, int studentId) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject entry : api.list("albums")) {
			if (entry.getInt("StudentId") == studentId) {
				found.add(entry);
			}
		}
		found.sort((a, b) -> a.optString("Time").compareTo(b.optString("Time")));
		return found;
	}

	/** A new entry from the app's image list ({ImageUrl, ...}). */
	private static void entry(Api api, int studentId, String description, JSONArray list) throws Exception {
		JSONArray images = new JSONArray();
		int id = 1;
		for (JSONObject entry : api.list("albums")) {
			for (int i = 0; i < entry.getJSONArray("Images").length(); i++) {
				id = Math.max(id, entry.getJSONArray("Images").getJSONObject(i).getInt("Id") + 1);
			}
		}
		for (int i = 0; i < list.length(); i++) {
			images.put(new JSONObject().put("Id", id++).put("ImgUrl", list.getJSONObject(i).getString("ImageUrl")));
		}
		api.add("albums", new JSONObject().put("Id", api.nextId("albums", "Id")).put("StudentId", studentId)
				.put("Description", description).put("Images", images)
				.put("Time", Api.format("yyyy-MM-dd HH:mm:ss", new Date())).toString());
	}

	private static String birthday(Api api, JSONObject student) throws Exception {
		JSONObject known = api.find("birthdays", "StudentId", student.getInt("StudentId"));
		return known == null ? "" : known.optString("Birthday");
	}

	/** The age on a day, e.g. "3岁2个月", or "" without a birthday. */
	static String age(String birthday, String day) {
		if (birthday.isEmpty()) {
			return "";
		}
		String[] b = birthday.split("-");
		String[] d = day.split("-");
		int months = (Integer.parseInt(d[0]) - Integer.parseInt(b[0])) * 12 + Integer.parseInt(d[1]) - Integer.parseInt(b[1])
				- (Integer.parseInt(d[2]) < Integer.parseInt(b[2]) ? 1 : 0);
		return months / 12 + "岁" + months % 12 + "个月";
	}
}
