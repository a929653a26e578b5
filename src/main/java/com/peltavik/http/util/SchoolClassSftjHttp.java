/*
 * Fetches the SchoolClassSftj data for one month and one organization from the Teacher endpoint
 * under the stored WebUrl and returns the unparsed reply.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolClassSftjHttp {

    public interface IHttpListener {
        void success(String results);
        void fail(String errMsg);
    }

    public static void schoolClassSftj(String time, int OrganizationId,IHttpListener listener){
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            // Both values join the shared base object: month is sent as the caller's string and
            // OrganizationId as an integer.
            json.put("month",time);
            json.put("OrganizationId",OrganizationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl+"/api/Teacher/SchoolClassSftj",json,new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject json = new JSONObject(results);
                    // Any Code but 200 is reported through fail with Msg, including a missing
                    // Code, since optInt then returns 0.
                    if (json.optInt("Code")!=200){
                        listener.fail(json.optString("Msg"));
                    }else{
                        listener.success(results);
                    }
                } catch (JSONException e) {
                    // Unparsable replies stop here after logging, with no callback.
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
