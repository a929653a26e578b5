/*
 * Shows one student's attendance for one month as a calendar-style grid, and lets the user switch
 * months from the title. The student name, month and id arrive as intent extras. onCreate first
 * builds the grid cells and then requests that month's data from the server. getAttendInfo
 * rebuilds the grid for the chosen month, sets the title and posts the request. setData then marks
 * each day's state and fills in the expected, attended and absent counts. Picking another month in
 * the popup runs getAttendInfo again with the new value.
 */
package com.peltavik.activity.StudentsAttendance;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavik.activity.BaseActivity.BaseFragmentActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.AttendanceAdapter;
import com.peltavik.http.HttpRequestPost;
import com.peltavik.http.util.GetHttpRequestJson;
import com.peltavik.http.util.SemesterMonthHttp;
import com.peltavik.lib.db.util.SemesterMonthInfo;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.popupwindow.ChooseMonthPopWindow;
import com.peltavik.util.AttendanceMap;
import com.peltavik.util.GetWeek;
import com.peltavik.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherLooOverkAttendanceActicity extends BaseFragmentActivity implements ChooseMonthPopWindow.IChooseMonthListener{

	/**
	 * Keys under which callers put the student's name, the month string and the numeric student
	 * id.
	 */
	public static final String STUDENT_NAME="student_name";
	public static final String STUDENT_TIME="student_time";
	public static final String STUDENT_ID="student_id";
	private RelativeLayout exitLayout;
	private GridView gridView;
	

	private TextView attendanceText;
	private TextView noAttendanceText;
	private TextView yingAttendanceText;
	private TextView titleTextView;
	
	private Context context;

	
	private ArrayList<AttendanceMap> list;
	private AttendanceAdapter adapter;
	private String studentName;
	private String month;
	/**
	 * Set to 0 here, but onCreate overwrites it with -1 whenever the id extra is missing.
	 */
	private int studentId=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_look_over_attendance_activity);
		studentName=getIntent().getStringExtra(STUDENT_NAME);
		month=getIntent().getStringExtra(STUDENT_TIME);
		studentId=getIntent().getIntExtra(STUDENT_ID, -1);
		context = this;
		exitLayout=(RelativeLayout) findViewById(R.id.title_exit_layout);
		titleTextView=(TextView) findViewById(R.id.title_text);
		titleTextView.getPaint().setFakeBoldText(true);
		exitLayout.setVisibility(View.VISIBLE);
	
		 yingAttendanceText=(TextView) findViewById(R.id.teacher_look_over_attendance_activity_ying);
		 attendanceText=(TextView) findViewById(R.id.teacher_look_over_attendance_activity_yes);
		 noAttendanceText=(TextView) findViewById(R.id.teacher_look_over_attendance_activity_no);
		 gridView=(GridView) findViewById(R.id.attendance_fragment_gridview);
		 
		 list=new ArrayList<AttendanceMap>();
		 // The grid is built with offset 0 so the adapter has cells before any reply arrives;
		 // getAttendInfo may rebuild it for another month.
		 this.initListData(0);
		 adapter=new AttendanceAdapter(TeacherLooOverkAttendanceActicity.this, list);
		 gridView.setAdapter(adapter);
		 this.getAttendInfo(month);
		 exitLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		 
		 titleTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(SemesterMonthInfo.read()==null){
					Toast.makeText(context, "没有可以选择的月份", 0).show();
					SemesterMonthHttp.getSemesterMon();
				}else{
					ChooseMonthPopWindow pop=new ChooseMonthPopWindow(TeacherLooOverkAttendanceActicity.this);
					pop.setChooseMonthListener(TeacherLooOverkAttendanceActicity.this);
					pop.showAtLocation(titleTextView, Gravity.BOTTOM, 0, 0);
				}
			}
		});
	}
	
	protected void initListData(int index) {
		list.clear();
		// day is the 1-based column of the month's first day. For example, day 3 and maxDay 30
		// give 2 blank cells followed by cells 1 to 30, for 32 cells in all. With day 1 no padding
		// is added.
		int day=GetWeek.getWeek(index);
		int maxDay=GetWeek.getCurrentMonthDay(index);
		// blank cells before the first weekday of the month
		for(int i=0;i<day-1;i++){
			AttendanceMap map=new AttendanceMap();
			map.day=0;
			map.state=0;
			list.add(map);
		}
		for(int j=0;j<maxDay;j++){
			AttendanceMap map=new AttendanceMap();
			map.day=j+1;
			map.state=0;
			list.add(map);
		}
	}
	private void getAttendInfo(String month){
		JSONObject json;
		// A null or empty month falls back to the current month string from Tools.
		if(TextUtils.isEmpty(month)){
			month =Tools.getNowTimeMonth2();
		}
		ArrayList<SemesterMonthInfo> semesterMonthList=SemesterMonthInfo.read();
		if(semesterMonthList==null){
			semesterMonthList = new ArrayList<SemesterMonthInfo>();
		}
		for(int i=0;i<semesterMonthList.size();i++){
			SemesterMonthInfo temp = semesterMonthList.get(i);
			// The position of the matching entry in the stored semester list is used as the offset
			// for the grid. If nothing matches, or no list is stored, the previous grid layout
			// stays while the title and request still use this month.
			if(temp.month.equals(month)){
				this.initListData(i);
				break;
			}
		}
		// The title is the student name, then the month with its hyphen replaced by the year
		// character, then a fixed suffix. A null name is printed as "null" by string
		// concatenation.
		titleTextView.setText(studentName+month.replace("-", "年")+"月考勤");
		json = GetHttpRequestJson.getUserIdAndSignJson();
		UserInfo userInfo = UserInfo.read();
		try {
			// A JSONException here is only printed, and the request is still sent.
			json.put("Month", month);
			json.put("StudentId", studentId);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		progressDialog.show();
		HttpRequestPost.getRequest().post(userInfo.WebUrl+"/api/Parent/AttendanceTwo",
				json, new HttpRequestPost.HttpRequestListener() {
				@Override
				public void HttpRequestSuccessListener(String result) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						// For any Code other than 200 the dialog is dismissed and Msg is shown; on
						// the success path, dismissing the dialog is left to setData.
						if (jsonObject.optInt("Code") != 200) {
							progressDialog.dismiss();
							Toast.makeText(context, jsonObject.optString("Msg"), 0)
							.show();
						} else {
							setData(result);

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void HttpRequestFailListener(String result) {
					progressDialog.dismiss();
					Toast.makeText(context, result, 0).show();
				}
			});
	}
	
	protected void setData(String result){
		int attend=0;
		int noAttend=0;
		int days=0;
		// Clears every state first, so marks from a previously shown month do not carry into this
		// reply.
		for(AttendanceMap temp: list){
			temp.setState(0);
		}
		JSONObject json;
		try {
			json = new JSONObject(result);
			JSONArray array = json.optJSONArray("Attendance");
			days=json.optInt("days");
			// With no Attendance array the method returns after dismissing the dialog, so the
			// counters and grid are not updated.
			if(array==null){
				progressDialog.dismiss();
				return ;
			}
			for(int i=0;i<array.length();i++){
				json = array.optJSONObject(i);
				int day = json.optInt("Day");
				int state=json.optInt("State");
				// Only the first cell whose day equals Day is updated; padding cells all hold day
				// 0.
				for(AttendanceMap map:list){
					if(map.getDay()==day){
						map.setState(state);
						break;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}  
		for(AttendanceMap temp:list){
				// Only state 1 counts as attended; any other state adds nothing to this count.
				if(temp.getState()==1){
					attend++;
				}
			}
		adapter.notifyDataSetChanged();
		progressDialog.dismiss();
		// Absent is the server's expected-day count minus attended days, e.g. 22 minus 19 gives 3.
		// It does not count grid cells.
		noAttend=days-attend;
		yingAttendanceText.setText("应出勤"+days);
		attendanceText.setText("出勤  "+attend);
		noAttendanceText.setText("缺勤  "+noAttend);
	}
	@Override
	public void chooseMonthListener(String month) {
		// A month picked in the popup runs the whole rebuild-and-request flow again.
		this.getAttendInfo(month);
	}
}
