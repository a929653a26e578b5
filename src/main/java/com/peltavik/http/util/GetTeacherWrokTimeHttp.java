/*
 * Requests the staff start and end times from the TeacherAttendanceTime path. getTeacherWrokTime
 * posts the JSON from GetHttpRequestJson.getUserIdAndSignJson() and maps the reply to
 * IHttpListener. Code 200 goes to success with the raw body, other codes go to fail with Msg, and
 * transport errors go to fail with their text.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教职工上下班时间
 */
public class GetTeacherWrokTimeHttp {

    public static void getTeacherWrokTime(final IHttpListener listener) {
        // No request-specific fields are added; the body is the base JSON as returned.
        JSONObject jsonObject = GetHttpRequestJson.getUserIdAndSignJson();


        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/teacher/TeacherAttendanceTime", jsonObject,
                new HttpRequestPost.HttpRequestListener() {
                    @Override
                    public void HttpRequestSuccessListener(String results) {

                        try {
                            JSONObject json = new JSONObject(results);
                            if (json.optInt("Code") != 200) {// 一级异常
                                listener.fail(json.optString("Msg"));
                            } else {
                                listener.success(results);
                            }

                        } catch (JSONException e) {
                            // A non-JSON body is printed and neither callback runs.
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
