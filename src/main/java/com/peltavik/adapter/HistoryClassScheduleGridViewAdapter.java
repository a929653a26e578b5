/*
 * Lists past schedules in a grid, one text cell per DataMap, showing only the part of each entry's
 * data string before the first T. A value with no T shows whole, and one that starts with T shows
 * empty. The cell's TextView is cached as the view's tag on first inflation, and its text is
 * rewritten on each getView call.
 */
package com.peltavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavik.activity.ClassesSchedule.HistoryClassScheduleActivity;
import com.peltavik.activity.R;

import java.util.ArrayList;

// 课程表历史记录 网格适配器，每格显示课程表日期
public class HistoryClassScheduleGridViewAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<HistoryClassScheduleActivity.DataMap> list;

	public HistoryClassScheduleGridViewAdapter(Context context,
			ArrayList<HistoryClassScheduleActivity.DataMap> list) {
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
		TextView textView;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_history_class_schedule_item, null);
			textView = (TextView) convertView.findViewById(R.id.gridview_history_class_schedule_item_text);
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}
		// 只显示日期部分，如 2016-03-07T00:00:00 显示 2016-03-07
		textView.setText(list.get(position).data.split("T")[0]);
		return convertView;
	}
}
