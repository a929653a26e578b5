/*
 * Sets a teacher's permission list on the server and reports the result through
 * ISetUserPowerListener. The teacher id and the caller's JSONArray of powers are added to the
 * shared signed body and posted to SetUserPower. Every reply and transport error is also logged
 * through LogUtil.e after the listener has been called.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetUserPowerHttp {
    //设置教师权限
    public static void setUserPower(String teacherId, JSONArray comStr, final ISetUserPowerListener listener) {
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();

        try {
            json.put("TeacherId", teacherId);
            // The array is nested as a JSON array, so each element keeps whatever type the caller
            // built it with.
            json.put("PowerList", comStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/Teacher/SetUserPower", json, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String results) {
                // Only Code 200 reaches success; a refusal hands its Msg to fail.
                try {
                    JSONObject reply = new JSONObject(results);
                    if (reply.optInt("Code") != 200) {
                        listener.fail(reply.optString("Msg"));
                    } else {
                        listener.success(results);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON is handed to fail as well.
                    listener.fail(results);
                }
                // The raw reply is logged after whichever callback ran, whether or not it parsed.
                LogUtil.e(results);
            }

            @Override
            public void HttpRequestFailListener(String result) {
                listener.fail(result);
                // Here too fail is called first, then the text is logged.
                LogUtil.e(result);
            }
        });
    }

    public interface ISetUserPowerListener {
        public void success(String results);

        public void fail(String results);
    }
}
