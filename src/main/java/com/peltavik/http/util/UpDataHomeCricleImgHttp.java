/*
 * Posts a new background image value for the home circle to
 * /api/Parent/ChangeHomeCircleBackgroundImage and maps the reply onto IHttpListener. The image
 * travels as one string under BackgroundImage, not as file bytes, and only a reply with Code 200
 * counts as success.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UpDataHomeCricleImgHttp {

    public static void upDataHomeCricleImg(String BackgroundImage, final IHttpListener ihttpListener){
        JSONObject requestJson = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            requestJson.put("BackgroundImage", BackgroundImage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequestPost.getRequest().post( UserInfo.read().WebUrl+ "/api/Parent/ChangeHomeCircleBackgroundImage", requestJson, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject json = new JSONObject(results);
                    if (json.optInt("Code") != 200) {
                        ihttpListener.fail(json.optString("Msg"));
                    } else {
                        ihttpListener.success(results);
                    }
                } catch (JSONException e) {
                    // A reply body that does not parse as JSON reaches neither callback, so a
                    // caller waiting on this listener gets no answer; only the stack trace is
                    // printed.
                    e.printStackTrace();
                }
            }
            @Override
            public void HttpRequestFailListener(String result) {
                ihttpListener.fail(result);
            }
        });
    }

    public interface IHttpListener{
        void success(String result);
        void fail(String result);
    }


}
