/*
 * Shows one month's attendance for a class: expected days, actual days, the monthly rate, and one
 * row per student. The class id, month, class name and organization id come from the launching
 * Intent. getHttpData is the only loader: onCreate calls it with the starting month, and
 * chooseMonthListener calls it again when a month is picked in the popup. The month field, the
 * title and the list therefore follow the last request. Tapping a student row opens that student's
 * attendance for the month currently held in month.
 */
package com.peltavik.activity.Statistics;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.activity.StudentsAttendance.TeacherLooOverkAttendanceActicity;
import com.peltavik.adapter.ClassAttendanceListViewAdapter;
import com.peltavik.http.util.GetClassAttendanceHttp;
import com.peltavik.http.util.SemesterMonthHttp;
import com.peltavik.lib.db.util.SemesterMonthInfo;
import com.peltavik.popupwindow.ChooseMonthPopWindow;
import com.peltavik.util.Tools;
import com.peltavik.util.UserData;

import java.util.ArrayList;

public class ClassAttendanceActivity extends BaseActivity implements ChooseMonthPopWindow.IChooseMonthListener {
	
	private RelativeLayout backLayout;
	private TextView titleView;
	private ListView listView;
	/**
	 * These extra names are the keys callers use to pass class id, month and class name.
	 */
	public static final String CLASS_ID_TYPE = "class_id";
	public static final String TIME_TYPE = "time";
	public static final String CLASS_NAME = "class_name";
	private int classId;
	private int OrganizationId;
	private String className;
	private ArrayList<GetClassAttendanceHttp.ClassAttendanceDataMap> list;
	private ClassAttendanceListViewAdapter adapter;
	private TextView haveText;
	private TextView realText;
	private TextView attendanceText;
	private String month;
	private RelativeLayout nextLayout;
	private ImageView nextImg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.class_attendance_activity);
		// Falls back to -1 when the caller sends no class id.
		classId = getIntent().getIntExtra(CLASS_ID_TYPE, -1);
		month = getIntent().getStringExtra(TIME_TYPE);
		className = getIntent().getStringExtra(CLASS_NAME);
		// 0 means no organization was sent; it is replaced later with the signed-in user's
		// OrganizationId.
		OrganizationId = getIntent().getIntExtra("org_id", 0);
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleView = (TextView) findViewById(R.id.title_text);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		nextImg = (ImageView) findViewById(R.id.title_next_image);
		nextImg.setImageResource(R.drawable.title_data_icon);
		listView = (ListView) findViewById(R.id.class_attendance_activity_listview);
		haveText = (TextView) findViewById(R.id.class_attendance_activity_yes);
		realText = (TextView) findViewById(R.id.class_attendance_activity_ying);
		attendanceText = (TextView) findViewById(R.id.class_attendance_activity_attendance);
		list = new ArrayList<GetClassAttendanceHttp.ClassAttendanceDataMap>();
		adapter = new ClassAttendanceListViewAdapter(this, list);
		listView.setAdapter(adapter);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		nextLayout.setVisibility(View.VISIBLE);
		nextLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null read means no semester months are stored, so the click shows a toast and
				// requests them, letting a later click show the picker.
				if (SemesterMonthInfo.read() == null) {
					showToast("没有可以选择的月份");
					SemesterMonthHttp.getSemesterMon();
				}else {
					ChooseMonthPopWindow pop = new ChooseMonthPopWindow(ClassAttendanceActivity.this);
					pop.setChooseMonthListener(ClassAttendanceActivity.this);
					pop.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// position indexes list, the same object the adapter draws, so the row and the
				// student match.
				intent.putExtra("student_id", list.get(position).studentId);
				intent.putExtra("student_name", list.get(position).name);
				// Passes the month field, which each load updates, so the detail screen opens on
				// the month on screen.
				intent.putExtra("student_time", month);
				goOtherActivity(TeacherLooOverkAttendanceActicity.class, intent);
			}
		});
		// A missing or empty TIME_TYPE extra falls back to the current month from
		// Tools.getNowTimeMonth2.
		if (TextUtils.isEmpty(month)) {
			month = Tools.getNowTimeMonth2();
		}
		if (OrganizationId == 0) {
			OrganizationId = UserData.getInstance().getUserInfo().OrganizationId;
		}
		getHttpData(month);
	}
	
	protected void getHttpData(String month){
		// Checked again because chooseMonthListener can pass any value from the popup.
		if (TextUtils.isEmpty(month)) {
			month = Tools.getNowTimeMonth2();
		}
		if (TextUtils.isEmpty(className)) {
			className = "";
		}
		// Stored before the request, so row taps use the new month even if the request fails.
		this.month = month;
		// A "YYYY-MM" value becomes "YYYY年MM月" followed by the class name; a missing class name
		// was turned into "" just above.
		titleView.setText(month.replace("-", "年")+"月"+className);
		progressDialog.show();
		new GetClassAttendanceHttp().getClassAttendance(month, classId, OrganizationId, new GetClassAttendanceHttp.IGetClassAttendanceHttpListener() {
			
			@Override
			public void fail(String result) {
				progressDialog.dismiss();
				showToast(result);
			}
			
			@Override
			public void success(ArrayList<GetClassAttendanceHttp.ClassAttendanceDataMap> datalist, String have, String real,
					String attendance) {
				progressDialog.dismiss();
				// The three summary values are shown as the strings received, after fixed Chinese
				// labels.
				haveText.setText("应出勤："+have);
				realText.setText("实出勤："+real);
				attendanceText.setText("月出勤率："+attendance);
				// clear plus addAll keeps the list object the adapter holds.
				list.clear();
				list.addAll(datalist);
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void chooseMonthListener(String month) {
		getHttpData(month);
	}
	
}
