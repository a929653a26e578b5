/*
 * Loads a paged list of public accounts from the OfficeAccountList endpoint under a caller-given
 * base URL and turns the reply into PublicAccountList objects. Each InfoList entry becomes one
 * PublicAccountList: its first OfficeList item fills map, and the remaining items go into list in
 * order. The result is handed to IGetNPublicAccountHttpListener.success, and no Code check is
 * made.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNPublicAccountHttp {
	/**
	 * Returns a fresh instance on each call; an instance is needed because PublicAccountList and
	 * PublicAccountMap are inner classes.
	 */
	public static GetNPublicAccountHttp getInstance() {
		return new GetNPublicAccountHttp();
	}

	/**
	 * 
	* @Title: getNPublicAccount 
	* @Description: 获取幼稚园公众号
	* @param pageindex  页码
	* @param pagesize   每页条数
	* @param url        baseUrl连接
	* @param listener
	 */
	public void getNPublicAccount(int pageindex, int pagesize, final String url,
			final IGetNPublicAccountHttpListener listener) {
		JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
		try {
			json.put("pageindex", pageindex);
			json.put("pagesize", pagesize);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpRequestPost request = HttpRequestPost.getRequest();
		request.post(url + "/api/User/OfficeAccountList", json,
				new HttpRequestPost.HttpRequestListener() {

					@Override
					public void HttpRequestSuccessListener(String results) {
						try {
							JSONObject json = new JSONObject(results);

							ArrayList<PublicAccountList> list = new ArrayList<GetNPublicAccountHttp.PublicAccountList>();
							JSONArray array = json.optJSONArray("InfoList");
							// The list key is tried first as InfoList and then as infoList; if
							// neither is present, fail receives a no-data message and success is
							// not called.
							if (array == null) {
								array = json.optJSONArray("infoList");
							}
							if (array == null) {
								listener.fail("没有数据");
								return;
							}
							for (int i = 0; i < array.length(); i++) {

								
								PublicAccountList plist = new PublicAccountList();
								// An entry without an OfficeList array adds no items.
								JSONArray jsonarray1 = array.optJSONObject(i)
										.optJSONArray("OfficeList");
								for (int j = 0; jsonarray1 != null && j < jsonarray1.length(); j++) {
									JSONObject jsonObject = jsonarray1
											.optJSONObject(j);
									// Example: an OfficeList of three items puts item 0 into
									// plist.map and items 1 and 2 into plist.list, so list stays
									// empty when there is only one item.
									if (j == 0) {
										plist.map.title = jsonObject
												.optString("Title");
										plist.map.time = jsonObject
												.optString("Time");
										plist.map.imgUrl = jsonObject
												.optString("Picture");
										plist.map.url = jsonObject
												.optString("Url");

									} else {
										PublicAccountMap map = new PublicAccountMap();

										map.title = jsonObject
												.optString("Title");
										map.time = jsonObject.optString("Time");
										map.imgUrl = jsonObject.optString("Picture");
										map.url = jsonObject.optString("Url");

										plist.list.add(map);
									}

								}
								// An entry is added even when its OfficeList is missing or empty;
								// in that case map keeps the fields it was created with.
								list.add(plist);
							}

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

	public interface IGetNPublicAccountHttpListener {
		public void success(ArrayList<PublicAccountList> list);

		public void fail(String result);
	}

	public class PublicAccountList {

		public PublicAccountMap map = new PublicAccountMap();
		public ArrayList<PublicAccountMap> list = new ArrayList<PublicAccountMap>();
	}

	public class PublicAccountMap {
		public String title;
		public String time;
		public String imgUrl;
		public String url;
	}

}
