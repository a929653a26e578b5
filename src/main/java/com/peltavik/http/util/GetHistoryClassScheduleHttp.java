/*
 * Posts a class id as ClassesId to the Teacher SyllabusHistory endpoint and relays the result to
 * the caller's IHttpListener.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHistoryClassScheduleHttp {
	public interface IHttpListener {
		void success(String result);
		void fail(String result);
	}
	
	public static void getHistoryClassSchedule(String classId,
			final IHttpListener listener) {
		JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
		try {
			json.put("ClassesId", classId);
		} catch (JSONException e1) {
			// A failing put is only logged, and the request is sent regardless.
			e1.printStackTrace();
		}
		HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/Teacher/SyllabusHistory", json,
				new HttpRequestPost.HttpRequestListener() {
					@Override
					public void HttpRequestSuccessListener(String results) {
						try {
							JSONObject json = new JSONObject(results);
							int code = json.optInt("Code");
							// An absent Code counts as 0, so it fails like any non-200 value and
							// fail receives Msg.
							if (code != 200) {
								listener.fail(json.optString("Msg"));
								return;
							}
							listener.success(results);
						} catch (JSONException e) {
							// If the reply isn't JSON, only the stack trace is printed and no
							// callback fires.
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
