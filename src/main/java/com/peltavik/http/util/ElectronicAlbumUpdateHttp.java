/*
 * Sends an album update (id, cover URL, growth message, student id and name) to the
 * ElectronicAlbumUpdate endpoint under the user's web URL and reports back through IHttpListener.
 * The fields are added to the JSON from getUserIdAndSignJson under the exact keys the server
 * reads, including the spelling ConverUrl. A response with Code 200 is passed to success
 * unchanged. Any other code sends its Msg to fail, and a transport failure passes its own message
 * to fail.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ElectronicAlbumUpdateHttp {
    public interface IHttpListener {
        void success(String results);

        void fail(String message);
    }

    public static void electronicAlbumUpdate(String id,String ConverUrl, String GrowthMessage, String StudentId, String StudentName,final IHttpListener listener) {
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        // If one put throws, the fields after it are skipped, but the request is still sent with
        // whatever was already added.
        try {
            json.put("id",id);
            json.put("ConverUrl",ConverUrl);
            json.put("GrowthMessage",GrowthMessage);
            json.put("StudentId",StudentId);
            json.put("StudentName",StudentName);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/User/ElectronicAlbumUpdate" , json, new HttpRequestPost.HttpRequestListener() {
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject json = new JSONObject(results);
                    if (json.optInt("Code") != 200) {
                        listener.fail(json.optString("Msg"));
                    } else              {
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
}
