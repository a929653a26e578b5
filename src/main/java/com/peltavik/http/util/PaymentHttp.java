/*
 * Fetches the payment order list for one student and returns the raw JSON text through
 * IHttpListener once the reply's Code is 200.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentHttp {

    public interface IHttpListener {
        void success(String results);
        void fail(String errMsg);
    }

    public static void paymentHttp(int studentId, IHttpListener listener){
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            // The student id is added to the shared base request object as the integer StudentId.
            json.put("StudentId",studentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl+"/api/teacher/PaymentOrderList",json,new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject json = new JSONObject(results);
                    // A missing Code reads as 0 and so takes the fail path with Msg.
                    if (json.optInt("Code")!=200){
                        listener.fail(json.optString("Msg"));
                    }else{
                        listener.success(results);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void HttpRequestFailListener(String result) {
                // Transport-level failures forward the text supplied by HttpRequestPost unchanged.
                listener.fail(result);
            }
        });
    }
    
}
