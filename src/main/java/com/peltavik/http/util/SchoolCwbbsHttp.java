/*
 * Posts a month and an organization id to a path chosen by the caller under the stored WebUrl, so
 * one method can serve any endpoint that takes this request shape.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolCwbbsHttp {

    public interface IHttpListener {
        void success(String results);

        void fail(String errMsg);
    }

    public static void SchoolCwbbsList(String time, int OrganizationId, String url, IHttpListener listener) {
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            json.put("month", time);
            json.put("OrganizationId", OrganizationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The url argument is appended with no separator added, so if WebUrl lacks a trailing
        // slash the path must start with "/".
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + url, json, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject json = new JSONObject(results);
                    // A missing Code reads as 0 and fails with Msg, while 200 passes the whole
                    // body to success.
                    if (json.optInt("Code") != 200) {
                        listener.fail(json.optString("Msg"));
                    } else {
                        listener.success(results);
                    }
                } catch (JSONException e) {
                    // Non-JSON replies are logged and produce no callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void HttpRequestFailListener(String result) {
                listener.fail(result);
            }
        });
    }

}
