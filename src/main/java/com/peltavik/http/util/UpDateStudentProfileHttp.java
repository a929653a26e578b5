package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UpDateStudentProfileHttp {

    /**
     * The caller builds the whole body, including any user id and sign, because none is added
     * here. Only a reply with Code 200 goes to success; a refusal hands its Msg to fail.
     */
    public static void upDateStudentProfile(JSONObject jsonObject, final IUpDateStudentProfileHttpListener listener){

        HttpRequestPost.getRequest().post( UserInfo.read().WebUrl+ "/api/User/UpdateStudentinfoUpdate", jsonObject, new HttpRequestPost.HttpRequestListener() {

            @Override
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject reply = new JSONObject(results);
                    if (reply.optInt("Code") != 200) {
                        listener.fail(reply.optString("Msg"));
                    } else {
                        listener.success(results);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.fail(results);
                }
            }
            @Override
            public void HttpRequestFailListener(String result) {
                listener.fail(result);
            }
        });
    }

    public interface IUpDateStudentProfileHttpListener {
        void success(String results);

        void fail(String result);
    }

}
