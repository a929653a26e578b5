/*
 * Posts the signed base body to the User Glance endpoint and forwards the reply through
 * IGetLookParkImgHttpListener.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONObject;

/**
 * 获取看园图片
 */
public class GetLookParkImgHttp {
	
	public interface IGetLookParkImgHttpListener{
		void success(String result);
		void fail(String result);
	}
	
	public static void getLookParkImg(final IGetLookParkImgHttpListener listener){
		JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
		HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/User/Glance", json,
				new HttpRequestPost.HttpRequestListener() {
					@Override
					public void HttpRequestSuccessListener(String result) {
						// There is no Code check here: any reply the transport delivers, including
						// one with a non-200 Code, goes to success as raw text.
						listener.success(result);
					}

					@Override
					public void HttpRequestFailListener(String result) {
						listener.fail(result);
					}
				});		
	}
	
}
