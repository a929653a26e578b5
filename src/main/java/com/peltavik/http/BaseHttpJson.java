/*
 * Template for JSON POST requests. httpPost starts from the user id and sign JSON and lets the
 * subclass add its fields in setJson. It then sends the result through HttpRequestPost and routes
 * the reply to success or fail on the main thread.
 */
package com.peltavik.http;

import com.peltavik.http.util.GetHttpRequestJson;

import org.json.JSONObject;

/**
 * 请求模板：子类在 setJson 中组织参数，结果交给 success / fail
 */
public abstract class BaseHttpJson {

	/**
	 * 以签名参数为底发送请求。返回 Code 不是 200 时把 Msg 交给 fail
	 */
	protected void httpPost(String url) {
		JSONObject json = setJson(GetHttpRequestJson.getUserIdAndSignJson());
		HttpRequestPost.getRequest().post(url, json, new HttpRequestPost.HttpRequestListener() {

			@Override
			public void HttpRequestSuccessListener(String result) {
				JSONObject reply = null;
				try {
					reply = new JSONObject(result);
				} catch (Exception e) {
					// 不是 json，交给子类自己处理
				}
				// A reply counts as a failure only if it parses and carries a Code other than 200.
				// Non-JSON text, or JSON without Code, reaches success as raw text. Example:
				// {"Code":500,"Msg":"x"} calls fail("x").
				if (reply != null && reply.has("Code") && reply.optInt("Code") != 200) {
					fail(reply.optString("Msg"));
				} else {
					success(result);
				}
			}

			@Override
			public void HttpRequestFailListener(String result) {
				// Network errors arrive here as the fixed message built in HttpRequestPost.post.
				fail(result);
			}
		});
	}

	protected abstract JSONObject setJson(JSONObject json);

	protected abstract void success(String results);

	protected abstract void fail(String results);
}
