/*
 * Fetches the advertisement list from a fixed AdvertisementList endpoint rather than from the
 * user's configured web URL. Each entry is mapped to an ImgMap holding two URL strings. The
 * request body is only the JSON from getUserIdAndSignJson. A Code other than 200 sends Msg to
 * fail; otherwise success gets the list, which may be empty.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAppMainNpMessageHttp {
    public static void getAppMainNpMessage(final IGetAppMainNpMessageListener listener) {
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        HttpRequestPost.getRequest().post("http://api.school-service.example/api/User/AdvertisementList", json, new HttpRequestPost.HttpRequestListener() {
            public void HttpRequestSuccessListener(String results) {
                ArrayList<ImgMap> list = new ArrayList();
                try {
                    JSONObject json = new JSONObject(results);
                    if (json.optInt("Code") != 200) {
                        listener.fail(json.optString("Msg"));
                        return;
                    }
                    JSONArray array = json.optJSONArray("Advertisements");
                    int i = 0;
                    // A response with Code 200 but no Advertisements array makes array null and
                    // gives an empty list.
                    while (array != null && i < array.length()) {
                        ImgMap map = new ImgMap();
                        // The keys here are lowercase, unlike the other endpoints, and a missing
                        // key yields an empty string.
                        map.url = array.optJSONObject(i).optString("weburl");
                        map.imgUrl = array.optJSONObject(i).optString("imgurl");
                        list.add(map);
                        i++;
                    }
                    listener.success(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void HttpRequestFailListener(String result) {
                listener.fail(result);
            }
        });
    }

    public interface IGetAppMainNpMessageListener {
        void success(ArrayList<ImgMap> list);

        void fail(String message);
    }

    /**
     * This is a static nested class, so the callback inside the static method can create it
     * without an enclosing instance.
     */
    public static class ImgMap {
        public String imgUrl;
        public String url;
    }
}
