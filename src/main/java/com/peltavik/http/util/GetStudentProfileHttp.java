/*
 * Posts a student Id, with the user ID and sign fields, to StudentinfoGet under the user's WebUrl.
 * Unlike the other requests here, it passes the reply text straight to success without parsing it
 * or checking a Code, and passes failure text to fail.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStudentProfileHttp
{
	
	
	
	/** 
	 * 
	* @Title: getStudentProfile 
	* @Description: 获取学生档案
	* @param  id
	* @param  listener
	*
	 */
	public static void getStudentProfile(int id, final IGetStudentProfileHttpListener listener)
	{
		JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
		try
		{
			json.put("Id", id);
		} catch (JSONException e1)
		{
			e1.printStackTrace();
		}
		
		HttpRequestPost request = HttpRequestPost.getRequest();
		request.post(UserInfo.read().WebUrl + "/api/User/StudentinfoGet", json, new HttpRequestPost.HttpRequestListener() {
			
			@Override
			public void HttpRequestSuccessListener(String results) {
				// An error reply from the server therefore also arrives in success.
				listener.success(results);
			}
			
			@Override
			public void HttpRequestFailListener(String result) {
				listener.fail(result);
				
			}
		});
		
	}
	
	
	
	public interface IGetStudentProfileHttpListener
	{
		public void success(String result);
		public void fail(String result);
	}
	
}
