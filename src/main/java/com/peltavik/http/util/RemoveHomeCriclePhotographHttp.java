/*
 * Posts a student id with an image list to the MoveGrowingAlbum endpoint under the stored WebUrl
 * and passes back the raw reply when its Code is 200.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoveHomeCriclePhotographHttp {

    public interface IHttpListener {
        void success(String results);
        void fail(String errMsg);
    }

    public static void removeHomeCriclePhotograp(int studentId,JSONArray json1,IHttpListener listener){
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            json.put("StudentId",studentId);
            // The caller's array is placed under ImageList as given, so its element format is
            // whatever the caller built.
            json.put("ImageList",json1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl+"/api/Parent/MoveGrowingAlbum",json,new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject json = new JSONObject(results);
                    // A missing Code reads as 0, so such replies go to fail with Msg, which may be
                    // an empty string.
                    if (json.optInt("Code")!=200){
                        listener.fail(json.optString("Msg"));
                    }else{
                        listener.success(results);
                    }
                } catch (JSONException e) {
                    // A non-JSON body is logged and no listener method runs.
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
