/*
 * Fetches the semester's month list and saves it into local storage as SemesterMonthInfo rows,
 * with no callback to the caller. Only a Code 200 reply that holds a MonthList array is stored;
 * every other outcome, including transport failure, ends without effect. Callers must therefore
 * read the stored months later rather than wait on this call.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.SemesterMonthInfo;
import com.peltavik.lib.db.util.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SemesterMonthHttp {

    public static void getSemesterMon() {
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();

        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/User/SemesterMonth", json, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject j = new JSONObject(results);
                    if (j.optInt("Code") == 200){
                        JSONArray ja = j.optJSONArray("MonthList");
                        // A reply without MonthList makes no insert call.
                        if (ja != null){
                            ArrayList<SemesterMonthInfo> monthInfos = new ArrayList<SemesterMonthInfo>();
                            // Each array entry becomes one row that holds only its month string;
                            // three entries give a list of three rows, passed to insert in a
                            // single call.
                            for (int i = 0; i < ja.length(); i++) {
                                SemesterMonthInfo info = new SemesterMonthInfo();
                                info.month = ja.optString(i);
                                monthInfos.add(info);
                            }

                            SemesterMonthInfo.insert(monthInfos);
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void HttpRequestFailListener(String result) {

            }
        });
    }
}
