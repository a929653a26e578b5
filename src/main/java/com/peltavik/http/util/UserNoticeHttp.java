/*
 * Reports a notice state, given as type, id and mode, to /api/User/UserNotice as a fire-and-forget
 * post: both reply callbacks are empty, so the caller learns nothing of the outcome.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the static helpers beside it, getSysAlbum is an instance method, so a caller needs a
 * UserNoticeHttp object; the class itself holds no state.
 */
public class UserNoticeHttp {

    /**
     * 通知服务器用户通知状态，不处理返回结果
     */
    public void getSysAlbum(String type, String id, String mode){
        JSONObject requestJson = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            requestJson.put("type", type);
            requestJson.put("id", id);
            requestJson.put("mode", mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UserInfo userInfo= UserInfo.read();
        HttpRequestPost.getRequest().post( userInfo.WebUrl+ "/api/User/UserNotice", requestJson, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String result) {

            }
            @Override
            public void HttpRequestFailListener(String result) {

            }
        });


    }


}
