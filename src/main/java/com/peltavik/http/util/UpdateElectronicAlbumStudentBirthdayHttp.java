/*
 * Updates a student's birthday for the electronic album by posting studentid and birthday to
 * /api/user/UpdateElectronicAlbumStudentBirthday, then reports through IHttpListener. Both values
 * are strings sent exactly as given, so the caller must produce whatever date format the server
 * expects.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 孩子生日更新
 */
public class UpdateElectronicAlbumStudentBirthdayHttp {



    public static void upBrithday(String studentid, String birthday, final IHttpListener ihttpListener){

        JSONObject requestJson = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            requestJson.put("studentid", studentid);
            requestJson.put("birthday", birthday);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The base address comes from the stored UserInfo at the moment of the call.
        UserInfo userInfo= UserInfo.read();
        HttpRequestPost.getRequest().post( userInfo.WebUrl+ "/api/user/UpdateElectronicAlbumStudentBirthday", requestJson, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject json = new JSONObject(results);
                    // For example, a reply with Code 200 calls success with the whole text, while
                    // Code 400 with a Msg calls fail with only that Msg.
                    if (json.optInt("Code") != 200) {
                        ihttpListener.fail(json.optString("Msg"));
                    } else {
                        ihttpListener.success(results);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void HttpRequestFailListener(String result) {
                ihttpListener.fail(result);
            }
        });
    }



    public interface IHttpListener{
        void success(String reslt);
        void fail(String result);
    }
}
