/*
 * Fetches the app's main-screen data, stores the raw reply, and converts it into advertisements
 * and notices. getAppMainMessage posts the JSON from getUserIdAndSignJson to GetAppMainMessage
 * under the user's web URL. On Code 200 it saves the whole response text through
 * AppMessageData.insert, then parses it with setAppMsgData and passes the result to success.
 * setAppMsgData takes any response text and makes no request, so it can also parse a stored copy.
 * Non-200 replies and transport failures go to fail.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.AppMessageData;
import com.peltavik.lib.db.util.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAppMainMessageHttp {
    public static void getAppMainMessage(final IGetAppMainMessageListener listener) {
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/other/GetAppMainMessage", json, new HttpRequestPost.HttpRequestListener() {
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject json = new JSONObject(results);
                    if (json.optInt("Code") != 200) {
                        listener.fail(json.optString("Msg"));
                        return;
                    }
                    // The raw text is stored before parsing, and it is stored even when it holds
                    // no Advertisements or NoticeResponses array.
                    AppMessageData info = new AppMessageData();
                    info.msg = results;
                    AppMessageData.insert(info);
                    listener.success(GetAppMainMessageHttp.setAppMsgData(results));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void HttpRequestFailListener(String result) {
                listener.fail(result);
            }
        });
    }

    /**
     * A JSONException is swallowed, returning whatever was filled before it. A missing array
     * leaves its collection empty.
     */
    public static APPDataMap setAppMsgData(String msg) {
        APPDataMap dataMapmap = new APPDataMap();
        try {
            JSONObject json = new JSONObject(msg);
            JSONArray advertisements = json.optJSONArray("Advertisements");
            JSONArray noticeResponses = json.optJSONArray("NoticeResponses");
            if (advertisements != null) {
                int i = 0;
                while (i < advertisements.length()) {
                    JSONObject advertisementJson = advertisements.optJSONObject(i);
                    // Advertisements are keyed by image URL, so two ads with the same ImageUrl
                    // keep only the later ImageContentUrl. HashMap iteration order does not follow
                    // the server's order.
                    dataMapmap.advertisements.put(advertisementJson.optString("ImageUrl"), advertisementJson.optString("ImageContentUrl"));
                    i++;
                }
            }
            if (noticeResponses != null) {
                int i = 0;
                while (i < noticeResponses.length()) {
                    JSONObject noticeJson = noticeResponses.optJSONObject(i);
                    NoticeMap map = new NoticeMap();
                    map.id = noticeJson.optInt("Id");
                    map.title = noticeJson.optString("Title");
                    map.introduction = noticeJson.optString("Introduction");
                    map.content = noticeJson.optString("Content");
                    map.sendTime = noticeJson.optString("SendTime");
                    map.msgUrl = noticeJson.optString("MsgUrl");
                    map.type = noticeJson.optString("Type");
                    // Notices keep the server's order. reader and sendPhone are not set here and
                    // stay null.
                    dataMapmap.noticeResponses.add(map);
                    i++;
                }
            }
        } catch (JSONException e) {
        }
        return dataMapmap;
    }

    public interface IGetAppMainMessageListener {
        void success(APPDataMap data);

        void fail(String message);
    }

    /**
     * These are static nested classes, so the static parser can build them without an enclosing
     * instance.
     */
    public static class APPDataMap {
        public HashMap<String, String> advertisements = new HashMap();
        public ArrayList<NoticeMap> noticeResponses = new ArrayList();
    }

    public static class NoticeMap {
        public String content;
        public int id;
        public String introduction;
        public String msgUrl;
        public String reader;
        public String sendPhone;
        public String sendTime;
        public String title;
        public String type;
    }
}
