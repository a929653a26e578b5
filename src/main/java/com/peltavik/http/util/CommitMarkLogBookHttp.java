/*
 * Posts a mark on a work log. It sends the user id, the work id and the mark text on the base JSON
 * from GetHttpRequestJson.getUserIdAndSignJson to the MarkWorklog endpoint. The reply's Code picks
 * the callback: 200 passes the whole reply to success, and anything else passes Msg to fail.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CommitMarkLogBookHttp {
    //批注日报接口
    public static void commitMark(int SysUserid, int workid, String Marktext,final ICommitMarkLogBookHttpListener listener) {
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            // The two ids are put as ints and the mark as a string, under keys in the exact case
            // shown.
            json.put("SysUserid", SysUserid);
            json.put("workid", workid);
            json.put("Marktext", Marktext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/User/MarkWorklog", json, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String result) {
                try {
                    JSONObject json200 = new JSONObject(result);
                    // A missing Code reads as 0 and takes the fail path.
                    int code = json200.optInt("Code");
                    if(code != 200){
                        listener.fail(json200.optString("Msg"));
                    }else{
                        listener.success(result);
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is only printed, so the caller gets no callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void HttpRequestFailListener(String result) {
                listener.fail(result);
            }
        });
    }
    public interface ICommitMarkLogBookHttpListener{
        void success(String results);
        void fail(String result);
    }
}
