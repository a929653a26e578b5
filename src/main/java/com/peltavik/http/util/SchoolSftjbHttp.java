/*
 * Fetches the SchoolSftjb data for a given month from the Teacher endpoint and forwards the
 * unparsed reply text to the listener.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolSftjbHttp {

    public interface IHttpListener {
        void success(String results);
        void fail(String errMsg);
    }


    public static void schoolSftjbList(String time, IHttpListener listener){
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            // Only month is added to the shared base object, and the string is sent without any
            // format check.
            json.put("month",time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl+"/api/Teacher/SchoolSftjb",json,new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject json = new JSONObject(results);
                    // A Code other than 200, or no Code at all, routes the reply's Msg to fail.
                    if (json.optInt("Code")!=200){
                        listener.fail(json.optString("Msg"));
                    }else{
                        listener.success(results);
                    }
                } catch (JSONException e) {
                    // If the body is not JSON, it is logged and no listener method runs.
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
