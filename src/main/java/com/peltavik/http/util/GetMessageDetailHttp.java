/*
 * Posts a message ID, together with the user ID and sign fields from GetHttpRequestJson, to the
 * QueryUserNoticeRead endpoint under the user's WebUrl, and reports the outcome through
 * IGetMessageDetailHttpListener. A reply whose Code is 200 is passed to success as raw text; any
 * other Code goes to fail with the reply's Msg.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMessageDetailHttp
{
	
	
	/** 
	 * 
	* @Title: getMessageDetail 
	* @Description: 获取消息详情
	* @param  Notice 消息ID
	* @param  listener
	*
	 */
	public static void getMessageDetail(int Notice, final IGetMessageDetailHttpListener listener)
	{
		JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
		try
		{
			json.put("NoticeId", Notice);
		} catch (JSONException e1)
		{
			e1.printStackTrace();
		}
		
		HttpRequestPost request = HttpRequestPost.getRequest();
		request.post(UserInfo.read().WebUrl + "/api/User/QueryUserNoticeRead", json, new HttpRequestPost.HttpRequestListener() {
			
			@Override
			public void HttpRequestSuccessListener(String results) {
				try {
					JSONObject json = new JSONObject(results);
					// optInt gives 0 when Code is absent, so such a reply also takes the fail
					// branch.
					int code = json.optInt("Code");
					if(code != 200)
					{
						listener.fail(json.optString("Msg"));
					} else 
					{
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
	
	public interface IGetMessageDetailHttpListener
	{
		public void success(String result);
		public void fail(String result);
	}
}
