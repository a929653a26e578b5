/*
 * Posts a list of ids to the GrowingAlbumDelete path. delImg puts the given JSONArray into the
 * JSON from GetHttpRequestJson.getUserIdAndSignJson() and reports through IHttpListener. Code 200
 * gives success with the raw body, any other Code gives fail with Msg, and a network failure gives
 * fail with the transport text.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GrowingAlbumsDelHttp {


    public static void delImg(JSONArray ID, final IHttpListener listener) {
        JSONObject jsonObject = GetHttpRequestJson.getUserIdAndSignJson();

        try {
            // The whole array goes under the single key Id, so several ids travel in one request;
            // an empty array is still sent.
            jsonObject.put("Id", ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/Parent/GrowingAlbumDelete", jsonObject,
                new HttpRequestPost.HttpRequestListener() {

                    @Override
                    public void HttpRequestSuccessListener(String results) {

                        try {
                            JSONObject json = new JSONObject(results);
                            if (json.optInt("Code") != 200) {// 删除异常
                                listener.fail(json.optString("Msg"));
                            } else {
                                listener.success(results);
                            }

                        } catch (JSONException e) {
                            // A body that isn't JSON is printed and no callback fires.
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
