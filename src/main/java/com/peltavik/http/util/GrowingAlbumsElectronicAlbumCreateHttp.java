/*
 * Posts StudentId and StudentName, both as strings, on top of the JSON from
 * GetHttpRequestJson.getUserIdAndSignJson() to the ElectronicAlbumCreate path. A Code 200 reply
 * goes to success, and every other outcome goes to fail.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

// 创建学生电子相册
public class GrowingAlbumsElectronicAlbumCreateHttp {
	public static void growingAlbumsElectronicAlbumCreate(String StudentId,String StudentName,
																			  final IHttpListener listener) {
		JSONObject jsonObject = GetHttpRequestJson.getUserIdAndSignJson();
		try {
			jsonObject.put("StudentId",  StudentId);
			jsonObject.put("StudentName",  StudentName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/User/ElectronicAlbumCreate", jsonObject,
				new HttpRequestPost.HttpRequestListener() {
					@Override
					public void HttpRequestSuccessListener(String results) {
						try {
							JSONObject json = new JSONObject(results);
							// Any Code other than 200, or none at all, sends Msg to fail. A body
							// that fails to parse reaches neither method.
							if (json.optInt("Code") != 200) {
								listener.fail(json.optString("Msg"));
							} else {
								listener.success(results);
							}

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

	public interface IHttpListener {
		void success(String results);
		void fail(String result);
	}
}
