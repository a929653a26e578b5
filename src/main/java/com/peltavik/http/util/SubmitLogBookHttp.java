/*
 * Builds a work-log body on top of the JSON from GetHttpRequestJson.getUserIdAndSignJson(), posts
 * it to /api/User/SubmitWorkLog under the WebUrl read from UserInfo, and forwards the outcome to
 * an ISubmitLogBookHttpListener. Unlike the other posting helpers beside it, this one passes the
 * reply text to success unchanged, with no Code check.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.util.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitLogBookHttp {

    public static void submitLogBook(String Complete, String Uncomplete, String cohere, String Plan, String remark, String PhotoList, String ReceiveList, String type, final ISubmitLogBookHttpListener listener){
        JSONObject requestJson = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            // The log time comes from Tools.getNowTime() when the request is built; the caller
            // does not supply it.
            requestJson.put("logtime", Tools.getNowTime());
            // A null argument leaves its key out of the body, because org.json put with a null
            // value removes the mapping.
            requestJson.put("Complete", Complete);
            requestJson.put("Uncomplete", Uncomplete);
            requestJson.put("cohere", cohere);
            requestJson.put("Plan", Plan);
            requestJson.put("memo", remark);//备注
            requestJson.put("type", type);//日志类型
            requestJson.put("PhotoList", PhotoList);
            requestJson.put("ReceiveList", ReceiveList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequestPost.getRequest().post( UserInfo.read().WebUrl+ "/api/User/SubmitWorkLog", requestJson, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String results) {
                // Any reply the transport reports as successful lands here, even one whose body
                // signals a refusal, so the caller must inspect results itself.
                listener.success(results);
            }

            @Override
            public void HttpRequestFailListener(String result) {
                listener.fail(result);
            }
        });

    }






    public interface ISubmitLogBookHttpListener {
        void success(String results);

        void fail(String result);
    }

}
