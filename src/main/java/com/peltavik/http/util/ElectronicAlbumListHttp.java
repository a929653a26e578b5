/*
 * Posts a student id to the ElectronicAlbumList endpoint under the user's configured web URL and
 * reports the result to an IHttpListener. The request body starts from the JSON built by
 * getUserIdAndSignJson and gains a studentid field. The raw response goes to success only when its
 * Code is 200. Otherwise the response's Msg, or the transport failure message, goes to fail.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ElectronicAlbumListHttp {
    public static void electronicAlbumList(String studentid, final IHttpListener listener) {
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            json.put("studentid", studentid);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/User/ElectronicAlbumList" , json, new HttpRequestPost.HttpRequestListener() {
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject json200 = new JSONObject(results);
                    if (json200.optInt("Code") != 200) {
                        listener.fail(json200.optString("Msg"));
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

    public interface IHttpListener {
        void success(String results);

        void fail(String message);
    }
}
