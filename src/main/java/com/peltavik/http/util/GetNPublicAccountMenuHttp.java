/*
 * Fetches the public account menu from OfficeAccountMenu under a caller-given base URL and turns
 * each MenuList item into a PublicAccountMenuInfo. The list is stored through
 * PublicAccountMenuInfo.insert and then passed to getMenu. Each item's type is set to that base
 * URL, so stored rows carry the base URL they were loaded from.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.PublicAccountMenuInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNPublicAccountMenuHttp
{
	
	
	
	/** 
	 * 
	* @Title: getNPublicAccountMenu 
	* @Description: 获取幼稚园公众号菜单
	* @param  url  baseurl
	* @param  listener
	*
	 */
	public static void getNPublicAccountMenu(final String url, final IGetNPublicAccountMenuListener listener)
	{
		JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
		HttpRequestPost request = HttpRequestPost.getRequest();
		request.post(url + "/api/User/OfficeAccountMenu", json, new HttpRequestPost.HttpRequestListener() {
			
			@Override
			public void HttpRequestSuccessListener(String results) {
				try
				{
					JSONObject json = new JSONObject(results);
					JSONArray array = json.getJSONArray("MenuList");
					ArrayList<PublicAccountMenuInfo> list = new ArrayList<PublicAccountMenuInfo>();
					// A response without MenuList throws a JSONException above, handled by the
					// JSONException catch.
					for (int i = 0; i < array.length(); i++) {
						PublicAccountMenuInfo info = new PublicAccountMenuInfo();
						info.menu = array.optJSONObject(i).optString("Menu");
						info.url = array.optJSONObject(i).optString("Url");
						info.type = url;
						list.add(info);
					}
					// Saving happens before getMenu, so the listener runs only after the rows are
					// inserted.
					PublicAccountMenuInfo.insert(list);
					listener.getMenu(list);
					
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			
			@Override
			public void HttpRequestFailListener(String result) {
				// A failed request is only printed; the listener interface has no fail method, and
				// getMenu is not called.
				System.out.println(result);
			}
		});
	}
	
	public interface IGetNPublicAccountMenuListener
	{
		public void getMenu(ArrayList<PublicAccountMenuInfo> menuList);
	}
	
}
