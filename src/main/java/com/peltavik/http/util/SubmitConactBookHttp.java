/*
 * Submits a contact-book entry for one student and reports the server's answer through
 * IHttpListener. The student id and text are added to the shared signed body and posted to
 * SubmitConactBook. A Code 200 reply reaches success raw, other codes send Msg to fail, and
 * transport errors send their own text to fail.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交联系薄
 */

public class SubmitConactBookHttp {

    public static void submitConactBook(String StudentId, String Content, final IHttpListener listener) {
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            // StudentId is sent as the string it was passed, with no numeric conversion.
            json.put("StudentId", StudentId);
            json.put("Content", Content);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/Teacher/SubmitConactBook", json, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject j = new JSONObject(results);
                    // A missing Code reads as 0 through optInt and so counts as a refusal.
                    if (j.optInt("Code") != 200) {
                        listener.fail(j.optString("Msg"));
                    } else {
                        listener.success(results);
                    }
                }catch (JSONException e){
                    // A reply that is not JSON stops here without a callback.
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
