/*
 * Asks the ActiveUserCount path for the active-user count of a class. getUserActive adds ClassId
 * to the JSON from GetHttpRequestJson.getUserIdAndSignJson() and posts it. It hands the raw reply
 * to success or the transport message to fail.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserActiveHttp {
    public static void getUserActive(int calssId, final IGetUserActiveHttpListener listener) {
        // 1、获取json对象
        JSONObject jsonObject = GetHttpRequestJson.getUserIdAndSignJson();

        try {
            jsonObject.put("ClassId", calssId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 2、请求网络
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/User/ActiveUserCount", jsonObject,
                new HttpRequestPost.HttpRequestListener() {
                    @Override
                    public void HttpRequestSuccessListener(String results) {// 成功
                        try {
                            // 仅校验返回内容是否为合法json
                            new JSONObject(results);
                            // Code is never checked, so any parseable reply reaches success,
                            // including one carrying an error Code. A body that fails to parse is
                            // printed and reaches neither callback.
                            listener.success(results);
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void HttpRequestFailListener(String result) {// 失败
                        listener.fail(result);

                    }
                });
    }

    public interface IGetUserActiveHttpListener {
        void success(String results);

        void fail(String result);
    }
}
