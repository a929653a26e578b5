/*
 * Posts a group id as GroupID on the signed base body to the User GetGroupMember endpoint and
 * reports the outcome through IGetGroupMemberHttpListener.
 */
package com.peltavik.http.util;

import android.content.Context;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *@描述：获取群成员信息
*/
public class GetGroupPeopleHttp {
	public interface IGetGroupMemberHttpListener {
		void success(String result);
		void fail(String result);
	}
	
	public static void getGroupMember(final Context context,String id,
			final IGetGroupMemberHttpListener listener) {
		JSONObject jsonParams = GetHttpRequestJson.getUserIdAndSignJson();
		try {
			jsonParams.put("GroupID", id);
		} catch (JSONException e1) {
			// A put failure is printed, and the post still happens without GroupID.
			e1.printStackTrace();
		}
		HttpRequestPost.getRequest().post(
				UserInfo.read().WebUrl + "/api/User/GetGroupMember", jsonParams,
				new HttpRequestPost.HttpRequestListener() {
					@Override
					public void HttpRequestSuccessListener(String results) {
						try {
							JSONObject json = new JSONObject(results);
							// Code is compared to 200. A non-200 or missing Code sends Msg to
							// fail, while 200 sends the full unparsed body to success.
							int code = json.optInt("Code");
							if (code != 200) {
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
