/*
 * Sends a batch attendance-time setting for one or more teachers through BaseHttpJson. getInstance
 * makes a new object for each request, and setData stores the arguments in fields before it calls
 * httpPost. setJson copies those fields into the JSON it is given, while success and fail hand
 * results straight to the caller's listener.
 */
package com.peltavik.http.util;

import com.peltavik.http.BaseHttpJson;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SetTeacherAttendancdHttp extends BaseHttpJson{
    private String teacherIds,AttendanceTime;
    /**
     * These defaults are overwritten by every setData call before httpPost.
     */
    private int Mold = 2;
    private int CardTimes =1;
    private IHttpListener listener;

    public static SetTeacherAttendancdHttp getInstance() {
        return new SetTeacherAttendancdHttp();
    }

    public void setData(String teacherIds, String AttendanceTime, int CardTimes, int Mold, final IHttpListener listener) {
        this.teacherIds = teacherIds;
        this.listener = listener;
        this.Mold = Mold;
        this.CardTimes = CardTimes;
        this.AttendanceTime = AttendanceTime;
        // Every field setJson reads, and the listener, is assigned before this call.
        httpPost(UserInfo.read().WebUrl + "/api/teacher/TeacherAttendanceTimes");
    }

    @Override
    protected JSONObject setJson(JSONObject json) {
        try {
            json.put("TeacherIds", teacherIds);
            json.put("AttendanceTime", AttendanceTime);
            json.put("Mold", Mold);
            json.put("CardTimes", CardTimes);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return json;
    }

    @Override
    protected void success(String results) {
        // Results pass through unchanged; any Code check is left to BaseHttpJson or the listener.
        listener.success(results);
    }

    @Override
    protected void fail(String results) {
        listener.fail(results);
    }

    public interface IHttpListener {
        public void success(String result);

        public void fail(String msg);
    }
}
