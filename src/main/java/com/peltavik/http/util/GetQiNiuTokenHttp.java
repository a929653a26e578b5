/*
 * Requests an upload token by posting the user ID and sign JSON, with isKqj set to the string "0",
 * to QiniuToken on a fixed base address instead of the user's WebUrl. A Code of 200 gives success
 * the raw reply. Every other outcome reaches fail, including another Code, a reply that cannot be
 * parsed and a failed request, so each response reaches the listener.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;

import org.json.JSONException;
import org.json.JSONObject;

public class GetQiNiuTokenHttp
{
	
	
	/** 
	 * 
	* @Title: getToken 
	* @Description: 获取七牛上传token
	* @param  listener
	*
	 */
	public static void getToken(final IAddGroupPeopleHttpListener listener)
	{
		JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
		try
		{
			json.put("isKqj", "0");
		} catch (JSONException e1)
		{
			e1.printStackTrace();
		}
		
		HttpRequestPost request = HttpRequestPost.getRequest();
		request.post("https://api.school-service.example" + "/api/User/QiniuToken", json, new HttpRequestPost.HttpRequestListener() {
			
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
					// A reply that is not JSON is handed to fail as well.
					e.printStackTrace();
					listener.fail(results);
				}
			}
			
			@Override
			public void HttpRequestFailListener(String result) {
				listener.fail(result);
				
			}
		});
		
	}
	
	
	public interface IAddGroupPeopleHttpListener
	{
		public void success(String result);
		public void fail(String result);
	}
	
}
