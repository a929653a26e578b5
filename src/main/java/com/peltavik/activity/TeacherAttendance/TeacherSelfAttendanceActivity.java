/*
 * Shows one teacher's monthly attendance as a calendar grid with summary counts, defaulting to the
 * logged-in user when no teacher is passed. The field now counts months back from the current one;
 * the arrow buttons change it and call initListData, which rebuilds the TeacherMap cells for that
 * month and then calls getAttendanceHttp. The reply fills the summary labels and merges per-day
 * logs into the matching cells, after which MyAdapter redraws the grid. Tapping a day with logs
 * opens a detail popup; the header button opens the punch record screen for the same teacher,
 * month and sex.
 */
package com.peltavik.activity.TeacherAttendance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.http.util.GetTeacherSelfAttendanceHttp;
import com.peltavik.popupwindow.TeacherTodayAttendanceDetailPopWindow;
import com.peltavik.util.GetWeek;
import com.peltavik.util.Tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class TeacherSelfAttendanceActivity extends BaseActivity {
	/** 头部左侧返回控件 */
	private RelativeLayout backLayout;
	/** 头部标题控件 */
	private TextView titleView;
	/** 头部右侧下拉控件 **/
	private ImageView nextImg;
	private TextView nextText;
	/** 头部右侧下拉布局 **/
	private RelativeLayout nextLayout;
	private ImageView backTimeIcon;
	/**
	 * 下个月选择
	 */
	private ImageView nextTimeIcon;
	/**
	 * 年月
	 */
	private TextView monthTextView;
	private ArrayList<TeacherMap> list;
	/**
	 * 网格适配器
	 */
	private MyAdapter adapter;
	/**
	 * 出勤天数
	 */
	private TextView attendanceDays;
	/**
	 * 缺勤
	 */
	private TextView noAttendanceDays;
	/**
	 * 迟到早退
	 */
	private TextView lateDays;
	/**
	 * 上班时间段
	 */
	private TextView workTime;
	private GridView gridView;
	/**
	 * Months before the current one: 0 is this month, 1 last month. The arrows keep it at 0 or
	 * above because initListData hides the forward arrow at 0 or less.
	 */
	private int now = 0;
	/**
	 * Kept in step with now by initListData and passed on to the punch record screen.
	 */
	private String month = Tools.getNowTimeMonth2();
	/**被查看者**/
	private String sex;
	private int teacherId;
	private String teacherName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_self_attendance);
		teacherId = getIntent().getIntExtra("teacher_id", 0);
		teacherName = getIntent().getStringExtra("teacher_name");
		sex = getIntent().getStringExtra("sex");
		// A missing teacher_id extra reads as 0 and selects the logged-in user; an empty name
		// shows as 我 and an empty sex falls back to the user's.
		if(teacherId==0){
			teacherId=userInfo.teacherId;
		}
		if(TextUtils.isEmpty(teacherName)){
			teacherName="我";
		}
		if(TextUtils.isEmpty(sex)){
			sex=userInfo.sex;
		}
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleView = (TextView) findViewById(R.id.title_text);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		nextImg = (ImageView) findViewById(R.id.title_next_image);
		nextText = (TextView) findViewById(R.id.title_next_text);
		gridView = (GridView) findViewById(R.id.activity_teacher_self_attendance_gridview);
		attendanceDays = (TextView) findViewById(R.id.activity_teacher_self_attendance_days);
		lateDays = (TextView) findViewById(R.id.activity_teacher_self_attendance_late_days);
		noAttendanceDays = (TextView) findViewById(R.id.activity_teacher_self_attendance_no_days);
		workTime = (TextView) findViewById(R.id.activity_teacher_self_attendance_work_time);
		backTimeIcon = (ImageView) findViewById(R.id.activity_teacher_self_attendance_back_icon);
		nextTimeIcon = (ImageView) findViewById(R.id.activity_teacher_self_attendance_next_icon);
		monthTextView = (TextView) findViewById(R.id.activity_teacher_self_attendance_month);
		titleView.setText(teacherName+"的考勤");
		backLayout.setVisibility(View.VISIBLE);
		// 按下退出按钮
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		list = new ArrayList<TeacherMap>();
		adapter = new MyAdapter();
		gridView.setAdapter(adapter);
		nextLayout.setVisibility(View.VISIBLE);
		nextImg.setVisibility(View.GONE);
		nextText.setText("打卡记录");
		nextText.setVisibility(View.VISIBLE);
		// 打开打卡记录
		nextLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The punch record screen gets the month currently shown, so it follows the
				// arrows.
				Intent intent=new Intent();
				intent.putExtra("teacher_id", teacherId);
				intent.putExtra("month", month);
				intent.putExtra("sex", sex);
				goOtherActivity(TeacherSelfAttendanceDetailActivity.class,intent);
			}
		});
		backTimeIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back arrow moves one month earlier, since getMonth subtracts now months from
				// today.
				now++;
				initListData(now);
			}
		});
		nextTimeIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				now--;
				initListData(now);
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Padding cells and days without logs have a null array, so they show the toast
				// instead of the popup.
				JSONArray array = list.get(position).arrendanceArray;
				if(array!=null && array.length()!=0){
					TeacherTodayAttendanceDetailPopWindow popWindow = new TeacherTodayAttendanceDetailPopWindow(
							context);
					popWindow.setData(array);
					popWindow.showPopupWindow(nextLayout);
				}
				else{
					showToast("当天没有出勤数据");
				}

			}
		});
		// Builds the current month's grid and starts the first request.
		initListData(now);
	}

	private void getAttendanceHttp(String month) {
		progressDialog.show();
		GetTeacherSelfAttendanceHttp.getTeacherSelfAttendance(month,
				teacherId, new GetTeacherSelfAttendanceHttp.IHttpListener() {
					@Override
					public void success(String msg) {
						progressDialog.dismiss();
						JSONObject json;
						try {
							json = new JSONObject(msg);
							// Summary values are shown as sent; absent keys show as empty text via
							// optString.
							attendanceDays.setText(json
									.optString("AttendanceDays"));
							lateDays.setText("迟到早退："
									+ json.optString("LateTimes") + "天");
							noAttendanceDays.setText("缺勤："
									+ json.optString("AbsentAttendance") + "天");
							workTime.setText("上班时间段："+json.optString("OfficeHours"));
							JSONArray teacherArray = json
									.optJSONArray("AttendanceLogs");
							// Each log is matched by its day number to the cells built by
							// initListData, so the grid must exist before the reply arrives, which
							// initListData ensures by calling this last; logs whose day matches no
							// cell change nothing.
							if (teacherArray != null) {
								for (int i = 0; i < teacherArray.length(); i++) {
									int day =teacherArray.optJSONObject(i).optInt("day");
									for (TeacherMap m : list) {
										if (m.day == day) {
											m.arrendanceArray = teacherArray
													.optJSONObject(i)
													.optJSONArray(
															"dayAttendanceStates");
											m.isHolidays = teacherArray
													.optJSONObject(i)
													.optBoolean("isHolidays");
											
											m.attendanceState = teacherArray
													.optJSONObject(i)
													.optInt("Status");
										}
									}
								}
							}

						} catch (JSONException e) {
						}
						// Runs even after a parse error, so whatever labels and cells were set
						// before it still show.
						adapter.notifyDataSetChanged();
					}

					@Override
					public void fail(String result) {
						progressDialog.dismiss();
						showToast(result);
					}
				});
	}

	protected void initListData(int i) {
		// The forward arrow is hidden on the current month so the view cannot move past it.
		if (i <= 0) {
			nextTimeIcon.setVisibility(View.GONE);
		} else {
			nextTimeIcon.setVisibility(View.VISIBLE);
		}
		month = getMonth(i);
		monthTextView.setText(month.replace("-", "年") + "月");
		list.clear();
		// day - 1 blank cells come before day 1; a value of 3 from GetWeek.getWeek adds two
		// padding cells with day 0 and attendanceState -1.
		int day = GetWeek.getWeek(i);
		int maxDay = GetWeek.getCurrentMonthDay(i);
		// num is used only when i is 0, to mark today and the days after it.
		int num = GetWeek.getTodayNum();
		for (int j = 0; j < day - 1; j++) {

			TeacherMap map = new TeacherMap();
			map.day = 0;
			map.state = 0;
			map.attendanceState = -1;
			list.add(map);
		}

		for (int m = 0; m < maxDay; m++) {
			TeacherMap map = new TeacherMap();
			map.day = m + 1;
			map.state = 0;
			map.attendanceState = 0;
			// Only in the current month does today get state 1, and later days state 2 with
			// attendanceState -1, so they show no icon unless the reply sets them. Past months
			// keep state 0 and attendanceState 0, the red icon, until a log changes it.
			if (i == 0 && m + 1 == num) {
				map.state = 1;
			} else if (i == 0 && m + 1 > num) {
				map.attendanceState = -1;
				map.state = 2;
			} else {
				map.state = 0;
			}
			list.add(map);
		}
		// Draws the empty grid at once; the request fills it in when it returns.
		adapter.notifyDataSetChanged();
		getAttendanceHttp(month);
	}

	/**
	 * Returns year and month joined by a dash, without zero padding, for k months before today;
	 * with the current month January and k 1, Calendar.add rolls back to month 12 of the previous
	 * year.
	 */
	private String getMonth(int k) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		cal.add(Calendar.MONTH, -k);
		int month = cal.get(Calendar.MONTH) + 1;
		int year = cal.get(Calendar.YEAR);
		return year + "-" + month;
	}

	/**
	 * 日历网格适配器
	 * 
	 */
	public class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public MyAdapter() {

			mInflater = LayoutInflater.from(context);
		}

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
			// Every cell is inflated anew and filled from list, so a cell's look depends only on
			// its TeacherMap.
			ViewHolder holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.gridview_teacher_self_attendance_item, null);
			holder.day = (TextView) convertView
					.findViewById(R.id.gridview_teacher_self_attendance_item_day);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.gridview_teacher_self_attendance_item_icon);
			holder.dayBg = (ImageView) convertView
					.findViewById(R.id.gridview_teacher_self_attendance_item_day_bg);
			if (list.get(position).day != 0) {
				holder.day.setText(list.get(position).day + "");
			}
			// State 1 shows the highlight and replaces the number with 今; state 2 greys future
			// days; any other state uses the normal colour.
			if (list.get(position).state == 1) {
				holder.dayBg.setVisibility(View.VISIBLE);
				holder.day.setTextColor(context.getResources().getColor(
						R.color.color_ffffff));
				holder.day.setText("今");
			} else if (list.get(position).state == 2) {
				holder.dayBg.setVisibility(View.GONE);
				holder.day.setTextColor(context.getResources().getColor(
						R.color.color_999999));
			} else {
				holder.dayBg.setVisibility(View.GONE);
				holder.day.setTextColor(context.getResources().getColor(
						R.color.color_666666));
			}
			// Holiday days skip the switch, so their icon keeps the layout default. Otherwise
			// attendanceState 0 is red, 1 is green and anything else, including -1 on padding and
			// future days, gets no_back.
			if (list.get(position).isHolidays == false) {
				switch (list.get(position).attendanceState) {
				case 0:
					holder.icon.setImageResource(R.drawable.red_icon);
					break;
				case 1:
					holder.icon.setImageResource(R.drawable.green_icon);
					break;
				default:
					holder.icon.setImageResource(R.color.no_back);
					break;
				}
			}
			return convertView;
		}

		class ViewHolder {
			protected TextView day;
			protected ImageView icon;
			protected ImageView dayBg;
		}
	}

	/**
	 * One grid cell: day 0 marks padding, state drives the day text styling, attendanceState picks
	 * the icon and arrendanceArray holds that day's entries for the popup.
	 */
	protected class TeacherMap {
		public int day;
		public int attendanceState;
		public int state;
		public int id;
		public boolean isHolidays;
		public JSONArray arrendanceArray;
	}

}
