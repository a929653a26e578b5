/*
 * Removes users from a group. It posts the group id and the user id list to the QuitGroup
 * endpoint, on the base JSON from GetHttpRequestJson.getUserIdAndSignJson. Code 200 gives success
 * the full reply; any other Code gives fail the reply's Msg, and a transport failure gives fail
 * the raw result.
 */
package com.peltavik.http.util;

import android.content.Context;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

//退出群组
public class DelGroupPeopleHttp {
    public static void delGroupMember(Context context, String id, String groupId, final IDelGroupMemberHttpListener listener) {
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            // Both values are strings; groupId is sent under GroupId and id under UserIdList.
            json.put("GroupId",groupId);
            json.put("UserIdList",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/User/QuitGroup", json, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String result) {
                try {
                    JSONObject json200 = new JSONObject(result);
                    // A missing Code reads as 0 and goes to the fail path.
                    int code = json200.optInt("Code");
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
    public interface IDelGroupMemberHttpListener{
        void success(String results);
        void fail(String result);
    }
}
