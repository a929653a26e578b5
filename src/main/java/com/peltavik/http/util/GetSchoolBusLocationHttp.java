/*
 * Fetches the school bus position from SchoolBusGetAddress under the user's WebUrl and hands
 * success a Baidu map LatLng together with the bus name. The reply is accepted only when Longitude
 * and Dimensionality are both numbers and BusName is non-empty; otherwise fail gets a fixed
 * no-map-data message.
 */
package com.peltavik.http.util;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSchoolBusLocationHttp
{
	
	
	
	/** 
	 * 
	* @Title: commitSchoolBusLocation 
	* @Description: 获取校车位置
	* @param  listener
	*
	 */
	public static void commitSchoolBusLocation(final IGetSchoolBusLocationHttpListener listener)
	{
		JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
		
		HttpRequestPost request = HttpRequestPost.getRequest();
		request.post(UserInfo.read().WebUrl + "/api/Teacher/SchoolBusGetAddress", json, new HttpRequestPost.HttpRequestListener() {
			
			@Override
			public void HttpRequestSuccessListener(String results) {
				
				try {
					JSONObject json = new JSONObject(results);
					
					// optDouble gives NaN for a missing or non-numeric field, which the NaN test
					// below catches.
					double longitude = json.optDouble("Longitude");
					double dimensionality = json.optDouble("Dimensionality");
					String carNum = json.optString("BusName");
					
					if(Double.isNaN(longitude) || Double.isNaN(dimensionality) ) 
					{
						listener.fail("沒有校车地图信息");
						return;
					}
					
					if(TextUtils.isEmpty(carNum))
					{
						listener.fail("沒有校车地图信息");
						return;
					}
					
					// Dimensionality is passed as the latitude argument and Longitude as the
					// longitude argument.
					LatLng location = new LatLng(dimensionality, longitude);
					listener.success(location, carNum);
					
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
	
	
	public interface IGetSchoolBusLocationHttpListener
	{
		public void success(LatLng location, String carNum);
		public void fail(String result);
	}
	
}
