/*
 * Fetches class leave statistics for a month from the teacher ClassLeaveList endpoint and turns
 * each entry into a SchoolLeaveDataMap. The month is always sent, and ClassId only when it is
 * non-zero. Parsing happens in the success callback: a reply without ClassLeaveList goes to fail
 * with its Msg, and otherwise every entry becomes a row and the list goes to success. The method
 * is an instance method and the row type is an inner class.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeSchoolLeaveHttp {
    public void getSchoolLeave(String time, int classId, final IGetLaveHttpListener listener) {
        final ArrayList<SchoolLeaveDataMap> list = new ArrayList();
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        try {
            json.put("Month", time);
            // Zero means no class filter: the key is left out entirely rather than sent as 0.
            if (classId != 0) {
                json.put("ClassId", classId);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/teacher/ClassLeaveList", json, new HttpRequestPost.HttpRequestListener() {
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONArray jsonArray = new JSONObject(results).optJSONArray("ClassLeaveList");
                    int i = 0;
                    // A missing ClassLeaveList is reported to the listener as a failure.
                    if (jsonArray == null) {
                        // The reply is parsed a second time only to read Msg. An empty string is
                        // passed if Msg is absent.
                        listener.fail(new JSONObject(results).optString("Msg"));
                        return;
                    }
                    while (i < jsonArray.length()) {
                        JSONObject json = jsonArray.optJSONObject(i);
                        SchoolLeaveDataMap map = new SchoolLeaveDataMap();
                        // Server keys differ from the field names: ClassName fills className and
                        // ClassTeacher fills teacherName. LeaveStudents is read as a single
                        // string.
                        map.RegisteredNumber = json.optInt("RegisteredNumber");
                        map.classId = json.optInt("ClassId");
                        map.className = json.optString("ClassName");
                        map.Attendancedays = json.optInt("Attendancedays");
                        map.LeaveNumber = json.optInt("LeaveNumber");
                        map.LeaveDayNumber = json.optInt("LeaveDayNumber");
                        map.teacherName = json.optString("ClassTeacher");
                        map.LeaveStudents = json.optString("LeaveStudents");
                        list.add(map);
                        i++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This is also reached after a JSONException, so an unparseable reply still calls
                // success with an empty list. A failure partway through delivers the rows read so
                // far.
                listener.success(list);
            }

            public void HttpRequestFailListener(String result) {
                listener.fail(result);
            }
        });
    }

    public interface IGetLaveHttpListener {
        void success(ArrayList<SchoolLeaveDataMap> list);

        void fail(String message);
    }

    public class SchoolLeaveDataMap {
        public int Attendancedays;
        public int LeaveDayNumber;
        public int LeaveNumber;
        public String LeaveStudents;
        public int RegisteredNumber;
        public int classId;
        public String className;
        public String teacherName;
    }
}
