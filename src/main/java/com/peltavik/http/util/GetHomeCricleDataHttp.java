/*
 * Posts only the signed base body, with no extra fields, to the User HomeCircleSj endpoint and
 * reports the outcome through IGetHomeCriclrDataHttpListener.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHomeCricleDataHttp {
	
	public interface IGetHomeCriclrDataHttpListener{
		void success(String result);
		void fail(String result);
	}
	
	public static void getData(final IGetHomeCriclrDataHttpListener listener){
		JSONObject json1 = GetHttpRequestJson.getUserIdAndSignJson();
		HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/User/HomeCircleSj", json1,
				new HttpRequestPost.HttpRequestListener() {
					@Override
					public void HttpRequestSuccessListener(String results) {
						try {
							JSONObject json = new JSONObject(results);
							int code = json.optInt("Code");
							// A non-200 or missing Code goes to fail with Msg, while 200 passes
							// the raw reply text to success.
							if (code != 200) {
								listener.fail(json.optString("Msg"));
								return;
							}
							listener.success(results);
						} catch (JSONException e) {
							// Unparseable text calls neither listener method.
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
