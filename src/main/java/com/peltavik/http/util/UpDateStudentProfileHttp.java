package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONObject;

public class UpDateStudentProfileHttp {

    /**
     * The caller builds the whole body, including any user id and sign, because none is added
     * here. The reply goes to success unchecked.
     */
    public static void upDateStudentProfile(JSONObject jsonObject, final IUpDateStudentProfileHttpListener listener){

        HttpRequestPost.getRequest().post( UserInfo.read().WebUrl+ "/api/User/UpdateStudentinfoUpdate", jsonObject, new HttpRequestPost.HttpRequestListener() {

            @Override
            public void HttpRequestSuccessListener(String results) {
                listener.success(results);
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
