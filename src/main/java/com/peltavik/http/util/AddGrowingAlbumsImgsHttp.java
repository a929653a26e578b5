/*
 * Creates a growing-album entry for a student. It posts the description, the student id and an
 * image list to the AddGrowingAlbum endpoint, on top of the base JSON from
 * GetHttpRequestJson.getUserIdAndSignJson. Code 200 sends the full reply to success; any other
 * Code sends the reply's Msg to fail.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddGrowingAlbumsImgsHttp {

    //新建成长相册，添加图片
    public static void addGrowingAlbumsImgs(String Description, String StudentId, JSONArray ImageList, final IHttpListener listener) {
        final JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            json.put("Description", Description);
            json.put("StudentId", StudentId);
            // ImageList is put as the JSONArray itself, so it is nested in the body as an array
            // and not sent as a string.
            json.put("ImageList", ImageList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/Parent/AddGrowingAlbum", json, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String result) {
                try {
                    JSONObject json200 = new JSONObject(result);
                    // A reply without Code reads as 0 and is reported as a failure with its Msg.
                    int code = json200.optInt("Code");
                    if (code != 200) {
                        listener.fail(json200.optString("Msg"));
                    } else {
                        listener.success(result);
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON reaches neither callback, so the caller gets no
                    // answer.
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
