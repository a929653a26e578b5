/*
 * Shows each recipient of a message as a grid cell with a head image, a nickname and a read state.
 * The head image address comes from HeadimgFactory, and the state is chosen from the receivetime
 * and reader fields of the PeopleMap. The three views are found once per inflated cell and cached
 * in a ViewHolder on the tag.
 */
package com.peltavik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.R;
import com.peltavik.activity.Statistics.MessageDataDetailActivity;
import com.peltavik.factory.headImg.HeadimgFactory;
import com.peltavik.util.GetDisplayImageOptions;

import java.util.ArrayList;

// 消息接收人 网格适配器：头像、昵称和阅读状态
public class MessageDataDetailGridViewAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MessageDataDetailActivity.PeopleMap> list;

	public MessageDataDetailGridViewAdapter(Context context, ArrayList<MessageDataDetailActivity.PeopleMap> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.message_data_detail_gridview_item, null);
			holder.headImg = (ImageView) convertView.findViewById(R.id.message_data_detail_gridview_item_headimg);
			holder.name = (TextView) convertView.findViewById(R.id.message_data_detail_gridview_item_name);
			holder.state = (TextView) convertView.findViewById(R.id.message_data_detail_gridview_item_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The address ImageLoader loads is whatever HeadimgFactory returns for the entry's stored
		// headImg.
		MessageDataDetailActivity.PeopleMap map = list.get(position);
		// 没有头像时显示默认头像
		ImageLoader.getInstance().displayImage(HeadimgFactory.getHeadImg("").getHeadImg(null, map.headImg),
				holder.headImg, GetDisplayImageOptions.getOptions());
		holder.name.setText(map.nickname);
		// 没有接收时间为未收到，有阅读时间为已阅，否则未阅
		if (TextUtils.isEmpty(map.receivetime)) {
			// Receive time is tested first, so an entry with a reader value but no receive time
			// still shows 未收到. With receivetime set and reader empty the cell shows 未阅; with both
			// set it shows 已阅.
			holder.state.setText("未收到");
		} else if (!TextUtils.isEmpty(map.reader)) {
			holder.state.setText("已阅");
		} else {
			holder.state.setText("未阅");
		}
		return convertView;
	}

	class ViewHolder {
		private ImageView headImg;
		private TextView name;
		private TextView state;
	}
}
