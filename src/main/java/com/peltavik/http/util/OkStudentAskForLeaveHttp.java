/*
 * Sends one leave id to an audit endpoint under the stored WebUrl and reports the server's verdict
 * through IHttpListener.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class OkStudentAskForLeaveHttp {

    public interface IHttpListener {
        void success(String results);
        void fail(String errMsg);
    }
    
    public static void okStudentAskForLeave(int leaveId, IHttpListener listener){
        // Starts from the shared request object from GetHttpRequestJson and adds the leave id to
        // it.
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            json.put("StudentAskForLeaveId",leaveId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl+"/api/Parent/AuditStudentAskForLeave",json,new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject json = new JSONObject(results);
                    // optInt gives 0 when Code is missing, so a reply without Code is reported as
                    // a failure with Msg, or with an empty string if Msg is absent too.
                    if (json.optInt("Code")!=200){
                        listener.fail(json.optString("Msg"));
                    }else{
                        listener.success(results);
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is only logged, and neither listener method is
                    // called.
                    e.printStackTrace();
                }
            }

            @Override
            public void HttpRequestFailListener(String result) {
                listener.fail(result);
            }
        });
    }
    
}
