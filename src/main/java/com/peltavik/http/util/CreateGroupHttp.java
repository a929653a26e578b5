/*
 * Creates a chat group. It posts the member id list and the group name to the CreateGroup
 * endpoint, on top of the base JSON from GetHttpRequestJson.getUserIdAndSignJson. A reply with
 * Code 200 goes to success as full text; any other Code goes to fail with Msg, and a transport
 * failure goes to fail with the raw result.
 */
package com.peltavik.http.util;

import android.content.Context;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateGroupHttp {
    /**
     * 创建群组
     */
    public static void createGroup(Context context, String id, String name, final ICreateGroupHttpListener listener) {
        // The base JSON already holds the caller's identity and signature, so only the group
        // details are added here.
        final JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            json.put("UserIdList",id);
            json.put("GroupName",name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/User/CreateGroup", json, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String result) {
                try {
                    JSONObject json200 = new JSONObject(result);
                    // A missing Code reads as 0 and is reported as a failure.
                    int code = json200.optInt("Code");
                    if(code != 200){
                        listener.fail(json200.optString("Msg"));
                    }else{
                        listener.success(result);
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is only printed and never reported to the listener.
                    e.printStackTrace();
                }
            }

            @Override
            public void HttpRequestFailListener(String result) {
                listener.fail(result);
            }
        });
    }
    public interface ICreateGroupHttpListener{
        void success(String results);
        void fail(String result);
    }
}
