/*
 * Loads leave-request history for a set of students in one month and gives the caller parsed
 * records instead of raw text. The student ids become a JSON array in the shared signed body. The
 * reply's StudentAskForLeaves array is mapped field by field into StudentAskForLeaveHistoryMap
 * objects, and the finished list goes to success. The reply's Code is never read, so reaching
 * success depends only on that array being present.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请假历史记录
 */

public class StudentAskForLeaveHistoryHttp {

    /**
     * Returns a fresh object on each call, and no state is kept between requests; the instance
     * also serves as the enclosing object the inner record class needs.
     */
    public static StudentAskForLeaveHistoryHttp getInstance() {
        return new StudentAskForLeaveHistoryHttp();
    }

    /**
     * StudentID must not be null, since it is iterated directly; an empty list sends an empty
     * StudentIdList.
     */
    public void getStudentAskForLeaveHistory(ArrayList<String> StudentID, String Month, final  IGetStudentAskForLeaveHistoryListener listener) {
        JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
        JSONArray jsonArray = new JSONArray();
        for (String data : StudentID) {
            jsonArray.put(data);
        }

        try {
            json.put("StudentIdList", jsonArray);
            json.put("Month", Month);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }

        HttpRequestPost.getRequest().post(UserInfo.read().WebUrl + "/api/Parent/StudentAskForLeaveHistory", json, new HttpRequestPost.HttpRequestListener() {
            @Override
            public void HttpRequestSuccessListener(String results) {
                try {
                    JSONObject jsonObject = new JSONObject(results);
                    // If StudentAskForLeaves is missing, getJSONArray throws a
                    // JSONException, which this catch covers.
                    JSONArray jsonArray = jsonObject.getJSONArray("StudentAskForLeaves");
                    // Records keep the server's order, and an empty array yields an empty list
                    // that is still passed to success.
                    ArrayList<StudentAskForLeaveHistoryMap> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        StudentAskForLeaveHistoryMap studentAskForLeaveHistoryMap = new StudentAskForLeaveHistoryMap();
                        // Each String field falls back to optString's default when its key is
                        // absent, so a partial record still gets added.
                        studentAskForLeaveHistoryMap.CreateTime = jsonArray.optJSONObject(i).optString("CreateTime");
                        studentAskForLeaveHistoryMap.LeaveContent = jsonArray.optJSONObject(i).optString("LeaveContent");
                        studentAskForLeaveHistoryMap.LeaveTime = jsonArray.optJSONObject(i).optString("LeaveTime");
                        studentAskForLeaveHistoryMap.LeaveType = jsonArray.optJSONObject(i).optString("LeaveType");
                        studentAskForLeaveHistoryMap.StudentName = jsonArray.optJSONObject(i).optString("StudentName");
                        // The server's Status value lands in the field named state, and optInt
                        // gives 0 when it is missing.
                        studentAskForLeaveHistoryMap.state = jsonArray.optJSONObject(i).optInt("Status");
                        list.add(studentAskForLeaveHistoryMap);
                    }
                    listener.success(list);
                } catch (JSONException e) {
                    // A missing array or a reply that is not JSON ends here with neither callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void HttpRequestFailListener(String result) {
                // Only transport errors reach fail, because a server refusal is never checked.
                listener.fail(result);
            }
        });
    }

    public interface IGetStudentAskForLeaveHistoryListener {
        public void success(ArrayList<StudentAskForLeaveHistoryMap> result);

        public void fail(String msg);
    }

    /**
     * The class is non-static, so code outside this class needs an enclosing
     * StudentAskForLeaveHistoryHttp to create one; here the anonymous listener inside an instance
     * method supplies it.
     */
    public class StudentAskForLeaveHistoryMap {
        public String CreateTime;
        public String LeaveContent;
        public String LeaveTime;
        public String LeaveType;
        public String StudentName;
        public int state;
    }
}
