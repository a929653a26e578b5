/*
 * Deletes home-circle content. delHomeCricleComment removes a reply by its numeric id, and
 * delHomeCricle removes a post by its string id. Each one posts Id on the base JSON from
 * GetHttpRequestJson.getUserIdAndSignJson to its own endpoint. Both send every outcome to the
 * single delListener callback, so a caller can tell success only by the string "200". These are
 * instance methods, and they declare JSONException, which putting Id could raise before any
 * request is sent.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

//删除回复  或者说说
public class DelHomeCricleHttpRequest {
    /**
     * A reply with Code 200 reports "200"; a refusal passes its Msg, and a failure the raw result.
     */
    public void delHomeCricleComment(int commentId,final IDelHomeCricleListener listener) throws JSONException {
        // The stored WebUrl is read on each call, so a changed URL takes effect on the next
        // deletion.
        UserInfo userInfo = UserInfo.read();
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        json.put("Id",commentId);
        HttpRequestPost.getRequest().post(userInfo.WebUrl + "/api/User/DelHomeCircleComment", json, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String result) {
                try {
                    JSONObject reply = new JSONObject(result);
                    // For example, a reply with Code 200 gives "200", and a reply with Code 500
                    // and Msg denied gives "denied".
                    listener.delListener(reply.optInt("Code") == 200 ? "200" : reply.optString("Msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reply text that is not JSON is passed on as it is, the same way a transport
                    // failure is.
                    listener.delListener(result);
                }
            }

            @Override
            public void HttpRequestFailListener(String result) {
                listener.delListener(result);
            }
        });
    }
    /**
     * Same flow as delHomeCricleComment, but Id is the post id as a string and the endpoint is
     * DelHomeCircle.
     */
    public void delHomeCricle(String talkId,final IDelHomeCricleListener listener) throws JSONException {
        UserInfo userInfo = UserInfo.read();
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        json.put("Id",talkId);
        HttpRequestPost.getRequest().post(userInfo.WebUrl + "/api/User/DelHomeCircle", json, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String result) {
                try {
                    JSONObject reply = new JSONObject(result);
                    // Only Code 200 becomes "200"; any other Code, or a missing one read as 0,
                    // passes on the reply's Msg.
                    listener.delListener(reply.optInt("Code") == 200 ? "200" : reply.optString("Msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.delListener(result);
                }
            }

            @Override
            public void HttpRequestFailListener(String result) {
                // The raw failure text goes to the same callback as a success, so the caller must
                // compare the string with "200".
                listener.delListener(result);
            }
        });
    }
    public interface IDelHomeCricleListener{
        void delListener(String results);
    }
}
