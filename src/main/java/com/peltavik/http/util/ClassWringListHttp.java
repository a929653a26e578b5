/*
 * Fetches the class-wring list for one month and one organization. It posts month and
 * OrganizationId on the base JSON from GetHttpRequestJson.getUserIdAndSignJson to the
 * ClassWringList endpoint. Code 200 hands the whole reply text to success, so the caller parses
 * the list itself. Any other Code hands Msg to fail.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

//排班表接口
public class ClassWringListHttp {
    public static void classWringList(String month, int OrganizationId,final IHttpListener listener){
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            // JSON keys are case-sensitive: month is sent in lowercase, while OrganizationId is
            // capitalized.
            json.put("month",month);
            json.put("OrganizationId",OrganizationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/Teacher/ClassWringList", json, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String result) {
                try {
                    JSONObject json200 = new JSONObject(result);
                    int code = json200.optInt("Code");
                    // A missing Code counts as 0 and goes to fail with the reply's Msg.
                    if(code != 200){
                        listener.fail(json200.optString("Msg"));
                    }else{
                        listener.success(result);
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON reaches neither callback.
                    e.printStackTrace();
                }
            }
            @Override
            public void HttpRequestFailListener(String result) {
                listener.fail(result);
            }
        });
    }
    public interface IHttpListener{
        void success(String results);
        void fail(String result);
    }
}
