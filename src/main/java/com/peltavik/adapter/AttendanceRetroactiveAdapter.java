/*
 * Fills a grid with one cell per student in the list, each cell showing only studentName. The
 * single TextView is stored as the view's tag when the cell is first inflated, so a recycled cell
 * skips findViewById and only has its text reset.
 */
package com.peltavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavik.activity.R;
import com.peltavik.fragment.AttendanceRetroactiveFragment;

import java.util.ArrayList;

// 补签：未签到学生 网格适配器，每格显示学生姓名
public class AttendanceRetroactiveAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<AttendanceRetroactiveFragment.NoSignStudentsMap> list;

	public AttendanceRetroactiveAdapter(Context context,
			ArrayList<AttendanceRetroactiveFragment.NoSignStudentsMap> list) {
		this.context = context;
		this.list = list;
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
		TextView nameText;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.attendance_retroactive_listview_item, null);
			nameText = (TextView) convertView.findViewById(R.id.attendance_retroactive_listview_item_textview);
			convertView.setTag(nameText);
		} else {
			nameText = (TextView) convertView.getTag();
		}
		// The text is set on every call, recycled cells included, so a reused cell never keeps the
		// previous student's name.
		nameText.setText(list.get(position).studentName);
		return convertView;
	}
}
