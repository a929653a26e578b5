/*
 * Assigns a work-time scheme to a teacher and reports the server's answer through IHttpListener.
 * The teacher id and work-time id join the shared signed body under TeacherId and timesId, and the
 * JSON is posted to SetTeacherAttendanceTime. Only a Code of 200 counts as success.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SetTeacherWorkTimeHttp {

    public static void setTeacherWorkTime( String teacherId,int workTimeId, final IHttpListener listener){
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            json.put("TeacherId", teacherId);
            // The server key is timesId, not the parameter name workTimeId.
            json.put("timesId", workTimeId);
        }catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/teacher/SetTeacherAttendanceTime", json, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject j = new JSONObject(results);
                    // Refusals forward Msg, while a reply that is not JSON triggers neither
                    // callback.
                    if (j.optInt("Code") != 200) {
                        listener.fail(j.optString("Msg"));
                    } else {
                        listener.success(results);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void HttpRequestFailListener(String result) {
                // Transport errors reach fail as the transport's own text.
                listener.fail(result);
            }
        });
    }

    public interface IHttpListener {
        public void success(String result);

        public void fail(String msg);
    }
}
