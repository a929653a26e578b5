/*
 * Posts a student id plus the current user's Role to the User ConactbookSample endpoint and
 * reports the result to the caller's IHttpListener.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.util.UserData;

import org.json.JSONException;
import org.json.JSONObject;

public class GetContactBookHttp {
	public interface IHttpListener {
		void success(String result);
		void fail(String result);
	}
	
	public static void getContactBook(String StudentId,
			final IHttpListener listener) {
		JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
		try {
			json.put("StudentId", StudentId);
			// Role is read from UserData at call time, after StudentId, so a throw here still
			// leaves StudentId in the body.
			json.put("Role", UserData.getInstance().getUserInfo().Role);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/User/ConactbookSample", json,
				new HttpRequestPost.HttpRequestListener() {
					@Override
					public void HttpRequestSuccessListener(String results) {
						try {
							JSONObject json = new JSONObject(results);
							int code = json.optInt("Code");
							if (code != 200) {
								// Replies with a Code other than 200 are failures even if they
								// carry data, and fail receives Msg instead of the body.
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
