/*
 * Fetches the weekly recipe from the WeekRecipe path. getWeekRecipe optionally adds OrganizationId
 * to the JSON from GetHttpRequestJson.getUserIdAndSignJson() and posts it. It maps the reply onto
 * IGetWeekRecipeHttpListener by the Code field, and transport failures go to fail unchanged.
 */
package com.peltavik.http.util;

import android.text.TextUtils;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取食谱
 */
public class GetWeekRecipeHttp {
    public static void getWeekRecipe(String OrganizationId, final IGetWeekRecipeHttpListener listener) {
        // 1、获取json对象
        JSONObject jsonObject = GetHttpRequestJson.getUserIdAndSignJson();

        try {
            // A null or empty id leaves the key out of the body. A JSONException from put is
            // dropped without being logged.
            if (!TextUtils.isEmpty(OrganizationId)) {
                jsonObject.put("OrganizationId", OrganizationId);
            }
        } catch (JSONException e) {
        }

        // 2、请求网络
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/User/WeekRecipe", jsonObject,
                new HttpRequestPost.HttpRequestListener() {
                    @Override
                    public void HttpRequestSuccessListener(String results) {

                        try {
                            JSONObject json = new JSONObject(results);
                            // Code 200 gives success with the raw body. Any other value, including
                            // 0 for a missing Code, gives fail with Msg, or with "" when Msg is
                            // absent.
                            if (json.optInt("Code") != 200) {// 一级异常
                                listener.fail(json.optString("Msg"));
                            } else {
                                listener.success(results);
                            }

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

    public interface IGetWeekRecipeHttpListener {
        void success(String results);

        void fail(String result);
    }
}
