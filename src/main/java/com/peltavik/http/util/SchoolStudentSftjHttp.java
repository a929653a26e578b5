/*
 * Fetches the SchoolStudentSftj data for one month, organization and class, and passes back the
 * unparsed reply when the server's Code is 200.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolStudentSftjHttp {

    public interface IHttpListener {
        void success(String results);
        void fail(String errMsg);
    }

    public static void schoolStudentSftj(String time, int organizationId, int classId,IHttpListener listener){
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            // The parameter order differs from the key order: organizationId comes before classId
            // in the signature but ClassId is put first, and JSON key order does not change the
            // values sent.
            json.put("month",time);
            json.put("ClassId",classId);
            json.put("OrganizationId",organizationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl+"/api/Teacher/SchoolStudentSftj",json,new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject json = new JSONObject(results);
                    // Any other Code, or a missing one read as 0, goes to fail with Msg.
                    if (json.optInt("Code")!=200){
                        listener.fail(json.optString("Msg"));
                    }else{
                        listener.success(results);
                    }
                } catch (JSONException e) {
                    // Unparsable replies are logged and no listener method is called.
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
