/*
 * Submits a class syllabus to the backend. setDate stores the image URL, class id, syllabus array
 * and listener, then starts a POST through BaseHttpJson; BaseHttpJson asks setJson for the body
 * and reports the result through success or fail. getInstance returns a new object each time, so
 * the fields of one request are never shared with another.
 */
package com.peltavik.http.util;

import com.peltavik.http.BaseHttpJson;
import com.peltavik.lib.db.util.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//添加课程表
public class AddClassScheduleHttp extends BaseHttpJson{

    private String ImageUrl;
    private String classId;
    private JSONArray ClassSyllabus;
    private IHttpListener listener;

    public static AddClassScheduleHttp getInstance(){
        AddClassScheduleHttp http = new AddClassScheduleHttp();
        return http;
    }
    public void setDate(String ImageUrl,String classId,JSONArray ClassSyllabus,IHttpListener listener){
        this.ImageUrl = ImageUrl;
        this.classId = classId;
        this.ClassSyllabus = ClassSyllabus;
        // The fields are set before httpPost because setJson reads them when it builds the body.
        this.listener = listener;
        httpPost(UserInfo.read().WebUrl + "/api/Teacher/SubmitSyllabus");
    }

    @Override
    protected JSONObject setJson(JSONObject json) {
        try {
            json.put("ImageUrl",ImageUrl);
            json.put("ClassesId",classId);
            json.put("ClassSyllabus",ClassSyllabus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    protected void success(String results) {
        // The listener is not null-checked here, so setDate must be given one.
        listener.success(results);
    }

    @Override
    protected void fail(String results) {
        listener.fail(results);
    }
    public interface IHttpListener {
        void fail(String result);
        void success(String result);
    }
}
