/*
 * Fetches one teacher's attendance log for a month and reports it through IHttpListener.
 * getTeacherSelfAttendanceDetail adds Month and TeacherId to the JSON from
 * GetHttpRequestJson.getUserIdAndSignJson() and posts it to the TeacherAttendanceLog path. The
 * response handler parses the body and chooses success or fail by its Code field, while transport
 * failures go straight to fail.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教职工考勤明细
 */
public class GetTeacherSelfAttendanceDetailHttp {

    public static void getTeacherSelfAttendanceDetail(String Month, int TeacherId, final IHttpListener listener) {
        JSONObject jsonObject = GetHttpRequestJson.getUserIdAndSignJson();

        try {
            // Month is sent exactly as the caller gives it; no format check happens here.
            jsonObject.put("Month", Month);
            jsonObject.put("TeacherId", TeacherId);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/teacher/TeacherAttendanceLog", jsonObject,
                new HttpRequestPost.HttpRequestListener() {
                    @Override
                    public void HttpRequestSuccessListener(String results) {

                        try {
                            JSONObject json = new JSONObject(results);
                            // Only Code 200 counts as success. A missing Code reads as 0 and
                            // routes to fail with Msg, or with "" when Msg is absent.
                            if (json.optInt("Code") != 200) {
                                listener.fail(json.optString("Msg"));
                            } else {
                                listener.success(results);
                            }

                        } catch (JSONException e) {
                            // An unparseable body is printed and calls neither listener method.
                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void HttpRequestFailListener(String result) {
                        listener.fail(result);

                    }
                });
    }

    public interface IHttpListener {
        void success(String results);

        void fail(String result);
    }
}
