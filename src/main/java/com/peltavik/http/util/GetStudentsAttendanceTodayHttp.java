/*
 * Posts a student id to the teacher's today-attendance endpoint and passes the outcome to a
 * listener the caller supplies. getStudentsAttendance starts from the JSON returned by
 * GetHttpRequestJson.getUserIdAndSignJson() and adds StudentId. It then posts to the path under
 * UserInfo.read().WebUrl. The anonymous HttpRequestListener splits the reply between success,
 * which gets the raw body, and fail, which gets the server's Msg or the transport message.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老师查看学生今日考勤
 */
public class GetStudentsAttendanceTodayHttp {

    public static void getStudentsAttendance(int StudentId, final IGetStudentsAttendanceListener listener) {
        JSONObject jsonObject = GetHttpRequestJson.getUserIdAndSignJson();

        try {
            jsonObject.put("StudentId", StudentId);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/teacher/StudentTodayAttendant", jsonObject,
                new HttpRequestPost.HttpRequestListener() {
                    @Override
                    public void HttpRequestSuccessListener(String results) {

                        try {
                            JSONObject json = new JSONObject(results);
                            // optInt gives 0 when Code is missing, so such a reply also goes to
                            // fail, and optString gives "" when Msg is absent.
                            if (json.optInt("Code") != 200) {// 一级异常
                                listener.fail(json.optString("Msg"));
                            } else {
                                listener.success(results);
                            }

                        } catch (JSONException e) {
                            // When the body is not JSON, the exception is only printed and neither
                            // listener method is called.
                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void HttpRequestFailListener(String result) {
                        listener.fail(result);

                    }
                });
    }

    public interface IGetStudentsAttendanceListener {
        void success(String results);

        void fail(String result);
    }
}
