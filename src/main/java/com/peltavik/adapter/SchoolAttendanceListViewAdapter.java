/*
 * Lists per-class attendance figures from GeSchoolAttendanceHttp.SchoolAttendanceDataMap entries,
 * one row per class, with a fixed label before each value. Rows are recycled through a ViewHolder
 * kept in the view's tag, and getView only reads the list, never changes it.
 */
package com.peltavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavik.activity.R;
import com.peltavik.http.util.GeSchoolAttendanceHttp;

import java.util.ArrayList;

public class SchoolAttendanceListViewAdapter extends BaseAdapter {

	private ArrayList<GeSchoolAttendanceHttp.SchoolAttendanceDataMap> list;
	private Context context;

	public SchoolAttendanceListViewAdapter(Context context,
			ArrayList<GeSchoolAttendanceHttp.SchoolAttendanceDataMap> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.school_attendance_listview_item, null);
			holder.className = (TextView) convertView.findViewById(R.id.school_attendance_listview_item_class_name);
			holder.teacherName = (TextView) convertView.findViewById(R.id.school_attendance_listview_item_teacher_name);
			holder.realAttendance = (TextView) convertView.findViewById(R.id.school_attendance_listview_item_real_attendance);
			holder.haveAttendance = (TextView) convertView.findViewById(R.id.school_attendance_listview_item_have_attendance);
			holder.attendance = (TextView) convertView.findViewById(R.id.school_attendance_listview_item_attendance);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.className.setText(list.get(position).className);
		// Each value gets a fixed label in front, and string concatenation turns a null value into
		// the text "null".
		holder.teacherName.setText("班主任："+list.get(position).teacherName);
		// The view named realAttendance receives haveAttend under the expected-days label, and
		// haveAttendance receives realAttend under the actual-days label. Edits here must follow
		// the labels, not the view names.
		holder.realAttendance.setText("应出勤："+list.get(position).haveAttend+"天");
		holder.haveAttendance.setText("实出勤："+list.get(position).realAttend+"天");
		// The rate is shown as given, with no unit or percent sign added.
		holder.attendance.setText("出勤率："+list.get(position).attendance);

		return convertView;
	}

	/**
	 * Caches the five text views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		private TextView className;
		private TextView teacherName;
		private TextView realAttendance;
		private TextView haveAttendance;
		private TextView attendance;
	}

}
