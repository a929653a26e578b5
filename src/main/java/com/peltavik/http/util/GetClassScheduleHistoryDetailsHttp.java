/*
 * Sends one schedule entry's Id with the signed base body to the Teacher SyllabusbyId endpoint.
 * Once the reply arrives, it reports the outcome to the caller's IHttpListener.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetClassScheduleHistoryDetailsHttp {
	public interface IHttpListener {
		void success(String result);
		void fail(String result);
	}
	
	public static void getClassScheduleHistoryDetails(String Id,
			final IHttpListener listener) {
		JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
		try {
			json.put("Id", Id);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/Teacher/SyllabusbyId", json,
				new HttpRequestPost.HttpRequestListener() {
					@Override
					public void HttpRequestSuccessListener(String results) {
						try {
							JSONObject json = new JSONObject(results);
							// optInt gives 0 when Code is missing, so only an explicit 200 reaches
							// success. Success gets the raw reply text rather than the parsed
							// object.
							int code = json.optInt("Code");
							if (code != 200) {
								listener.fail(json.optString("Msg"));
								return;
							}
							listener.success(results);
						} catch (JSONException e) {
							// Text that isn't JSON ends here: it is printed and neither callback
							// runs.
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
