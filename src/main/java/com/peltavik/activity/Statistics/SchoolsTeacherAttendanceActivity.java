/*
 * Shows, for one month, a list of schools with their teachers' attendance totals, and opens a
 * per-school detail screen when a row is tapped. onCreate wires the title bar, the list and its
 * handlers, then loads the current month through getHttpData. Picking a month in the popup comes
 * back through chooseMonthListener, which calls getHttpData again. getHttpData stores the month in
 * a shared field, rebuilds dataList from the response and refreshes the adapter, which reads
 * dataList directly. The stored month goes to the detail screen along with the tapped school's id
 * and name.
 */
package com.peltavik.activity.Statistics;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.http.util.SchoolUserAttendanceListHttp;
import com.peltavik.http.util.SemesterMonthHttp;
import com.peltavik.lib.db.util.SemesterMonthInfo;
import com.peltavik.popupwindow.ChooseMonthPopWindow;
import com.peltavik.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投资人查看幼儿园老师考勤
 * */
public class SchoolsTeacherAttendanceActivity extends BaseActivity implements ChooseMonthPopWindow.IChooseMonthListener {

	private RelativeLayout backLayout;
	private TextView titleView;
	private RelativeLayout nextLayout;
	private ImageView nextImg;
	private ListView listView;
	/**
	 * Month of the latest request. It is set before the response arrives and is reused for the
	 * title and for the detail screen's extras.
	 */
	private String month;
	/**
	 * Rows shared by the adapter and the item click handler, so a list position indexes straight
	 * into this list. It is cleared and refilled on each successful response.
	 */
	private ArrayList<SchoolTeacherMap> dataList;
	private MyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.schools_teacher_attendance_activity);
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleView = (TextView) findViewById(R.id.title_text);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		nextImg = (ImageView) findViewById(R.id.title_next_image);
		nextImg.setImageResource(R.drawable.title_data_icon);
		listView = (ListView) findViewById(R.id.attendance_activity_listview);

		// The list is created empty before the adapter is attached, so the first layout pass shows
		// no rows until the response arrives.
		dataList = new ArrayList<>();
		adapter = new MyAdapter();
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
				// A null read means no semester months are stored yet. The request is fired so
				// that a later tap can open the popup.
				if (SemesterMonthInfo.read() == null) {
					showToast("没有可以选择的月份");
					SemesterMonthHttp.getSemesterMon();
				} else {
					ChooseMonthPopWindow pop = new ChooseMonthPopWindow(SchoolsTeacherAttendanceActivity.this);
					pop.setChooseMonthListener(SchoolsTeacherAttendanceActivity.this);
					pop.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the month of the rows on screen, so the detail screen queries the same
				// period for the tapped school.
				Intent intent = new Intent();
				intent.putExtra("month", month);
				intent.putExtra("organizationId", dataList.get(position).organizationId);
				intent.putExtra("school_name", dataList.get(position).schoolName);
				goOtherActivity(TeacherAttendanceActivity.class, intent);
			}
		});
		// The first load uses the current month, which Tools formats.
		getHttpData(Tools.getNowTimeMonth2());
	}

	protected void getHttpData(String selectedMonth) {
		month = selectedMonth;
		// Each "-" in the month becomes 年 in the title, and 月考勤统计 is appended.
		titleView.setText(month.replace("-", "年") + "月考勤统计");
		progressDialog.show();
		SchoolUserAttendanceListHttp.schoolUserAttendanceList(month, new SchoolUserAttendanceListHttp.IHttpListener() {

			@Override
			public void success(String result) {
				try {
					// optJSONArray gives null when the key is missing or is not an array. The
					// loop's null guard then leaves dataList empty, which triggers the "no data"
					// toast.
					JSONArray jsonArray = new JSONObject(result).optJSONArray("SchhoolTeacheattends");
					// The clear runs only after the JSONObject parse succeeds. On malformed text
					// the exception skips it, so the earlier rows stay on screen.
					dataList.clear();
					for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
						SchoolTeacherMap map = new SchoolTeacherMap();
						map.late = jsonArray.optJSONObject(i).optInt("late");
						map.have = jsonArray.optJSONObject(i).optInt("ShouldAttendance ");
						// Keys map crosswise: "AskForLeave" fills leave and "leave" fills
						// earlyLeave. optInt yields 0 for a missing key.
						map.leave = jsonArray.optJSONObject(i).optInt("AskForLeave");
						map.earlyLeave = jsonArray.optJSONObject(i).optInt("leave");
						map.organizationId = jsonArray.optJSONObject(i).optInt("Id");
						map.Rgregula = jsonArray.optJSONObject(i).optInt("Rgregula");
						map.schoolName = jsonArray.optJSONObject(i).optString("Name");
						dataList.add(map);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (dataList.isEmpty()) {
					showToast("没有数据");
				}
				progressDialog.dismiss();
				adapter.notifyDataSetChanged();
			}

			@Override
			public void fail(String result) {
				// On failure dataList is left as it was, so the list keeps the previous month's
				// rows.
				progressDialog.dismiss();
				showToast(result);
			}
		});
	}

	@Override
	public void chooseMonthListener(String month) {
		// Callback from ChooseMonthPopWindow with the picked month, which reloads the list and the
		// title.
		getHttpData(month);
	}

	public class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public MyAdapter() {
			mInflater = LayoutInflater.from(getApplicationContext());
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
			// The row position serves as the id, matching the index into dataList.
			return position;
		}

		@SuppressLint({ "ViewHolder" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Every call inflates a new row and a new holder, and convertView is ignored. The
			// holder only groups the view lookups for this one call.
			ViewHolder holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.schools_teacher_attendance_activity_listview_item, null);
			holder.schoolName = (TextView) convertView.findViewById(R.id.schools_teacher_attendance_activity_listview_item_school_name);
			holder.Rgregula = (TextView) convertView.findViewById(R.id.schools_teacher_attendance_activity_listview_item_school_rgregula);
			holder.late = (TextView) convertView.findViewById(R.id.schools_teacher_attendance_activity_listview_item_school_late);
			holder.leave = (TextView) convertView.findViewById(R.id.schools_teacher_attendance_activity_listview_item_school_leave);
			holder.have = (TextView) convertView.findViewById(R.id.schools_teacher_attendance_activity_listview_item_school_have);
			holder.earlyLeave = (TextView) convertView.findViewById(R.id.schools_teacher_attendance_activity_listview_item_school_early_leave);
			holder.schoolName.setText(dataList.get(position).schoolName);
			// Days are labelled 天 and occurrences 次. For example, Rgregula 20 shows "实出勤：20天" and
			// late 3 shows "迟到：3次".
			holder.Rgregula.setText("实出勤：" + dataList.get(position).Rgregula+"天");
			holder.late.setText("迟到：" + dataList.get(position).late+"次");
			holder.leave.setText("请假：" + dataList.get(position).leave+"天");
			holder.earlyLeave.setText("早退：" + dataList.get(position).earlyLeave+"次");
			holder.have.setText("应出勤：" + dataList.get(position).have+"天");
			return convertView;
		}

		class ViewHolder {
			protected TextView schoolName, Rgregula, late, leave, earlyLeave, have;
		}
	}

	/**
	 * One school's row. Its int fields default to 0 when the matching key is absent.
	 */
	protected class SchoolTeacherMap {
		public int late;
		public int leave;
		public int earlyLeave;
		public int have;
		/**
		 * Filled from "Id" and sent as the "organizationId" extra to the detail screen.
		 */
		public int organizationId;
		public String schoolName;
		public int Rgregula;
	}
}
