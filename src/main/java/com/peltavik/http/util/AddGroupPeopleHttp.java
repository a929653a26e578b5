/*
 * Adds users to a chat group. It posts the member id list, the group name and the group id to the
 * JoinGroup endpoint, on top of the base JSON from GetHttpRequestJson.getUserIdAndSignJson. A
 * reply with Code 200 goes to success with the whole reply text. Any other Code goes to fail with
 * the reply's Msg, and a transport failure goes to fail with the raw result.
 */
package com.peltavik.http.util;

import android.content.Context;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AddGroupPeopleHttp {
    //添加群组成员
    public static void addGroupPeople(Context context,String id,int groupId,String name, final IAddGroupPeopleHttpListener listener) {
        final JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            json.put("UserIdList",id);
            json.put("GroupName",name);
            // groupId is put as an int, while id and name are put as strings.
            json.put("GroupId",groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/User/JoinGroup", json, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String result) {
                try {
                    JSONObject json200 = new JSONObject(result);
                    // optInt gives 0 when Code is missing, and that takes the fail path.
                    int code = json200.optInt("Code");
                    if(code != 200){
                        listener.fail(json200.optString("Msg"));
                    }else{
                        listener.success(result);
                    }
                } catch (JSONException e) {
                    // When the reply is not JSON, the error is only printed and neither listener
                    // method is called.
                    e.printStackTrace();
                }
            }

            @Override
            public void HttpRequestFailListener(String result) {
                listener.fail(result);
            }
        });
    }
    public interface IAddGroupPeopleHttpListener{
        void success(String results);
        void fail(String result);
    }
}
