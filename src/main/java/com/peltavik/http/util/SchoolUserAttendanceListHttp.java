/*
 * Requests the per-teacher attendance list for one month and relays the server's verdict to an
 * IHttpListener. The month joins the shared signed body and the JSON is posted to the
 * SchoolUserAttendanceList endpoint; only a Code of 200 reaches success, with the unparsed reply.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolUserAttendanceListHttp {

    public static void schoolUserAttendanceList(String month, final IHttpListener listener){
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            json.put("month", month);
        }catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/Teacher/SchoolUserAttendanceList", json, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String results) {
                try{
                    JSONObject j = new JSONObject(results);
                    // optInt yields 0 when Code is absent, so such replies go to fail with
                    // whatever Msg holds.
                    if (j.optInt("Code") != 200){
                        listener.fail(j.optString("Msg"));
                    }else {
                        listener.success(results);
                    }
                }catch (JSONException e){
                    // A reply that cannot be parsed stops here, and the listener gets neither
                    // callback.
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
        public void success(String result);
        public void fail(String msg);
    }
}
