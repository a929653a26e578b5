/*
 * Asks for one organization's attendance for a month and passes the outcome to IHttpListener. The
 * month and OrganizationId are added to the shared signed body and posted to
 * SingleOrganizationAttendance. A Code 200 reply reaches success as raw text, while other codes
 * and transport errors reach fail.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleOrganizationAttendanceHttp {
    public static void singleOrganizationAttendance(String month, int OrganizationId, final IHttpListener listener) {
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            json.put("month", month);
            json.put("OrganizationId", OrganizationId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/Teacher/SingleOrganizationAttendance", json, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject j = new JSONObject(results);
                    // A missing Code reads as 0 and counts as a refusal, while text that does not
                    // parse reaches neither callback.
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
                // Transport errors pass their own text to fail.
                listener.fail(result);
            }
        });
    }

    public interface IHttpListener {
        public void success(String result);

        public void fail(String msg);
    }
}
