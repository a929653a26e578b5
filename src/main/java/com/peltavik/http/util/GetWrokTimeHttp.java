/*
 * Requests the school-wide teacher times from the SchoolTeacherAttendanceTimes path. getWrokTime
 * posts the JSON from GetHttpRequestJson.getUserIdAndSignJson() unchanged. The handler passes the
 * raw body to success when Code is 200 and Msg to fail for any other Code, and it forwards the
 * transport failure text to fail.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/*
*教师端  全园老师上下班时间
* */
public class GetWrokTimeHttp {
    public static void getWrokTime(final IHttpListener listener) {
        JSONObject jsonObject = GetHttpRequestJson.getUserIdAndSignJson();


        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/teacher/SchoolTeacherAttendanceTimes", jsonObject,
                new HttpRequestPost.HttpRequestListener() {
                    @Override
                    public void HttpRequestSuccessListener(String results) {

                        try {
                            JSONObject json = new JSONObject(results);
                            // A reply without Code reads as 0 and is treated as a failure.
                            if (json.optInt("Code") != 200) {// 一级异常
                                listener.fail(json.optString("Msg"));
                            } else {
                                listener.success(results);
                            }

                        } catch (JSONException e) {
                            // Unparseable replies are only printed, and the listener hears
                            // nothing.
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
