/*
 * Turns each ClassAttendanceDataMap into a list row: a name and four labelled figures for days
 * expected, days attended, days absent and the attendance rate. Each row is inflated once, with
 * its five text views cached in a ViewHolder held as the view's tag. Every getView call rewrites
 * all five fields from the entry at that position, so recycled rows carry no stale values.
 */
package com.peltavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavik.activity.R;
import com.peltavik.http.util.GetClassAttendanceHttp;

import java.util.ArrayList;

/**
 * 班级月出勤：每个学生一行
 */
public class ClassAttendanceListViewAdapter extends BaseAdapter {

	private ArrayList<GetClassAttendanceHttp.ClassAttendanceDataMap> list;
	private Context context;

	public ClassAttendanceListViewAdapter(Context context,
			ArrayList<GetClassAttendanceHttp.ClassAttendanceDataMap> list) {
		this.list = list;
		this.context = context;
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.class_attendance_listview_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.class_attendance_listview_item_name);
			holder.haveAttendance = (TextView) convertView.findViewById(R.id.class_attendance_listview_item_have_attendance);
			holder.realAttendance = (TextView) convertView.findViewById(R.id.class_attendance_listview_item_real_attendance);
			holder.noAttendance = (TextView) convertView.findViewById(R.id.class_attendance_listview_item_no_attendance);
			holder.attendance = (TextView) convertView.findViewById(R.id.class_attendance_listview_item_attendance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		GetClassAttendanceHttp.ClassAttendanceDataMap map = list.get(position);
		holder.name.setText(map.name);
		// haveAttend 是应出勤，realAttend 是实出勤
		holder.haveAttendance.setText("应出勤：" + map.haveAttend + "天");
		// Each day count gets the unit 天 appended: realAttend 20 becomes "实出勤：20天".
		holder.realAttendance.setText("实出勤：" + map.realAttend + "天");
		holder.noAttendance.setText("缺勤：" + map.noAttend + "天");
		// The rate gets no unit appended and shows exactly as the map holds it.
		holder.attendance.setText("出勤率：" + map.attendance);

		return convertView;
	}

	class ViewHolder {
		private TextView name;
		private TextView haveAttendance;
		private TextView realAttendance;
		private TextView noAttendance;
		private TextView attendance;
	}

}
