/*
 * Runs two independent teacher-side leave queries: the leave-request list and the details of one
 * request. Each starts from the shared signed body and posts to its own endpoint. The reply is
 * split on Code 200 into a success callback with the raw text or a fail callback with Msg, and
 * transport errors pass to fail unchanged.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

// 获取 请假列表

public class StudentAskForLeaveHttp {

    /**
     * The list request sends only the signed base fields, with no filter or paging added.
     */
    public static void studentAskForLeave( final IStudentAskForLeaveHttpListener listener) {
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();

        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/teacher/StudentAskForLeaveList", json, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject j = new JSONObject(results);
                    if (j.optInt("Code") != 200) {
                        listener.fail(j.optString("Msg"));
                    } else {
                        listener.success(results);
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON ends here, and the caller's listener hears nothing.
                    e.printStackTrace();
                }
            }

            @Override
            public void HttpRequestFailListener(String result) {
                listener.fail(result);
            }
        });
    }


    public interface IStudentAskForLeaveHttpListener {
        public void success(String result);

        public void fail(String msg);
    }

    /**
     * 获取 请假详情
     *
     * @param id
     */
    public static void studentAskForLeaveStatil(int id, final IStudentAskForLeaveStatilHttpListener listener) {
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            json.put("id", id);
        } catch (JSONException e) {

        }

        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/teacher/StudentAskForLeaveInfo ", json, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject j = new JSONObject(results);
                    // Same rule as the list: only Code 200 reaches success, and a missing Code
                    // reads as 0.
                    if (j.optInt("Code") != 200) {
                        listener.fail(j.optString("Msg"));
                    } else {
                        listener.success(results);
                    }
                } catch (JSONException e) {
                    // As with the list, a reply that does not parse calls neither method.
                    e.printStackTrace();
                }
            }

            @Override
            public void HttpRequestFailListener(String result) {
                listener.fail(result);
            }
        });
    }

    /**
     * This interface is separate from IStudentAskForLeaveHttpListener even though both declare the
     * same methods, so one object can implement both.
     */
    public interface IStudentAskForLeaveStatilHttpListener {
        public void success(String result);

        public void fail(String msg);
    }
}
