/*
 * Sends a today's-menu notice built from a recipe JSON object the caller supplies and reports the
 * server's answer through ISetWeekRecipeHttpListener. The signed body names the current user as
 * sender and carries the recipe as text in Content. It also fixes the push title, message type,
 * ObtainType and notice type. Code 200 goes to success, and anything else goes to fail.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.util.UserData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送今日食谱通知
 */

public class SetWeekRecipeHttp {

    public static void setWeekRecipe(JSONObject json1, final  ISetWeekRecipeHttpListener listener) {
        JSONArray jsonArray = new JSONArray();
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            // The sender id comes from UserData's current user info, while the endpoint base comes
            // from the stored UserInfo, so both must be set before this runs.
            json.put( "FromUserId", UserData.getInstance().getUserInfo().UserId);
            // ToUserId goes out as an empty array on every call.
            json.put( "ToUserId", jsonArray );
            json.put( "FromName", "");
            // Content is the caller's JSON flattened by toString, so the server receives a string
            // rather than a nested object; for example {"a":1} is sent as the text {"a":1}.
            json.put( "Content", json1.toString() );
            json.put( "PushContent","今日食谱" );
            json.put( "ObjectName","RC:TxtMsg" );
            json.put( "ObtainType","allParent" );
            json.put( "NoticeType","今日食谱" );

        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/Api/User/SendNotice", json, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject j = new JSONObject(results);
                    if (j.optInt("Code") != 200) {
                        // A missing Code reads as 0 and is treated as a refusal.
                        listener.fail(j.optString("Msg"));
                    } else {
                        listener.success( results);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void HttpRequestFailListener(String result) {
                listener.fail(result);
            }
        });
    }

    public interface ISetWeekRecipeHttpListener{
        public void success(String results);
        public void fail(String results);
    }
}
