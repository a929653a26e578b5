/*
 * Fills one row per teacher with a name and fifteen counters: Send, Review and Great for today,
 * yesterday, this week, last week and this month. Each value is copied from the matching
 * TeacherMap field into its own TextView. The adapter keeps the caller's list by reference and has
 * no other state. A change to that list shows only after the caller calls notifyDataSetChanged.
 */
package com.peltavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavik.activity.R;
import com.peltavik.activity.Statistics.HomeCricleStatisticsActivity;

import java.util.ArrayList;

public class HomeCricleStatisticsDataAdapter extends BaseAdapter{
	private ArrayList<HomeCricleStatisticsActivity.TeacherMap> list = null;
	private Context context = null;
	/**
	 * The list is stored without a null check. The caller must pass a non-null list, because
	 * getCount dereferences it on the first layout.
	 */
	public HomeCricleStatisticsDataAdapter(Context context,ArrayList<HomeCricleStatisticsActivity.TeacherMap> list){
		this.list = list;
		this.context = context;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are bound from list by position; getItem returns null rather than the TeacherMap.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The sixteen findViewById lookups run only when a row is first inflated. A recycled row
		// gets the same TextViews back from the ViewHolder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.home_cricle_statistics_data_listview_item, null);
			holder.name = (TextView)convertView.findViewById(R.id.home_cricle_statistics_data_detail_listview_item_name);
			holder.todaySend = (TextView)convertView.findViewById(R.id.home_cricle_statistics_data_detail_listview_item_todaySend);
			holder.todayReview= (TextView)convertView.findViewById(R.id.home_cricle_statistics_data_detail_listview_item_todayReview);
			holder.todayGreat= (TextView)convertView.findViewById(R.id.home_cricle_statistics_data_detail_listview_item_todayGreat);
			holder.yesterdaySend= (TextView)convertView.findViewById(R.id.home_cricle_statistics_data_detail_listview_item_yesterdaySend);
			holder.yesterdayReview= (TextView)convertView.findViewById(R.id.home_cricle_statistics_data_detail_listview_item_yesterdayReview);
			holder.yesterdayGreat= (TextView)convertView.findViewById(R.id.home_cricle_statistics_data_detail_listview_item_yesterdayGreat);
			holder.monthSend= (TextView)convertView.findViewById(R.id.home_cricle_statistics_data_detail_listview_item_monthSend);
			holder.monthReview= (TextView)convertView.findViewById(R.id.home_cricle_statistics_data_detail_listview_item_monthReview);
			holder.monthGreat= (TextView)convertView.findViewById(R.id.home_cricle_statistics_data_detail_listview_item_monthGreat);
			holder.lastWeekSend= (TextView)convertView.findViewById(R.id.home_cricle_statistics_data_detail_listview_item_last_weekSend);
			holder.lastWeekReview= (TextView)convertView.findViewById(R.id.home_cricle_statistics_data_detail_listview_item_last_weekReview);
			holder.lastWeekGreat= (TextView)convertView.findViewById(R.id.home_cricle_statistics_data_detail_listview_item_last_weekGreat);
			holder.weekSend= (TextView)convertView.findViewById(R.id.home_cricle_statistics_data_detail_listview_item_weekSend);
			holder.weekReview= (TextView)convertView.findViewById(R.id.home_cricle_statistics_data_detail_listview_item_weekReview);
			holder.weekGreat= (TextView)convertView.findViewById(R.id.home_cricle_statistics_data_detail_listview_item_weekGreat);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// All sixteen views are rewritten on every bind, so a recycled row never keeps another
		// teacher's numbers. The week and last-week views are set in a different order than they
		// were looked up, but each still receives its matching field.
		holder.name.setText(list.get(position).name);
		holder.todaySend.setText(list.get(position).todaySend);
		holder.todayReview.setText(list.get(position).todayReview);
		holder.todayGreat.setText(list.get(position).todayGreat);
		holder.yesterdaySend.setText(list.get(position).yesterdaySend);
		holder.yesterdayReview.setText(list.get(position).yesterdayReview);
		holder.yesterdayGreat.setText(list.get(position).yesterdayGreat);
		holder.monthSend.setText(list.get(position).monthSend);
		holder.monthReview.setText(list.get(position).monthReview);
		holder.monthGreat.setText(list.get(position).monthGreat);
		holder.weekGreat.setText(list.get(position).weekGreat);
		holder.weekReview.setText(list.get(position).weekReview);
		holder.weekSend.setText(list.get(position).weekSend);
		holder.lastWeekGreat.setText(list.get(position).lastWeekGreat);
		holder.lastWeekReview.setText(list.get(position).lastWeekReview);
		holder.lastWeekSend.setText(list.get(position).lastWeekSend);
		return convertView;
	}
	
	/**
	 * Holds the row's TextViews so binding avoids repeated view lookups.
	 */
	class ViewHolder{
		private TextView name,todaySend,todayReview,todayGreat,yesterdaySend,yesterdayReview,yesterdayGreat,monthSend,monthReview,monthGreat,lastWeekSend,
			lastWeekReview,lastWeekGreat,weekSend,weekReview,weekGreat;
	}
}
