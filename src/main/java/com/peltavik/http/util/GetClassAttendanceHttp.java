/*
 * Loads per-student attendance for one class at a given time from the Teacher StudentAttendTable
 * endpoint, together with class totals. The request adds Time, ClassId and OrganizationId to the
 * JSON from getUserIdAndSignJson. In the success callback, a reply without StudentAttences sends
 * its Msg to fail. Otherwise the class-level HaveAttend, RealAttend and Attendance strings are
 * read first, and each student becomes a ClassAttendanceDataMap. success then receives the list
 * with the three totals. Transport failures go to fail.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetClassAttendanceHttp {

    public void getClassAttendance(String time, int classid, int OrganizationId, final IGetClassAttendanceHttpListener listener) {
        final ArrayList<ClassAttendanceDataMap> list = new ArrayList();
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            json.put("Time", time);
            json.put("ClassId", classid);
            json.put("OrganizationId", OrganizationId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/Teacher/StudentAttendTable", json, new HttpRequestPost.HttpRequestListener() {
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject json1 = new JSONObject(results);
                    JSONArray jsonArray = json1.optJSONArray("StudentAttences");
                    if (jsonArray == null) {
                        listener.fail(json1.optString("Msg"));
                        return;
                    }
                    // The class totals are read as strings from the top level, while the same keys
                    // on each student are read as ints below. A missing total becomes an empty
                    // string.
                    String have = json1.optString("HaveAttend");
                    String real = json1.optString("RealAttend");
                    String attendance = json1.optString("Attendance");
                    int i = 0;
                    // A missing StudentAttences array is reported to the listener as a
                    // failure above; the key spelling must match the server.
                    while (i < jsonArray.length()) {
                        JSONObject json = jsonArray.optJSONObject(i);
                        ClassAttendanceDataMap map = new ClassAttendanceDataMap();
                        map.attendance = json.optString("Attendance");
                        map.studentId = json.optInt("StudentId");
                        map.name = json.optString("Name");
                        map.haveAttend = json.optInt("HaveAttend");
                        map.realAttend = json.optInt("RealAttend");
                        // The absent count comes from the key AbseAttend, which must match the
                        // server's spelling.
                        map.noAttend = json.optInt("AbseAttend");
                        list.add(map);
                        i++;
                    }
                    // This is reached only when parsing completes. Unparseable text is logged, and
                    // no callback fires.
                    listener.success(list, have, real, attendance);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            public void HttpRequestFailListener(String result) {
                listener.fail(result);
            }
        });
    }

    public interface IGetClassAttendanceHttpListener {
        void success(ArrayList<ClassAttendanceDataMap> list, String have, String real, String attendance);

        void fail(String message);
    }

    /**
     * Inner class: rows are created inside the callback against the enclosing
     * GetClassAttendanceHttp instance, so the caller needs an instance to run the request.
     */
    public class ClassAttendanceDataMap {
        public String attendance;
        public int haveAttend;
        public String name;
        public int noAttend;
        public int realAttend;
        public int studentId;
    }
}
