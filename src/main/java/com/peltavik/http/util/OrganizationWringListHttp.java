/*
 * Requests the OrganizationWringList data for a given month from the Teacher endpoint under the
 * stored WebUrl and hands back the raw reply text.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class OrganizationWringListHttp {

    public interface IHttpListener {
        void success(String results);
        void fail(String errMsg);
    }

    public static void organizationWring(String time, IHttpListener listener){
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            // The time argument is sent under the key month, passed as given with no format check.
            json.put("month",time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl+"/api/Teacher/OrganizationWringList",json,new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject json = new JSONObject(results);
                    // Any Code other than 200 goes to fail with the reply's Msg; on 200 the whole
                    // unparsed body is passed to success.
                    if (json.optInt("Code")!=200){
                        listener.fail(json.optString("Msg"));
                    }else{
                        listener.success(results);
                    }
                } catch (JSONException e) {
                    // Non-JSON replies end here with a stack trace and no callback.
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
