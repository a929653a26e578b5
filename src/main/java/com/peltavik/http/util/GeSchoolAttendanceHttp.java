/*
 * Loads per-class attendance rows for one organization at a given time from the Teacher
 * ClassAttendanceTable endpoint and delivers them as SchoolAttendanceDataMap objects.
 * geSchoolAttendance is an instance method, and SchoolAttendanceDataMap is an inner class, so rows
 * are created against the enclosing instance. The rows are built inside the success callback.
 * success is called after every server reply, with whatever rows ClassAttendList yielded, even if
 * that is none. Transport failures go to fail.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeSchoolAttendanceHttp {
    public void geSchoolAttendance(String time, int OrganizationId, final IGeSchoolAttendanceHttpListener listener) {
        // A new list is created for each call and filled only in the callback, so each call
        // reports its own rows.
        final ArrayList<SchoolAttendanceDataMap> list = new ArrayList();
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            json.put("OrganizationId", OrganizationId);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // Each put has its own try, so a failure adding OrganizationId still lets Time be added.
        try {
            json.put("Time", time);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/Teacher/ClassAttendanceTable", json, new HttpRequestPost.HttpRequestListener() {
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONArray jsonArray = new JSONObject(results).optJSONArray("ClassAttendList");
                    int i = 0;
                    // A missing ClassAttendList makes jsonArray null; no entries are collected
                    // then.
                    while (jsonArray != null && i < jsonArray.length()) {
                        // Absent fields fall back to an empty string from optString and 0 from
                        // optInt, so every array entry becomes a row.
                        JSONObject json = jsonArray.optJSONObject(i);
                        SchoolAttendanceDataMap map = new SchoolAttendanceDataMap();
                        map.attendance = json.optString("Attendance");
                        map.classId = json.optInt("ClassId");
                        map.className = json.optString("Name");
                        map.haveAttend = json.optInt("HaveAttend");
                        map.realAttend = json.optInt("RealAttend");
                        map.teacherName = json.optString("Teachname");
                        list.add(map);
                        i++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This is reached even when parsing threw. An unparseable reply gives an empty
                // list, and a failure partway through delivers the rows added before it.
                listener.success(list);
            }

            public void HttpRequestFailListener(String result) {
                listener.fail(result);
            }
        });
    }

    public interface IGeSchoolAttendanceHttpListener {
        void success(ArrayList<SchoolAttendanceDataMap> list);

        void fail(String message);
    }

    /**
     * Attendance is kept as a string, while the counts are ints.
     */
    public class SchoolAttendanceDataMap {
        public String attendance;
        public int classId;
        public String className;
        public int haveAttend;
        public int realAttend;
        public String teacherName;
    }
}
