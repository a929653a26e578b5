/*
 * Binds a month grid of attendance cells. Each AttendanceMap supplies a day number and a state,
 * and each cell is a single TextView inflated fresh on every call.
 */
package com.peltavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavik.activity.R;
import com.peltavik.util.AttendanceMap;

import java.util.ArrayList;

// 考勤
public class AttendanceAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<AttendanceMap> list;
	private Context context;

	public AttendanceAdapter(Context c, ArrayList<AttendanceMap> list) {
		mInflater = LayoutInflater.from(c);
		context = c;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder = new ViewHolder();

		convertView = mInflater.inflate(R.layout.gridview_attendance_item, null);
		holder.dayTextView = (TextView) convertView.findViewById(R.id.attendance_gridview_item_day);

		// A day of 0 marks a padding cell with no date, which is shown blank. Any other day is
		// printed and coloured by its state.
		final int day = list.get(position).getDay();
		int state = list.get(position).getState();
		if (day != 0) {
			holder.dayTextView.setText(String.valueOf(day));
			// State 0 gets color_ffffff text on a color_ff263e background, and state 1 gets
			// color_666666 text on color_ffe089. Any other state keeps the layout's default
			// colours, which always apply because the view is newly inflated.
			switch (state) {
			case 0:
				holder.dayTextView.setTextColor(context.getResources().getColor(R.color.color_ffffff));
				holder.dayTextView.setBackgroundColor(context.getResources().getColor(R.color.color_ff263e));
				break;
			case 1:
				holder.dayTextView.setTextColor(context.getResources().getColor(R.color.color_666666));
				holder.dayTextView.setBackgroundColor(context.getResources().getColor(R.color.color_ffe089));
				break;
			default:
				break;
			}
		} else {
			holder.dayTextView.setText("");
			holder.dayTextView.setTextColor(context.getResources().getColor(R.color.color_666666));
			holder.dayTextView.setTextColor(context.getResources().getColor(R.color.color_f3f6f8));
		}

		return convertView;
	}

	class ViewHolder {
		protected TextView dayTextView;
	}
}
