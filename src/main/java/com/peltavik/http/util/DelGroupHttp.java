/*
 * Dismisses a group. It posts the group id under the key GroupID to the DismissGroup endpoint, on
 * the base JSON from GetHttpRequestJson.getUserIdAndSignJson. Code 200 passes the full reply to
 * success; any other Code passes Msg to fail, and a transport failure passes the raw result to
 * fail.
 */
package com.peltavik.http.util;

import android.content.Context;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

//删除群组
public class DelGroupHttp {
    public static void delGroup(Context context, String id, final IDelGroupHttpListener listener) {
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
           // The key is spelled GroupID here, and the id is sent as a string.
           json.put("GroupID",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/User/DismissGroup", json, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String result) {
                try {
                    JSONObject json200 = new JSONObject(result);
                    // A missing Code counts as 0 and is treated as a refusal.
                    int code = json200.optInt("Code");
                    if(code != 200){
                        listener.fail(json200.optString("Msg"));
                    }else{
                        listener.success(result);
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON ends here, and the listener is not called.
                    e.printStackTrace();
                }
            }

            @Override
            public void HttpRequestFailListener(String result) {
                listener.fail(result);
            }
        });
    }
    public interface IDelGroupHttpListener{
        void success(String results);
        void fail(String result);
    }
}
