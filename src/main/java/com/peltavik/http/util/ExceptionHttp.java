/*
 * Reports a failed request string and its JSON payload, stamped with the current time from
 * DateUtil, to a fixed exception-logging endpoint. The post is fire-and-forget: both callbacks are
 * empty.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.util.DateUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionHttp {
    public static void exception(String requestString, String JsonString) {
        // A request string that contains the reporting endpoint is skipped, so a failure of the
        // report itself is not reported in turn. A null requestString throws here.
        if (!requestString.contains("http://api.school-service.example/Api/user/AddException")) {
            JSONObject json = new JSONObject();
            try {
                json.put("requestString", requestString);
                json.put("JsonString", JsonString);
                json.put("ExDateTime", DateUtil.getNowTime());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            HttpRequestPost.getRequest().post("http://api.school-service.example/Api/user/AddException", json, new HttpRequestPost.HttpRequestListener() {
                public void HttpRequestSuccessListener(String results) {
                }

                public void HttpRequestFailListener(String result) {
                }
            });
        }
    }
}
