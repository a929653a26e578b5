/*
 * Requests the school student attendance list for one month and returns the raw reply through
 * IHttpListener.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolStudentAttendanceListHttp {

    public interface IHttpListener {
        void success(String results);

        void fail(String errMsg);
    }

    public static void schoolStudentAttendanceList(String time, IHttpListener listener) {
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            // The time argument goes under the key month, unchanged.
            json.put("month", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/Teacher/SchoolStudentAttendanceList", json, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject json = new JSONObject(results);
                    // optInt returns 0 when Code is absent, so such a reply fails with Msg, or
                    // with an empty string if Msg is absent too.
                    if (json.optInt("Code") != 200) {
                        listener.fail(json.optString("Msg"));
                    } else {
                        listener.success(results);
                    }
                } catch (JSONException e) {
                    // A non-JSON body is only logged, and neither callback runs.
                    e.printStackTrace();
                }
            }

            @Override
            public void HttpRequestFailListener(String result) {
                // Transport failures forward HttpRequestPost's text.
                listener.fail(result);
            }
        });
    }

}
