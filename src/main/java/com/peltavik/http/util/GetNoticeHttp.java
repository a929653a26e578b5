/*
 * Reads notifications from the NoReadMessage endpoint under the user's WebUrl and turns each
 * NoticeResponses entry into a NotificationInfo. It fetches either a page filtered by month or a
 * single item looked up by id. Both methods share the same field mapping and read-state rule, and
 * both stamp each item with the current UserInfo UserId. Results go to IGetNoticeHttpListener or
 * IGetNoticeDetailHttpListener, and neither path checks a Code field.
 */
package com.peltavik.http.util;

import android.text.TextUtils;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.NotificationInfo;
import com.peltavik.lib.db.util.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNoticeHttp
{
	
	
	
	/** 
	 * 
	* @Title: getNotice 
	* @Description: 获取消息
	* @param  pageSize
	* @param  pageIndex
	* @param  date
	* @param  listener
	*
	 */
	public static void getNotice(final int pageSize, int pageIndex, String date, final IGetNoticeHttpListener listener)
	{
		JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
		try
		{
			json.put("PageSize", pageSize);
			json.put("PageIndex", pageIndex);
			json.put("month", date);
		} catch (JSONException e1)
		{
			e1.printStackTrace();
		}
		
		HttpRequestPost request = HttpRequestPost.getRequest();
		request.post(UserInfo.read().WebUrl + "/api/User/NoReadMessage", json, new HttpRequestPost.HttpRequestListener() {
			
			@Override
			public void HttpRequestSuccessListener(String results) {
				
				try {
					ArrayList<NotificationInfo> list = new ArrayList<NotificationInfo>();
					JSONObject json = new JSONObject(results);
					// A response without NoticeResponses makes jaon null, and the loop is then
					// skipped, so an empty list is returned.
					JSONArray jaon = json.optJSONArray("NoticeResponses");
					
					for (int i = 0; jaon != null && i < jaon.length(); i++)
					{
						JSONObject jsonObject = jaon.optJSONObject(i);
						NotificationInfo map = new NotificationInfo();
						    // Content is copied into both Context and url.
						    String con = jsonObject.optString("Content");
							map.Context = con;
							map.title = jsonObject.optString("Title");
							map.url = jsonObject.optString("Content");
							map.id = jsonObject.optString("Id");
							// The T separator in SendTime is replaced, so a value shaped
							// yyyy-MM-ddTHH:mm:ss is stored as yyyy-MM-dd HH:mm:ss.
							map.time = jsonObject.optString("SendTime").replace("T", " ");
							map.name = jsonObject.optString("SendPhone");
							map.type = jsonObject.optString("Type");
							map.userId = UserInfo.read().UserId;
							String time = jsonObject.optString("Reader");
							// An empty Reader and the fixed Reader value compared below both count
							// as unread; any other Reader text marks the item as read.
							if (TextUtils.isEmpty(time)) {
								map.isRead = false;
							} else {
								if (time.equals("1753-01-01 12:00:00")) {
									map.isRead = false;
								} else {
									map.isRead = true;
								}
							}
						list.add(map);
					}
					// success is called even when the list is empty.
					listener.success(list);
					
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
	
	
	
	/** 
	 * 
	* @Title: getNoticeStatil 
	* @Description: 获取具体某条消息详情
	* @param  id    消息ID
	* @param  listener
	*
	 */
	public static void getNoticeStatil(int id, final IGetNoticeDetailHttpListener listener)
	{
		// Only the id is added to the request, and the reply is read with the same NoticeResponses
		// layout as getNotice.
		JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
		try
		{
			json.put("id", id);
		} catch (JSONException e1)
		{
			e1.printStackTrace();
		}
		
		HttpRequestPost request = HttpRequestPost.getRequest();
		request.post(UserInfo.read().WebUrl + "/api/User/NoReadMessage", json, new HttpRequestPost.HttpRequestListener() {
			
			@Override
			public void HttpRequestSuccessListener(String results) {
				
				try {
					ArrayList<NotificationInfo> list = new ArrayList<NotificationInfo>();
					JSONObject json = new JSONObject(results);
					JSONArray jaon = json.optJSONArray("NoticeResponses");
					NotificationInfo map = new NotificationInfo();
					// A missing or empty NoticeResponses still leads to success, with a
					// NotificationInfo that has isRead set to true and its other fields left as
					// NotificationInfo creates them.
					if (jaon == null || jaon.length() == 0) {
						map.isRead = true;
						
					} else {
						// Only the first entry is used, and any further entries are ignored.
						JSONObject jsonObject = jaon.optJSONObject(0);

						String con = jsonObject.optString("Content");
						map.Context = con;
						map.title = jsonObject.optString("Title");
						map.url = jsonObject.optString("Content");
						map.id = jsonObject.optString("Id");
						map.time = jsonObject.optString("SendTime").replace("T", " ");
						map.name = jsonObject.optString("SendPhone");
						map.type = jsonObject.optString("Type");
						map.userId = UserInfo.read().UserId;
						String time = jsonObject.optString("Reader");
						if (TextUtils.isEmpty(time)) {
							map.isRead = false;
						} else {
							if (time.equals("1753-01-01 12:00:00")) {
								map.isRead = false;
							} else {
								map.isRead = true;
							}
						}
					
					}
					
					listener.success(map);
					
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
	
	
	/**
	 * Receives the whole page from getNotice; fail gets the transport's text when the request
	 * fails.
	 */
	public interface IGetNoticeHttpListener
	{
		public void success(ArrayList<NotificationInfo> list);
		public void fail(String result);
	}
	
	/**
	 * Receives the single item built by getNoticeStatil, which is a new non-null object on every
	 * success call.
	 */
	public interface IGetNoticeDetailHttpListener
	{
		public void success(NotificationInfo map);
		public void fail(String result);
	}
	
}
