/*
 * Fetches the GLanceListResponse data for the signed-in user by posting only the JSON from
 * getUserIdAndSignJson to the user's web URL. The raw response goes to success when its Code is
 * 200. Otherwise its Msg, or the transport failure message, goes to fail.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GLanceListResponseHttp {
    public static void gLanceListResponse(final IGLanceListResponseHttpListener listener) {

        // No fields are added beyond what getUserIdAndSignJson builds.
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/User/GLanceListResponse", json, new HttpRequestPost.HttpRequestListener() {
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject json = new JSONObject(results);
                    if (json.optInt("Code") != 200) {
                        listener.fail(json.optString("Msg"));
                    } else {
                        listener.success(results);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void HttpRequestFailListener(String result) {
                listener.fail(result);
            }
        });
    }

    public interface IGLanceListResponseHttpListener {
        void success(String results);

        void fail(String message);
    }
}
