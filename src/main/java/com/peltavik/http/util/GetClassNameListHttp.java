/*
 * Requests the class list from the User ClassList endpoint under the user's web URL, optionally
 * narrowed to one organization, and passes the raw reply to IGetClassListHttpListener. A Code of
 * 200 calls getClassListHttpSuccess with the full response text. Any other Code passes Msg to
 * getClassListHttpFail, and a transport failure passes its message there too.
 */
package com.peltavik.http.util;

import android.text.TextUtils;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetClassNameListHttp {


    public static void getClassList(String OrganizationId, final IGetClassListHttpListener listener) {
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        // A null or empty OrganizationId leaves the key out of the request. When present, the id
        // is sent as a string, and a failed put is ignored, so the request still goes out without
        // the key.
        if (!TextUtils.isEmpty(OrganizationId)) {
            try {
                json.put("OrganizationId", OrganizationId);
            } catch (JSONException e) {
            }
        }

        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/User/ClassList", json, new HttpRequestPost.HttpRequestListener() {
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject json = new JSONObject(results);
                    if (json.optInt("Code") != 200) {
                        listener.getClassListHttpFail(json.optString("Msg"));
                    } else {
                        listener.getClassListHttpSuccess(results);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void HttpRequestFailListener(String result) {
                listener.getClassListHttpFail(result);
            }
        });
    }

    public interface IGetClassListHttpListener {
        void getClassListHttpSuccess(String results);

        void getClassListHttpFail(String message);
    }
}
