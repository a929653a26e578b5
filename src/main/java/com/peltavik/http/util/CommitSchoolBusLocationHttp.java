/*
 * Reports the school bus position. It builds an array of the ids of students read as in the bus,
 * adds the longitude, the latitude and the stored bus name, line name and status, and posts all of
 * it to SaveSchoolBusAddress. Both reply callbacks are empty, so callers get no result.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.SchoolBusStudentsInfo;
import com.peltavik.lib.db.util.SchoolBusTeacherDataInfo;
import com.peltavik.lib.db.util.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//校车位置上传
public class CommitSchoolBusLocationHttp {
    public static void commitSchoolBusLocation(double latitude, double longitude) {

        JSONArray studentArray = new JSONArray();
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        SchoolBusTeacherDataInfo teacherInfo = SchoolBusTeacherDataInfo.read();
        // An empty in-bus list still sends the position, with an empty StudentIDList.
        ArrayList<SchoolBusStudentsInfo> list = SchoolBusStudentsInfo.readInBus();
        for (SchoolBusStudentsInfo info : list) {
            studentArray.put(info.studentId);
        }

        try {
            json.put("StudentIDList", studentArray);
            json.put("Longitude", longitude);
            // The latitude parameter is sent under the key Dimensionality, and longitude under
            // Longitude; the method takes latitude first.
            json.put("Dimensionality", latitude);
            json.put("BusName", teacherInfo.carNum);
            json.put("ScholLineName", teacherInfo.carLineName);
            json.put("Status", teacherInfo.mold);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/Teacher/SaveSchoolBusAddress", json, new HttpRequestPost.HttpRequestListener() {
            // A failed post has no retry; the next call sends a fresh position instead.
            @Override
            public void HttpRequestSuccessListener(String result) {

            }

            @Override
            public void HttpRequestFailListener(String result) {

            }
        });
    }
}
