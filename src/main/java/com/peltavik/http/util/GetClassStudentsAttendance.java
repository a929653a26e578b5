/*
 * Posts the teacher's class id with a State number and a MonthDay string to the Teacher
 * ClassAttendanceInfoThree endpoint. Whatever comes back is handed on unparsed and unchecked.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.util.UserData;

import org.json.JSONException;
import org.json.JSONObject;

public class GetClassStudentsAttendance {
	public interface IGetClassStudentsAttendanceListener{
		void success(String result);
		void fail(String result);
	}
	
	public static void getClassStudentsAttendance(String MonthDay,
			int state, final IGetClassStudentsAttendanceListener listener) {
		JSONObject jsonParams = GetHttpRequestJson.getUserIdAndSignJson();
		try {
			// ClassId is set first, so if reading it throws, State and MonthDay are skipped too.
			// The empty catch below drops that error, and the post still goes out with only the
			// base fields.
			jsonParams.put("ClassId", UserData.getInstance().getUserInfo().TeacherClassId);
			jsonParams.put("State",state);
			jsonParams.put("MonthDay",MonthDay);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		HttpRequestPost.getRequest().post(
				UserInfo.read().WebUrl + "/api/Teacher/ClassAttendanceInfoThree", jsonParams,
				new HttpRequestPost.HttpRequestListener() {

					@Override
					public void HttpRequestSuccessListener(String results) {
						listener.success(results);
					}

					@Override
					public void HttpRequestFailListener(String result) {
						listener.fail(result);
					}
				});

	}
	
}
