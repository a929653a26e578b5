/*
 * Shows each teacher's morning check-in and evening check-out results for one month, for a teacher
 * id passed in the intent. onCreate wires the header, falls back to a default month when none was
 * passed and calls getHttpData. The month popup reports a choice through chooseMonthListener,
 * which calls getHttpData again. getHttpData refills the shared dataList from the JSON reply and
 * notifies MyAdapter, which renders each SchoolTeacherMap as one row.
 */
package com.peltavik.activity.TeacherAttendance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.http.util.SchoolUserAttendListHttp;
import com.peltavik.http.util.SemesterMonthHttp;
import com.peltavik.lib.db.util.SemesterMonthInfo;
import com.peltavik.popupwindow.ChooseMonthPopWindow;
import com.peltavik.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherOwnerAttendanceActivity extends BaseActivity implements ChooseMonthPopWindow.IChooseMonthListener{
	/* 头部左侧返回控件 */
	private RelativeLayout backLayout;
	/* 头部标题控件 */
	private TextView titleView;
	/**头部右侧下拉控件**/
	private ImageView nextImg;
	/**头部右侧下拉布局**/
	private RelativeLayout nextLayout;
	/* 程序适配器 */
	private MyAdapter adapter;
	private ListView listView;
	/**
	 * Month used for the request and the title; getHttpData calls replace on it, so it must be
	 * non-null, which onCreate ensures before the first call.
	 */
	private String month;
	private int teacherId;
	/**
	 * Rebuilt by the HTTP success callback and read by MyAdapter by position, so the adapter must
	 * be notified after every change.
	 */
	private ArrayList<SchoolTeacherMap> dataList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_owner_attendance_activity);
		// A missing extra gives 0, which is passed unchanged to the request.
		teacherId = getIntent().getIntExtra(TEACHER_ID, 0);
		month = getIntent().getStringExtra(MONTH);
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleView = (TextView) findViewById(R.id.title_text);
		nextLayout = (RelativeLayout)findViewById(R.id.title_next_layout);
		nextImg=(ImageView)findViewById(R.id.title_next_image);
		nextImg.setImageResource(R.drawable.title_more_icon);
		listView = (ListView) findViewById(R.id.teacher_owner_attendance_activity_listview);
		dataList=new ArrayList<SchoolTeacherMap>();
		adapter=new MyAdapter();
		listView.setAdapter(adapter);
		titleView.setText("老师出勤率统计");
		backLayout.setVisibility(View.VISIBLE);
		// 按下退出按钮
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		nextLayout.setVisibility(View.VISIBLE);
		// 点击月份下拉框
		nextLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no stored semester months the popup is not shown;
				// SemesterMonthHttp.getSemesterMon() is called instead after the toast.
				if(SemesterMonthInfo.read()==null){
					showToast("没有可以选择的月份");
					SemesterMonthHttp.getSemesterMon();
				}else{
					ChooseMonthPopWindow pop=new ChooseMonthPopWindow(TeacherOwnerAttendanceActivity.this);
					// Registering this activity makes the chosen month come back through
					// chooseMonthListener.
					pop.setChooseMonthListener(TeacherOwnerAttendanceActivity.this);
					pop.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
				}
			}
		});
		// A missing or empty MONTH extra falls back to Tools.getNowTimeMonth2(), so getHttpData
		// does not get null from here.
		if(TextUtils.isEmpty(month)){
			month=Tools.getNowTimeMonth2();
		}
		getHttpData(month);
	}
	
	
	/***
	 * 获取老师出勤率信息
	 */
	protected void getHttpData(String month) {
		// Stored first so later reloads use the chosen month; for the title, a year-month value
		// has its dash replaced by 年 and 月 appended before the rest of the text.
		this.month=month;
		titleView.setText(this.month.replace("-", "年")+"月老师出勤率");
		progressDialog.show();
		SchoolUserAttendListHttp.SchoolUserAttendList(month,teacherId,new SchoolUserAttendListHttp.IHttpListener() {
			@Override
			public void success(String result) {
				// Old rows are dropped before parsing, so a reply without the array, or with an
				// empty one, leaves an empty list; a JSONException part-way keeps the rows added
				// so far, and the refresh and dialog dismissal below still run.
				dataList.clear();
				JSONObject json;
				try {
					json = new JSONObject(result);
					JSONArray jsonArray=json.optJSONArray("SchhoolTeacheattends");
					for(int i=0;jsonArray!=null&&i<jsonArray.length();i++){
						SchoolTeacherMap map =new SchoolTeacherMap();
						map.teacherName=jsonArray.optJSONObject(i).optString("Name");
						map.AmStartTime=jsonArray.optJSONObject(i).optString("AmStartTime");
						map.AmStartStatus=jsonArray.optJSONObject(i).optString("AmStartStatus");
						map.PmEndTime=jsonArray.optJSONObject(i).optString("PmEndTime");
						map.PmEndStatus=jsonArray.optJSONObject(i).optString("PmEndStatus");
						dataList.add(map);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				adapter.notifyDataSetChanged();
				progressDialog.dismiss();
			}
			
			@Override
			public void fail(String result) {
				// On failure the previous rows stay on screen and only the returned message is
				// shown.
				progressDialog.dismiss();
				showToast(result);
			}
		});
	}


	@Override
	public void chooseMonthListener(String month) {
		getHttpData(month);
	}
	public class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter() {
			mInflater = LayoutInflater
					.from(TeacherOwnerAttendanceActivity.this.getApplicationContext());
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.teacher_owner_attendance_activity_listview_item,
					null);
			holder.teacherName = (TextView) convertView
					.findViewById(R.id.teacher_owner_attendance_activity_listview_item_name);
			holder.AmStartTime = (TextView) convertView
					.findViewById(R.id.teacher_owner_attendance_activity_listview_item_AmStartTime);
			holder.PmEndTime = (TextView) convertView
					.findViewById(R.id.teacher_owner_attendance_activity_listview_item_PmEndTime);
			holder.teacherName.setText(dataList.get(position).teacherName);
			holder.AmStartTime.setText(dataList.get(position).AmStartStatus+"("+dataList.get(position).AmStartTime+")");
			holder.PmEndTime.setText(dataList.get(position).PmEndStatus+"("+dataList.get(position).PmEndTime+")");
			return convertView;
		}

		class ViewHolder {
			protected TextView teacherName;
			protected TextView AmStartTime;
			protected TextView PmEndTime;
		}
	}

	/**
	 * One parsed row; optString gives an empty string for any absent key, so no field is null
	 * after parsing.
	 */
	protected class SchoolTeacherMap {
		public String teacherName;
		public String AmStartStatus;
		public String AmStartTime;
		public String PmEndTime;
		public String PmEndStatus;
		
	}

	/**
	 * Intent extra keys read in onCreate.
	 */
	public static final String TEACHER_ID = "teacherId";
	public static final String MONTH = "month";
}
