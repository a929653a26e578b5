/*
 * Submits one leave request for one or more children and reports whether the server stored it. The
 * reason, end and start times, leave type and student ids go into the shared signed body and are
 * posted to SaveStudentAskForLeave; the ids travel as a JSON array. Code 200 leads to success with
 * the raw reply, and any other Code leads to fail with Msg.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 幼儿请假

public class StudentLeaveHttp {

    public static void studentLeave(String LeaveContent, String LeaveEndTime, String LeaveStartTime, String LeaveType, ArrayList<String> StudentID, final IStudentLeaveHttpListener listener) {
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        // Ids are copied in list order. A null list throws before any request is sent, and an
        // empty list sends an empty StudentID array.
        JSONArray jsonArray = new JSONArray();
        for (String data : StudentID) {
            jsonArray.put(data);
        }
        try {
            json.put("LeaveContent", LeaveContent);
            // Times are forwarded as the caller's strings without parsing, so their format must
            // already match what the server accepts.
            json.put("LeaveEndTime", LeaveEndTime);
            json.put("LeaveStartTime", LeaveStartTime);
            json.put("LeaveType", LeaveType);
            json.put("StudentID", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/Teacher/SaveStudentAskForLeave", json, new HttpRequestPost.HttpRequestListener() {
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
                    // Text that is not JSON stops here without a callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void HttpRequestFailListener(String result) {
                // Transport errors skip the Code check and pass their own text.
                listener.fail(result);
            }
        });
    }

    public interface IStudentLeaveHttpListener {
        public void success(String result);

        public void fail(String msg);
    }


}
