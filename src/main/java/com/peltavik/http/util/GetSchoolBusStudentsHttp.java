/*
 * Downloads the school bus roster from TrainTheStudentData and saves it locally: the teacher
 * account name and password, the bus plates, the bus lines and the students on each line. Stored
 * students are loaded into busStudentList before the request, so each incoming student keeps its
 * local isCheck value. The reply must contain both ResponseList and BusNameList; the teacher info,
 * plates, lines and students are then inserted in that order and success is called. A null
 * listener receives no calls.
 */
package com.peltavik.http.util;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.SchoolBusLicensePlateInfo;
import com.peltavik.lib.db.util.SchoolBusLineInfo;
import com.peltavik.lib.db.util.SchoolBusStudentsInfo;
import com.peltavik.lib.db.util.SchoolBusTeacherDataInfo;
import com.peltavik.lib.db.util.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSchoolBusStudentsHttp
{
	
	/**
	 * Students stored before the current request; getIsCheck looks up check states here, so it
	 * must be loaded before the reply is parsed, and each new call replaces it.
	 */
	private static ArrayList<SchoolBusStudentsInfo> busStudentList;
	
	
	/** 
	 * 
	* @Title: getSchoolBusStudents 
	* @Description: 获取校车学生
	* @param  listener
	*
	 */
	public static  void getSchoolBusStudents(final IGetSchoolBusStudentsHttpListener listener)
	{
		// Read before posting so that the callback's getIsCheck calls see the state from before
		// this download.
		busStudentList = SchoolBusStudentsInfo.read();
		JSONObject json = GetHttpRequestJson.getUserIdAndSignJson();
		
		HttpRequestPost request = HttpRequestPost.getRequest();
		request.post(UserInfo.read().WebUrl + "/api/Teacher/TrainTheStudentData", json, new HttpRequestPost.HttpRequestListener() {
			
			@Override
			public void HttpRequestSuccessListener(String results) {
				
				ArrayList<SchoolBusLineInfo> busList = new ArrayList<SchoolBusLineInfo>();
				ArrayList<SchoolBusStudentsInfo> studentList  = new ArrayList<SchoolBusStudentsInfo>();
				ArrayList<SchoolBusLicensePlateInfo> carList  = new ArrayList<SchoolBusLicensePlateInfo>();
				
				// Only schoolName and schoolPwd are changed on this existing record before it is
				// inserted back.
				SchoolBusTeacherDataInfo schoolBusTeacherInfo = SchoolBusTeacherDataInfo.read();
				
				try {
					JSONObject json = new JSONObject(results);
					JSONArray jsonArray = json.optJSONArray("ResponseList");
					// If either ResponseList or BusNameList is missing, the request fails before
					// anything is saved.
					JSONArray BusNameList = json.optJSONArray("BusNameList");
					if (jsonArray == null || BusNameList == null) {
						if (listener != null) {
							listener.fail("请求失败，请重试");
						}
						return;
					}
					
					schoolBusTeacherInfo.schoolName = json.optString("UserAccount");
					schoolBusTeacherInfo.schoolPwd = json.optString("UserPassword");
					
					SchoolBusTeacherDataInfo.insert(schoolBusTeacherInfo);
					
					for (int i = 0; i < BusNameList.length(); i++)
					{
						SchoolBusLicensePlateInfo info = new SchoolBusLicensePlateInfo();
						info.busLicensePlate = BusNameList.optString(i);
						carList.add(info);
					}
					SchoolBusLicensePlateInfo.insert(carList);
					
					
					for (int i = 0; i < jsonArray.length(); i++)
					{
						JSONObject jsonObject = jsonArray.optJSONObject(i);
						SchoolBusLineInfo info = new SchoolBusLineInfo();
						info.lineName = jsonObject.optString("BusLineName");

						JSONArray jsonArray2 = jsonObject.optJSONArray("TrainTheStudentResponseList");
						
						// A line joins busList only when it has at least one student; a line with
						// an empty array is not added and its inner loop does nothing.
						if (jsonArray2 != null &&  jsonArray2.length() > 0) {
							busList.add(info);
						}
						if (jsonArray2 == null) {
							continue;
						}

						for (int j = 0; j < jsonArray2.length(); j++)
						{
							JSONObject jsonObject2 = jsonArray2.optJSONObject(j);
							SchoolBusStudentsInfo studentsInfo = new SchoolBusStudentsInfo();
							// Square brackets are stripped from the text of CardIdList and
							// Parents, leaving the comma-separated item text.
							studentsInfo.cardNum = jsonObject2.optString("CardIdList").replace("[", "").replace("]", "");
							studentsInfo.busLineName = info.lineName;
							studentsInfo.className = jsonObject2.optString("ClassName");
							studentsInfo.lineName = jsonObject2.optString("StationName");
							studentsInfo.parents = jsonObject2.optString("Parents").replace("[", "").replace("]", "");
							studentsInfo.studentId = jsonObject2.optString("StudentId");
							studentsInfo.studentName = jsonObject2.optString("StudentName");
							studentsInfo.ParentContacts = "";
							JSONArray jsonArray3 = jsonObject2.optJSONArray("ParentContacts");
							// Contacts are joined with spaces and then trimmed, so ["a","b"]
							// becomes "a b". A missing ParentContacts array leaves it empty.
							for (int k = 0; jsonArray3 != null && k < jsonArray3.length(); k++) {
								studentsInfo.ParentContacts = studentsInfo.ParentContacts + " " + jsonArray3.optString(k);
							}
							studentsInfo.ParentContacts = studentsInfo.ParentContacts.trim();
							studentsInfo.classId = jsonObject2.optString("ClassesId");
							// A student with no match in the stored list starts with isCheck 0.
							studentsInfo.isCheck = getIsCheck(studentsInfo.studentId);
							// Because info was added to busList before this loop, studentNum on
							// the saved line ends at the student count, for example 3 for a line
							// with three students.
							info.studentNum = j + 1;
							studentList.add(studentsInfo);
						}
						
					}
					
					SchoolBusLineInfo.insert(busList);
					SchoolBusStudentsInfo.insert(studentList);
					
					if (listener != null) {
						listener.success();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.fail("请求失败，请重试");
					}
				}
				
			}
			
			@Override
			public void HttpRequestFailListener(String result) {
				if (listener != null) {
					listener.fail(result);
				}
				
			}
		});
		
	}
	
	
	
	// Keeps the check state stored locally for a student that is already known
	protected static int getIsCheck(String studentId)
	{
		// Returns the isCheck of the first stored student whose studentId equals the given one, or
		// 0 when the list is empty or has no match; studentId must not be null.
		int isCheck = 0;
		if (busStudentList.isEmpty()) {
			
		} else {
			for (SchoolBusStudentsInfo info : busStudentList)
			{
				if (studentId.equals(info.studentId)) {
					isCheck = info.isCheck;
					break;
				}
			}
		}
		
		
		return isCheck;
	}

	
	public interface IGetSchoolBusStudentsHttpListener
	{
		public void fail(String result);
		public void success();
	}
}
