/*
 * Posts a comment on a home-circle post and tells ISendHomeCommentHttpListener whether the server
 * accepted it. The post id, comment text, parent comment id and root comment id go into the shared
 * signed body. A Code 200 reply goes to sendHomeCommentSuccess raw, and any other Code sends its
 * Msg to sendHomeCommentFail.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

//发布圈子评论

public class SendHomeCommentHttp {

	public static void sendComment(final String talkId, String msg, final int SuperiorId, final int RootCommentId, final ISendHomeCommentHttpListener listener) {
		JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
		// UserInfo is read once and reused for the endpoint base below.
		UserInfo userInfo = UserInfo.read();
		try {
			json.put("HomeCircleId", talkId);
			json.put("CommentContext", msg);
			// IsSupport is sent as the string "false", not a JSON boolean, so every call sends the
			// same value.
			json.put("IsSupport", "false");
			json.put("SuperiorId", SuperiorId);
			json.put("RootCommentId", RootCommentId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpRequestPost.getRequest().post(userInfo.WebUrl + "/api/User/AddHomeCircleComment", json, new HttpRequestPost.HttpRequestListener() {
			@Override
			public void HttpRequestSuccessListener(String results) {
				try {
					JSONObject jsonObject = new JSONObject(results);
					if (jsonObject.optInt("Code") == 200) {
						listener.sendHomeCommentSuccess(results);
					} else {
						listener.sendHomeCommentFail(jsonObject.optString("Msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void HttpRequestFailListener(String result) {
				// Transport errors are replaced by a fixed comment-failed message, so the caller
				// never sees the transport's text on this path.
				listener.sendHomeCommentFail("评论失败");
			}
		});
	}

	public interface ISendHomeCommentHttpListener {
		public void sendHomeCommentSuccess(String results);

		public void sendHomeCommentFail(String results);
	}
}
