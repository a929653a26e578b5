/*
 * Posts only the signed base body to the User ListOrganization endpoint and reports the outcome
 * through IHttpListener.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetListOrganizationHttp {

	public interface IHttpListener {
		void success(String result);
		void fail(String result);
	}
	
	public static void listOrganization(final IHttpListener listener) {
		JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
		HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/User/ListOrganization",
				json, new HttpRequestPost.HttpRequestListener() {
					@Override
					public void HttpRequestSuccessListener(String results) {
						try {
							JSONObject json = new JSONObject(results);
							int code = json.optInt("Code");
							// Anything but Code 200 is a failure carrying Msg, while a 200 reply
							// goes to success as the unparsed body.
							if (code != 200) {
								listener.fail(json.optString("Msg"));
								return;
							}
							listener.success(results);
						} catch (JSONException e) {
							// Malformed reply text is printed and leaves the listener uncalled.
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
