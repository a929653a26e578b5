/*
 * Saves an album entry for a student through the ElectronicAlbumSave endpoint and reports the
 * outcome with the raw reply text.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveGrowingAluumsHttp {

    public interface IHttpListener {
        void success(String results);
        void fail(String errMsg);
    }
    
    public static void saveGrowingAluums(String albumName,String studentId,IHttpListener listener){
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            // The albumName argument is sent under the key albumurl, and studentId goes as a
            // string, not a number.
            json.put("albumurl",albumName);
            json.put("StudentId",studentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl+"/api/User/ElectronicAlbumSave",json,new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject json = new JSONObject(results);
                    // On Code 200, success gets the full body; otherwise fail gets Msg, or an
                    // empty string when Msg is absent.
                    if (json.optInt("Code")!=200){
                        listener.fail(json.optString("Msg"));
                    }else{
                        listener.success(results);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void HttpRequestFailListener(String result) {
                // Request-level failures pass HttpRequestPost's text straight to fail.
                listener.fail(result);
            }
        });
    }
    
}
