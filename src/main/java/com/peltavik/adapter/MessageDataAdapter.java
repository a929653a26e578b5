/*
 * Shows sent-message statistics as list rows of title, type, sender and send time. Each row's four
 * text views are found once and kept in a ViewHolder as the view's tag. On every getView call they
 * are refilled from the MessageMap at that position.
 */
package com.peltavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavik.activity.R;
import com.peltavik.activity.Statistics.MessageDataActivity;
import com.peltavik.util.Tools;

import java.util.ArrayList;

// 信息统计 列表适配器：标题、类型、发送人、发送时间
public class MessageDataAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MessageDataActivity.MessageMap> list;

	public MessageDataAdapter(Context context, ArrayList<MessageDataActivity.MessageMap> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.message_data_listview_item, null);
			// 行的控件与园内通知列表同名
			holder.title = (TextView) convertView.findViewById(R.id.message_data_listview_item_title);
			// Bold is set on the paint once per inflated row, so recycled rows keep it without
			// setting it again.
			holder.title.getPaint().setFakeBoldText(true);
			holder.type = (TextView) convertView.findViewById(R.id.message_data_listview_item_type);
			holder.name = (TextView) convertView.findViewById(R.id.message_data_listview_item_name);
			holder.time = (TextView) convertView.findViewById(R.id.message_data_listview_item_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessageDataActivity.MessageMap map = list.get(position);
		// Only the title passes through Tools.decodeUnicode before display; the other fields show
		// as received.
		holder.title.setText(Tools.decodeUnicode(map.title));
		holder.type.setText(map.type);
		// SendPhone 是发送人的显示名
		holder.name.setText(map.sendPhone);
		// Every T in the send time becomes a space, so a date and time joined by T display as two
		// separate parts.
		holder.time.setText(map.sendTime.replace("T", " "));
		return convertView;
	}

	class ViewHolder {
		private TextView title;
		private TextView type;
		private TextView name;
		private TextView time;
	}
}
