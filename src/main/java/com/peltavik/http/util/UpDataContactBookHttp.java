/*
 * Sends edited content for one contact-book entry, identified by its numeric id, to
 * /api/Teacher/UpdateConactBook and reports the outcome through IHttpListener. A transport success
 * is checked again by the reply's Code field, so fail carries either the transport's message or
 * the server's Msg.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UpDataContactBookHttp {
    public static void upDataContactBook(int contactBookId, String Content, final IHttpListener ihttpListener){
        JSONObject requestJson = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            requestJson.put("id", contactBookId);//id
            requestJson.put("Content", Content);//内容
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestPost.getRequest().post( UserInfo.read().WebUrl+ "/api/Teacher/UpdateConactBook", requestJson, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject json = new JSONObject(results);
                    // optInt gives 0 when Code is missing. A reply with Code 500 and Msg denied
                    // calls fail with denied, a reply without Code calls fail with an empty
                    // string, and only Code 200 reaches success with the full text.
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
        void success(String result);
        void fail(String result);
    }

}
