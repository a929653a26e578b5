/*
 * Asks the server for a teacher's power list. getTeacheerPower adds the TeacherId string to the
 * JSON from GetHttpRequestJson.getUserIdAndSignJson() and posts it under UserInfo.read().WebUrl.
 * It hands the raw reply, or the transport failure text, to the listener.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTeacheerPowerListHttp {
public static void getTeacheerPower(String TeacherId, final IGetTeacheerPowerListListener listener) {
        JSONObject jsonObject = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            jsonObject.put("TeacherId", TeacherId);//教师id
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/Teacher/UserPowerList", jsonObject, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String results) {
                // The body is passed on unparsed and its Code is not checked, so server-side error
                // replies also arrive through sucess. A null listener turns both callbacks into
                // no-ops.
                if (listener != null) {
                    listener.sucess(results);
                }
            }

            @Override
            public void HttpRequestFailListener(String result) {
                if (listener != null) {
                    listener.fail(result);
                }
            }
        });

    }


    public interface IGetTeacheerPowerListListener {
        void sucess(String results);
        void fail(String result);

    }
}
