/*
 * Posts a class id, sent as ClassesId on the signed base body, to the user SyllabusSample endpoint
 * and passes the outcome to the caller's IHttpListener.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *@描述：【WebApi】根据老师的班级ID获得班级的课程表模板信息
*/
public class GetClassScheduleHttp {
	public interface IHttpListener {
		void success(String result);
		void fail(String result);
	}
	
	public static void getClassSchedule(String classId,
			final IHttpListener listener) {
		JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
		try {
			json.put("ClassesId", classId);
		} catch (JSONException e1) {
			// A failing put is only printed, and the post below still runs without ClassesId.
			e1.printStackTrace();
		}
		HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/user/SyllabusSample", json,
				new HttpRequestPost.HttpRequestListener() {
					@Override
					public void HttpRequestSuccessListener(String results) {
						try {
							JSONObject json = new JSONObject(results);
							int code = json.optInt("Code");
							if (code != 200) {
								// Any Code other than 200, including a missing one read as 0,
								// sends the server's Msg text to fail.
								listener.fail(json.optString("Msg"));
								return;
							}
							listener.success(results);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void HttpRequestFailListener(String result) {
						listener.fail(result);
					}
				});
	}
}
