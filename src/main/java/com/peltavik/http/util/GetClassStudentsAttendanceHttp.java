/*
 * Loads a class's attendance grid and turns it into one AttendanceMap per student, each holding up
 * to six AMap slots. The teacher's class id is added to the signed base body and posted to the
 * Teacher ClassAttendinfoNew endpoint. The code then walks the StudentList array in the reply, and
 * setAMap fills each slot from one Attend entry. Callers get an instance through getInstance,
 * because the result types are inner classes that need an enclosing object.
 */
package com.peltavik.http.util;

import android.content.Context;
import android.text.TextUtils;

import com.peltavik.http.HttpRequestPost;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.util.UserData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetClassStudentsAttendanceHttp {
	/**
	 * One attendance record: its Mold string, a time cut to five characters and a photo url.
	 */
	public class AMap{
		public String mold;
		public String time;//	string	时间
		public String imgUrl;//	string	照片
	}
	public class AttendanceMap{
		public String name;//	string	宝宝姓名
		public int studentId;//	int	宝宝ID
		public AMap map1;//	class			1
		public AMap map2;//	class			2
		public AMap map3;//	class			3
		public AMap map4;//	class			4
		public AMap map5;//	class			5
		public AMap map6;//	class			6
	}
	
	public interface IGetClassStudentsAttendanceListener{
		void success(ArrayList<AttendanceMap> maps);
		void fail(String result);
	}
	
	public static GetClassStudentsAttendanceHttp getInstance(){
		return new GetClassStudentsAttendanceHttp();
	}
	
	public void getClassStudentsAttendance(Context context, String MonthDay,
			final IGetClassStudentsAttendanceListener listener) {
		JSONObject jsonParams = GetHttpRequestJson.getUserIdAndSignJson();
		try {
			jsonParams.put("ClassId", UserData.getInstance().getUserInfo().TeacherClassId);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		HttpRequestPost.getRequest().post(
				UserInfo.read().WebUrl + "/api/Teacher/ClassAttendinfoNew", jsonParams,
				new HttpRequestPost.HttpRequestListener() {

					@Override
					public void HttpRequestSuccessListener(String results) {
						try {
							JSONObject json = new JSONObject(results);
							JSONArray jsonArray = json.optJSONArray("StudentList");
							// Success here depends on StudentList being an array, not on Code.
							// When it is missing, the reply's Msg goes to fail.
							if (jsonArray == null) {
								listener.fail(json.optString("Msg"));
								return;
							}
							ArrayList<AttendanceMap> dataList = new ArrayList<AttendanceMap>();
							for(int i=0;i<jsonArray.length();i++){
								JSONObject json1 = jsonArray.optJSONObject(i);
								AttendanceMap map = new AttendanceMap();
								map.name = json1.optString("Name");
								// An empty or absent Name is replaced by a fixed placeholder
								// string.
								if(TextUtils.isEmpty(map.name)){
									map.name = "未知";
								}
								map.studentId = json1.optInt("StudentId");
								JSONArray attendJson = json1.optJSONArray("Attend");
								for(int j=0;j<attendJson.length();j++){
									AMap m = new AMap();
									setAMap(m,attendJson,j);
									// The entry index picks the slot: indices 0 to 5 fill map1 to
									// map6. With 4 entries, map5 and map6 stay null, and a seventh
									// entry is parsed but dropped.
									switch (j) {
									case 0:map.map1 = m;break;
									case 1:map.map2 = m;break;
									case 2:map.map3 = m;break;
									case 3:map.map4 = m;break;
									case 4:map.map5 = m;break;
									case 5:map.map6 = m;break;
									default:break;
									}
								}
								dataList.add(map);
							}
							listener.success(dataList);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void HttpRequestFailListener(String result) {
						listener.fail(result);
					}
				});

	}
	
	protected void setAMap(AMap aMap,JSONArray attendJson,int j){
		aMap.mold = attendJson.optJSONObject(j).optString("Mold");
		String Time = attendJson.optJSONObject(j).optString("Time");
		// Keeps the first five characters, so 08:30:15 becomes 08:30, while shorter values pass
		// unchanged.
		if(Time.length()>5){
			Time =  Time.substring(0, 5);
		}
		aMap.time = Time;
		aMap.imgUrl = attendJson.optJSONObject(j).optString("Photo");
	}
	
}
