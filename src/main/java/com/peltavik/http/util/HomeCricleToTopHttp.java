/*
 * Posts HomeCircleId and the IsTop int to the HomeCircleIsTop path on top of the JSON from
 * GetHttpRequestJson.getUserIdAndSignJson(). The reply's Code chooses between success with the raw
 * body and fail with Msg, and transport failures go to fail.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

// 家庭圈置顶、取消置顶
public class HomeCricleToTopHttp {
	public static void homeCricleToTop(String HomeCircleId, int IsTop, final IHttpListener listener) {
		JSONObject jsonObject = GetHttpRequestJson.getUserIdAndSignJson();
		try {
			jsonObject.put("HomeCircleId", HomeCircleId);
			// IsTop is forwarded as given, with no range check here.
			jsonObject.put("IsTop", IsTop);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/User/HomeCircleIsTop", jsonObject,
				new HttpRequestPost.HttpRequestListener() {
					@Override
					public void HttpRequestSuccessListener(String results) {
						try {
							JSONObject json = new JSONObject(results);
							if (json.optInt("Code") != 200) {
								listener.fail(json.optString("Msg"));
							} else {
								listener.success(results);
							}

						} catch (JSONException e) {
							// Bodies that are not JSON are printed and reach neither callback.
							e.printStackTrace();

						}

					}

					@Override
					public void HttpRequestFailListener(String result) {
						listener.fail(result);

					}
				});
	}

	public interface IHttpListener {
		void success(String results);
		void fail(String result);
	}
}
