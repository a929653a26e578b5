/*
 * Posts a class id as ClassesId and a QueryDate string to the Teacher ClassStudnetContactBook
 * endpoint, relaying the result to the caller's IHttpListener.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetClassStudentsHttp {
	
	public interface IHttpListener {
		void success(String result);
		void fail(String result);
	}
	
	public static void getClassStudents(String classId,String QueryDate,
			final IHttpListener listener) {
		JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
		try {
			json.put("ClassesId", classId);
			// If either put throws, the error is printed and the request is still sent. A throw on
			// ClassesId also skips QueryDate.
			json.put("QueryDate", QueryDate);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/Teacher/ClassStudnetContactBook", json,
				new HttpRequestPost.HttpRequestListener() {
					@Override
					public void HttpRequestSuccessListener(String results) {
						try {
							JSONObject json = new JSONObject(results);
							int code = json.optInt("Code");
							if (code != 200) {
								listener.fail(json.optString("Msg"));
								return;
							}
							// Only a Code of exactly 200 gets here, and the caller receives the
							// unparsed reply text to read itself.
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
