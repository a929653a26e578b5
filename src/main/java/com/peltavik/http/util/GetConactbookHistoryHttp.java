/*
 * Posts a student id under the lower-case key studentid to the User ConactbookHistory endpoint and
 * forwards the outcome to the caller's IHttpListener.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetConactbookHistoryHttp {
	public interface IHttpListener {
		void success(String result);
		void fail(String result);
	}
	
	public static void getConactbookHistory(String studentid,
			final IHttpListener listener) {
		JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
		try {
			json.put("studentid", studentid);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/User/ConactbookHistory", json,
				new HttpRequestPost.HttpRequestListener() {
					@Override
					public void HttpRequestSuccessListener(String results) {
						try {
							JSONObject json = new JSONObject(results);
							int code = json.optInt("Code");
							// A missing Code reads as 0 and counts as failure. The fail callback
							// then gets Msg, which is an empty string if absent.
							if (code != 200) {
								listener.fail(json.optString("Msg"));
								return;
							}
							listener.success(results);
						} catch (JSONException e) {
							// Unparseable text is only printed, so the listener hears nothing.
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
