/*
 * Builds the signed JSON body that the request helpers start from. Each method reads one clock
 * value and puts it both in the signed text behind Sgin and in TimeStamp, so the two always agree.
 */
package com.peltavik.http.util;

import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.util.Md5Util;
import com.peltavik.util.Tools;

import org.json.JSONException;
import org.json.JSONObject;

/** 请求参数json */
public class GetHttpRequestJson {
	public static JSONObject getUserIdAndSignJson() {
		JSONObject json = new JSONObject();
		UserInfo info = UserInfo.read();
		try {
			long time = System.currentTimeMillis();
			// 签名原文：userName + sign + time
			String password = info.UserName
					+ info.Sgin
					+ String.valueOf(time);
			// UserId is parsed to a number here. A non-numeric value throws NumberFormatException,
			// which the JSONException catch does not handle.
			json.put("UserID", Integer.parseInt(info.UserId));
			json.put("Sgin", Md5Util.md5(password));
			json.put("TimeStamp", String.valueOf(time));
			json.put("OrganizationId", info.OrganizationId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	public static JSONObject getURLAndSignJson() {
		JSONObject json = new JSONObject();
		UserInfo info = UserInfo.read();
		try {
			long time = System.currentTimeMillis();
			
			String webUrl = Tools.string2Json(UserInfo.read().ImgApiUrl);
			String weburl = webUrl.replaceAll("http://", "");
			weburl = weburl.replaceAll("https://", "");

			// 签名原文：去掉协议头的图片接口地址 + time
			String password = weburl + String.valueOf(time);
			
			// Unlike getUserIdAndSignJson, this body keeps UserId as a string and adds no
			// OrganizationId.
			json.put("UserId", info.UserId);
			json.put("Sgin", Md5Util.md5(password));
			json.put("TimeStamp", String.valueOf(time));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
