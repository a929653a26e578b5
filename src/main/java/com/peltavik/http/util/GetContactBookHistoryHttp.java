/*
 * Posts a record id together with the signed-in user's Role to the User ConactbookSimple endpoint
 * and passes the outcome to the caller's IHttpListener.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.util.UserData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *@描述：【WebApi】获取宝宝历史联系手册
*/
public class GetContactBookHistoryHttp {
	public interface IHttpListener {
		void success(String result);
		void fail(String result);
	}
	
	public static void getContactBookHistory(String id,
			final IHttpListener listener) {
		JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
		try {
			json.put("Id", id);
			// Role comes from UserData, not from the UserInfo.read() record that the base body and
			// URL use. If this put throws, the request goes out with Id but without Role.
			json.put("Role", UserData.getInstance().getUserInfo().Role);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/User/ConactbookSimple", json,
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
							// Callers get the raw reply text, not the parsed JSONObject.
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
