/*
 * Requests the SchoolCwbb data with no parameters beyond the shared base request object and
 * returns the raw reply text on success.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolCwbbHttp {

    public interface IHttpListener {
        void success(String results);
        void fail(String errMsg);
    }
    
    public static void schoolCwbbList(IHttpListener listener){
        // Nothing is added, so the body is exactly what GetHttpRequestJson.getUserIdAndSignJson
        // returns.
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl+"/api/Teacher/SchoolCwbb",json,new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject json = new JSONObject(results);
                    // Code must equal 200 for success; any other value, or a missing Code, sends
                    // Msg to fail.
                    if (json.optInt("Code")!=200){
                        listener.fail(json.optString("Msg"));
                    }else{
                        listener.success(results);
                    }
                } catch (JSONException e) {
                    // A non-JSON body is only logged and neither callback fires.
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
