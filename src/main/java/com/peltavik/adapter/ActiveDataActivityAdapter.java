/*
 * Feeds a list view with one row per ActiveMap entry, showing a rank, the nickname, total login
 * days and count, and the last login time. getView inflates a row only when the list offers no
 * recycled view, keeps its four text views in a ViewHolder stored as the view's tag, and refills
 * all four from list.get(position) on every call, so a reused row never keeps old values.
 */
package com.peltavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavik.activity.R;
import com.peltavik.activity.Statistics.ActiveDataActivity;

import java.util.ArrayList;

// 活跃度统计 适配器：序号、昵称、登录天数/次数、最后登录时间
public class ActiveDataActivityAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ActiveDataActivity.ActiveMap> list;

	public ActiveDataActivityAdapter(Context context, ArrayList<ActiveDataActivity.ActiveMap> list) {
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_activity_active_data_item, null);
			holder.index = (TextView) convertView.findViewById(R.id.active_activity_data_listview_item_index);
			holder.name = (TextView) convertView.findViewById(R.id.active_activity_data_listview_item_Name);
			holder.day = (TextView) convertView.findViewById(R.id.active_activity_data_listview_item_day);
			holder.lastLogin = (TextView) convertView.findViewById(R.id.active_activity_data_listview_item_last_login);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ActiveDataActivity.ActiveMap map = list.get(position);
		// The rank is position plus one, so the first row shows 1 rather than 0.
		holder.index.setText(String.valueOf(position + 1));
		holder.name.setText(map.nickname);
		// Days and count are joined into one label: totalDay 12 and totalCs 30 give "12天/30次".
		holder.day.setText(map.totalDay + "天/" + map.totalCs + "次");
		// 服务器时间形如 2016-03-01T08:30:00
		holder.lastLogin.setText(map.lastLoginDate.replace("T", " "));
		return convertView;
	}

	class ViewHolder {
		private TextView index;
		private TextView name;
		private TextView day;
		private TextView lastLogin;
	}
}
