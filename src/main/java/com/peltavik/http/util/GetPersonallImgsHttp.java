/*
 * Requests the album images of the user given by byUserId from AlbumImageByUserId under the user's
 * WebUrl. The caller's own user ID and sign come from GetHttpRequestJson, and the album owner goes
 * in ByUserId. A Code of 200 passes the raw reply to success; any other Code passes Msg to fail,
 * and a failed request passes its text to fail.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 
* @Title: GetPersonallImgsHttp.java 
* @Package com.peltavik.http.util 
* @Description: 获取个人相册详情
*/
public class GetPersonallImgsHttp
{
	
	
	
	/** 
	 * 
	* @Title: getPersonallImgs 
	* @param  byUserId 相册用户ID
	* @param  listener
	*
	 */
	public static void getPersonallImgs(int byUserId, final IHttpListener listener)
	{
		JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
		try
		{
			json.put("ByUserId", byUserId);
		} catch (JSONException e1)
		{
			e1.printStackTrace();
		}
		
		HttpRequestPost request = HttpRequestPost.getRequest();
		request.post(UserInfo.read().WebUrl + "/api/Teacher/AlbumImageByUserId", json, new HttpRequestPost.HttpRequestListener() {
			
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
					// An unparseable reply ends here without any listener call.
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void HttpRequestFailListener(String result) {
				listener.fail(result);
				
			}
		});
		
	}
	
	public interface IHttpListener
	{
		public void success(String result);
		public void fail(String result);
	}
	
}
