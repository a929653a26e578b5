/*
 * Posts a month and a teacher id to the teacher attendance-settlement endpoint and reports the
 * outcome through IHttpListener. The body starts from the shared user-id-and-sign JSON, gets the
 * two fields added and OrganizationId removed. The reply's Code then picks the callback: success
 * gets the raw reply text and fail gets its Msg.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取 出勤结算更多记录
 */

public class SchoolUserAttendListHttp {

    public static void SchoolUserAttendList(String month, int teacherId, final IHttpListener listener) {
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            json.put("month", month);
            json.put("TeacherId", teacherId);
            // This request goes out without any OrganizationId the base JSON may carry, unlike the
            // month queries that add one.
            json.remove("OrganizationId");

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        HttpRequestPost.getRequest()
                .post(UserInfo.read().WebUrl + "/api/Teacher/SchoolUserAttendList", json, new HttpRequestPost.HttpRequestListener() {
                    @Override
                    public void HttpRequestSuccessListener(String results) {

                        try {
                            JSONObject j = new JSONObject(results);
                            // A missing or non-numeric Code reads as 0 through optInt and so
                            // counts as a refusal; a reply that is not JSON only prints its stack
                            // trace and neither callback runs.
                            if (j.optInt("Code") != 200) {
                                listener.fail(j.optString("Msg"));
                            } else {
                                listener.success(results);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void HttpRequestFailListener(String result) {
                        // Transport failures pass the transport's own text to fail, not a server
                        // Msg.
                        listener.fail(result);
                    }
                });

    }


    public interface IHttpListener {
        public void success(String result);

        public void fail(String msg);
    }
}
