/*
 * Fetches one page of the user's messages by adding the page number and page size to the user ID
 * and sign JSON and posting it to QueryUserNotice under the user's WebUrl. The listener gets the
 * raw reply on Code 200, the reply's Msg on any other Code, and the transport's text when the
 * request itself fails.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMessageHttp
{
	
	
	
	/** 
	 * 
	* @Title: getMessage 
	* @Description: 获取消息
	* @param  第几页   pageIndex
	* @param  每页条数   pageSize
	* @param  listener
	*
	 */
	public static void getMessage(int pageIndex, int pageSize, final IGetMessageHttpListener listener)
	{
		JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
		try
		{
			json.put("PageIndex", pageIndex);
			json.put("PageSize", pageSize);
		} catch (JSONException e1)
		{
			e1.printStackTrace();
		}
		
		HttpRequestPost request = HttpRequestPost.getRequest();
		request.post(UserInfo.read().WebUrl + "/api/User/QueryUserNotice", json, new HttpRequestPost.HttpRequestListener() {
			
			@Override
			public void HttpRequestSuccessListener(String results) {
				
				try {
					JSONObject json = new JSONObject(results);
					int code = json.optInt("Code");
					if(code != 200)
					{
						listener.fail(json.optString("Msg"));
					} else 
					{
						listener.success(results);
					}
					
				} catch (JSONException e) {
					// A reply that is not JSON is only logged here, so neither listener method is
					// called.
					e.printStackTrace();
				}
			}
			
			@Override
			public void HttpRequestFailListener(String result) {
				listener.fail(result);
			}
		});
		
	}
	
	
	public interface IGetMessageHttpListener
	{
		public void success(String result);
		public void fail(String result);
	}
	
}
