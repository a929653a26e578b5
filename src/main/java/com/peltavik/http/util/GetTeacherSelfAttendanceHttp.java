/*
 * Fetches a teacher's monthly attendance summary. getTeacherSelfAttendance puts Month and
 * TeacherId into the JSON from GetHttpRequestJson.getUserIdAndSignJson() and posts it to the
 * TeacherAttendanceMonthInfo path under UserInfo.read().WebUrl. The anonymous listener then
 * translates the reply: Code 200 passes the whole body to success, and any other Code passes Msg
 * to fail.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教职工考勤
 */
public class GetTeacherSelfAttendanceHttp {

    public static void getTeacherSelfAttendance(String Month, int TeacherId, final IHttpListener listener) {
        JSONObject jsonObject = GetHttpRequestJson.getUserIdAndSignJson();

        try {
            jsonObject.put("Month", Month);
            jsonObject.put("TeacherId", TeacherId);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/teacher/TeacherAttendanceMonthInfo", jsonObject,
                new HttpRequestPost.HttpRequestListener() {
                    @Override
                    public void HttpRequestSuccessListener(String results) {

                        try {
                            JSONObject json = new JSONObject(results);
                            // For example, a reply {"Code":401,"Msg":"x"} calls fail("x"), while
                            // {"Code":200,...} calls success with the full original string.
                            if (json.optInt("Code") != 200) {// 一级异常
                                listener.fail(json.optString("Msg"));
                            } else {
                                listener.success(results);
                            }

                        } catch (JSONException e) {
                            // When the body is not JSON, nothing reaches the listener.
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
