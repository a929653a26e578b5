/*
 * Requests staff attendance details through the BaseHttpJson template. Each getInstance call makes
 * a new object whose fields hold the request state. organization optionally sets the kindergarten,
 * then setData stores the date string and listener and starts the post, so organization has to be
 * chained before setData. setJson adds those fields to the JSON it receives, and success and fail
 * forward the reply to the stored listener.
 */
package com.peltavik.http.util;

import com.peltavik.http.BaseHttpJson;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教职工考勤详情
 */

public class GetTeachersAttendanceHttp extends BaseHttpJson {

    private IHttpListener listener;

    public static GetTeachersAttendanceHttp getInstance() {
        return new GetTeachersAttendanceHttp();
    }

    private String month;
    /** The kindergarten picked in TeacherAttendanceGartenListActivity (investors); null: the user's own. */
    private String organizationId;

    public GetTeachersAttendanceHttp organization(String organizationId) {
        this.organizationId = organizationId;
        return this;
    }


    public void setData(String days, IHttpListener listener) {
        // The value is stored in month but sent under the key "days".
        this.month = days;
        this.listener = listener;

        httpPost(UserInfo.read().WebUrl + "/api/teacher/TeacherAttendanceInfo");
    }


    @Override
    protected JSONObject setJson(JSONObject json) {
        try {
            json.put("days", month);
            if (organizationId != null) {
                // The id is kept as a string but sent as an int. A non-numeric value throws
                // NumberFormatException, which the JSONException catch does not handle.
                json.put("OrganizationId", Integer.parseInt(organizationId));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    protected void success(String results) {
        listener.success(results);
    }

    @Override
    protected void fail(String results) {
        listener.fail(results);
    }

    public interface IHttpListener {
        void success(String results);

        void fail(String result);
    }


}
