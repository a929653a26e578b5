/*
 * Sends a like on a home-circle post through the AddHomeCircleComment path. sendTalkAboutGreat
 * fills every comment field with fixed values around the given HomeCircleId and posts the body. It
 * reports one integer to IIsGreatListener rather than separate success and fail callbacks.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeCricleGreatHttp {

    public static void sendTalkAboutGreat(String id,
                                          final IIsGreatListener listener) {
        // 1、获取json对象
        JSONObject jsonObject = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            jsonObject.put("HomeCircleId", id);// 点赞/评论的id
            // The comment fields stay empty strings, and IsSupport and SuperiorId are sent as the
            // strings "true" and "0", not as a boolean and a number.
            jsonObject.put("CommentUserId", "");
            jsonObject.put("CommentContext", "");
            jsonObject.put("CommentAudio", "");
            jsonObject.put("IsSupport", "true");
            jsonObject.put("SuperiorId", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 2、请求网络
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/User/AddHomeCircleComment", jsonObject, new HttpRequestPost.HttpRequestListener() {

            @Override
            public void HttpRequestSuccessListener(String result) {
                
                try {
                    JSONObject json = new JSONObject(result);
                    // Whatever Code the server returns is passed on, 200 or not. A missing Code
                    // reads as 0, the same value used below for parse and transport failures.
                    int Code = json.optInt("Code");
                    { listener.isGreatListener(Code);}
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.isGreatListener(0);
                }

            }

            @Override
            public void HttpRequestFailListener(String result) {
                listener.isGreatListener(0);
            }
        });
    }

    public interface IIsGreatListener {
        void isGreatListener(int code);//0:点赞失败;其余为服务器返回的Code
    }
}
