/*
 * Changes the description of a growing-album entry. It posts the new text and the HomeCircleId to
 * the GrowingAlbumEdit endpoint, on top of the base JSON from
 * GetHttpRequestJson.getUserIdAndSignJson. Code 200 passes the full reply to success; any other
 * Code passes Msg to fail, and a transport failure passes the raw result to fail.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeGrowingAlbumsDescriptionHttp {


    //修改成长相册描述
    public static void changeGrowingAlbumsDescription(String Description, String HomeCircleId, final IHttpListener listener) {
        final JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            json.put("Description", Description);
            // HomeCircleId is a string here and is sent as a string.
            json.put("HomeCircleId", HomeCircleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/Parent/GrowingAlbumEdit", json, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String result) {
                try {
                    JSONObject json200 = new JSONObject(result);
                    // A missing Code reads as 0 and is treated as a refusal.
                    int code = json200.optInt("Code");
                    if (code != 200) {
                        listener.fail(json200.optString("Msg"));
                    } else {
                        listener.success(result);
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is only printed, so the listener is never called.
                    e.printStackTrace();
                }
            }

            @Override
            public void HttpRequestFailListener(String result) {
                listener.fail(result);
            }
        });
    }

    public interface IHttpListener {
        void success(String results);

        void fail(String result);
    }
}
