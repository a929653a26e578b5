/*
 * Shows each student's leave record for one class and month. Intent extras can supply the class
 * id, month, class name, organisation and a ready JSON array of leave students. Missing values
 * fall back to the current month, the user's organisation and the teacher's own class. If the JSON
 * array was passed in it is rendered directly; otherwise getHttpData fetches it through
 * GeSchoolLeaveHttp. Both paths end in setListData, which rebuilds list and sets the title, and
 * the month picker re-enters getHttpData.
 */
package com.peltavik.activity.Statistics;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.peltavik.http.util.GeSchoolLeaveHttp;
import com.peltavik.http.util.SemesterMonthHttp;
import com.peltavik.lib.db.util.SemesterMonthInfo;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.popupwindow.ChooseMonthPopWindow;
import com.peltavik.util.Tools;
import com.peltavik.util.UserData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级请假统计页面
 *
 */
public class LeaveClassStatisticsActivity extends BaseActivity implements ChooseMonthPopWindow.IChooseMonthListener {
	/**
	 * Intent extra keys that callers use to pass the class, month, name and pre-fetched leave
	 * data.
	 */
	public static final String LEAVE_STUDENTS = "leave_students";
	public static final String TIME_TYPE = "time";
	public static final String CLASS_ID_TYPE = "class_id";
	public static final String CLASS_NAME = "class_name";

	/**
	 * classId is -1 when its extra is absent; OrganizationId is read with the literal key "org_id"
	 * and defaults to 0.
	 */
	private int classId, OrganizationId;
	private String month, LeaveStudents, className;
	private RelativeLayout backLayout;
	private ImageView nextImg;
	private TextView titleView;
	private RelativeLayout nextLayout;
	private ArrayList<StudentsMap> list;
	private ListView listView;
	private MyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leave_class_statistics_activity);
		classId = getIntent().getIntExtra(CLASS_ID_TYPE, -1);
		month = getIntent().getStringExtra(TIME_TYPE);
		className = getIntent().getStringExtra(CLASS_NAME);
		LeaveStudents = getIntent().getStringExtra(LEAVE_STUDENTS);
		OrganizationId = getIntent().getIntExtra("org_id", 0);
		
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleView = (TextView) findViewById(R.id.title_text);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		nextImg = (ImageView) findViewById(R.id.title_next_image);
		nextImg.setImageResource(R.drawable.title_data_icon);

		listView = (ListView) findViewById(R.id.leave_class_statistics_activity_listview);

		list = new ArrayList<LeaveClassStatisticsActivity.StudentsMap>();

		adapter = new MyAdapter();
		listView.setAdapter(adapter);

		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// 选择月份
		nextLayout.setVisibility(View.VISIBLE);
		nextLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SemesterMonthInfo.read() == null) {
					showToast("没有可以选择的月份");
					SemesterMonthHttp.getSemesterMon();
				} else {
					ChooseMonthPopWindow pop = new ChooseMonthPopWindow(LeaveClassStatisticsActivity.this);
					pop.setChooseMonthListener(LeaveClassStatisticsActivity.this);
					pop.showAtLocation(titleView, 0x50, 0, 0);
				}
			}
		});
		// Fallbacks are applied after the views are bound and before any loading.
		if (TextUtils.isEmpty(month)) {
			month = Tools.getNowTimeMonth2();
		}
		if (OrganizationId == 0) {
			OrganizationId = UserData.getInstance().getUserInfo().OrganizationId;
		}
		// A class id below 1 counts as missing and is replaced by the teacher's class. If that is
		// still below 1, nothing loads and the title stays unset.
		if (classId < 1) {
			classId = UserInfo.read().TeacherClassId;
		}
		if (classId >= 1) {
			// Passed-in JSON skips the first network request; later month choices still fetch.
			if (TextUtils.isEmpty(LeaveStudents)) {
				getHttpData(month);
			} else {
				setListData(LeaveStudents);
			}
		}
	}

	/**
	 * 获取数据
	 */
	protected void getHttpData(String yearMonth) {
		// An empty month falls back to the current month, as in onCreate.
		if (TextUtils.isEmpty(yearMonth)) {
			yearMonth = Tools.getNowTimeMonth2();
		}
		// Normalised so the title concatenation in setListData does not print "null".
		if (TextUtils.isEmpty(className)) {
			className = "";
		}
		// Stored before the request so that the title built in setListData names this month.
		month = yearMonth;
		progressDialog.show();
		new GeSchoolLeaveHttp().getSchoolLeave(yearMonth, classId, new GeSchoolLeaveHttp.IGetLaveHttpListener() {

			@Override
			public void success(ArrayList<GeSchoolLeaveHttp.SchoolLeaveDataMap> schoolLeaveList) {
				progressDialog.dismiss();
				// Only the first entry's LeaveStudents is used. An empty result leaves the
				// previous rows and title unchanged.
				if (schoolLeaveList.isEmpty() == false) {
					setListData(schoolLeaveList.get(0).LeaveStudents);
				}
			}

			@Override
			public void fail(String result) {
				progressDialog.dismiss();
				showToast(result);
			}
		});
	}

	@Override
	public void chooseMonthListener(String month) {
		getHttpData(month);
	}

	/**
	 * Clears first. If the string is not a JSON array, the list stays empty, but the title is
	 * still updated.
	 */
	private void setListData(String data) {
		list.clear();
		try {
			JSONArray array = new JSONArray(data);
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.optJSONObject(i);
				StudentsMap map = new StudentsMap();
				map.data = json.optString("LeaveDays");
				map.leaveTimes = json.optString("Leaves");
				map.name = json.optString("StudentName");
				list.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// For a month "Y-M" and class name "一班" the title becomes "Y年M月一班请假统计".
		titleView.setText(month.replace("-", "年") + "月" + className + "请假统计");
		adapter.notifyDataSetChanged();
	}

	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: the holder is stored in the view's tag on first inflation and
			// fetched back on reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(LeaveClassStatisticsActivity.this).inflate(R.layout.leave_class_statistics_listview_item, null);
				holder.name = (TextView) convertView.findViewById(R.id.leave_class_statistics_listview_item_name);
				holder.times = (TextView) convertView.findViewById(R.id.leave_class_statistics_listview_item_times);
				holder.data = (TextView) convertView.findViewById(R.id.leave_class_statistics_listview_item_data);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(list.get(position).name);
			holder.times.setText(list.get(position).leaveTimes);
			holder.data.setText(list.get(position).data);
			return convertView;
		}

		class ViewHolder {
			private TextView name;
			private TextView times;
			private TextView data;
		}
	}

	/**
	 * One row: student name, leave count (Leaves) and leave days (LeaveDays), kept as the strings
	 * from the JSON.
	 */
	class StudentsMap {
		private String name;
		private String leaveTimes;
		private String data;
	}

}
