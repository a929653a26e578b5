/*
 * Submits an image URL to /api/Teacher/SubmitAdvertisment and reports through IHttpListener, using
 * the same Code 200 split as the other update helpers in this package.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UpDataNewsImgHttp {

    public static void upDataNewsImg(String Url, final IHttpListener ihttpListener){
        JSONObject requestJson = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            // The parameter Url is sent under the key ImageUrl; a null Url drops the key from the
            // body.
            requestJson.put("ImageUrl", Url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequestPost.getRequest().post( UserInfo.read().WebUrl+ "/api/Teacher/SubmitAdvertisment", requestJson, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject json = new JSONObject(results);
                    // Code 200 is the only success value; any other Code, or a missing one read as
                    // 0, hands the server's Msg to fail instead of the full reply.
                    if (json.optInt("Code") != 200) {
                        ihttpListener.fail(json.optString("Msg"));
                    } else {
                        ihttpListener.success(results);
                    }
                } catch (JSONException e) {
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
