/*
 * Fetches attendance history for one month from AttendanceHisotory under the user's WebUrl,
 * sending the given date string in Month. A Code of 200 passes the raw reply to success, any other
 * Code passes Msg to fail, and a failed request passes its text to fail.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStudentsAttendanceHttp
{
	
	
	
	/** 
	 * 
	* @Title: getStudentsAttendance
	* @Description: 获取学生考勤
	* @param  date  月份
	* @param  listener
	*
	 */
	public static void getStudentsAttendance(String date, final IGetStudentsAttendanceListener listener)
	{
		JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
		try
		{
			// The date string is sent as given, and its format is not checked here.
			json.put("Month", date);
		} catch (JSONException e1)
		{
			e1.printStackTrace();
		}
		
		HttpRequestPost request = HttpRequestPost.getRequest();
		request.post(UserInfo.read().WebUrl + "/api/Parent/AttendanceHisotory", json, new HttpRequestPost.HttpRequestListener() {
			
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
					// A reply that cannot be parsed is logged, and the listener is not called.
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void HttpRequestFailListener(String result) {
				listener.fail(result);
				
			}
		});
		
	}
	
	public interface IGetStudentsAttendanceListener
	{
		public void success(String result);
		public void fail(String result);
	}
	
}
