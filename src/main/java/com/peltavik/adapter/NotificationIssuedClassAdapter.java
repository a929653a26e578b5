/*
 * Lists parents for a class notice, each with a check box. Tapping a row flips that entry's
 * isCheck flag, redraws the list, and tells the listener whether every entry is now checked. Check
 * state lives in the NotificationIssuedClassMap entries rather than in the views, so each row's
 * box is set from the data every time it is drawn.
 */
package com.peltavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.peltavik.activity.R;
import com.peltavik.util.NotificationIssuedClassMap;

import java.util.ArrayList;

// 发班级通知：选择家长 适配器，点一行切换选中
public class NotificationIssuedClassAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<NotificationIssuedClassMap> list;
	private IItemOnClickListener listener;

	public NotificationIssuedClassAdapter(Context context, ArrayList<NotificationIssuedClassMap> list,
			IItemOnClickListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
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
		// map is final so the row's click listener can capture it. The listener is set again on
		// each call, so a recycled row always toggles the entry it currently shows.
		final NotificationIssuedClassMap map = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.notification_issued_class_item, null);
			// 行的控件与园内通知的学生行同名
			holder.layout = convertView.findViewById(R.id.notification_issued_class_item_layout);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.notification_issued_class_item_checkbox);
			holder.name = (TextView) convertView.findViewById(R.id.notification_issued_class_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 学生名(关系)，如 张三(妈妈)
		holder.name.setText(map.getName() + "(" + map.getParents() + ")");
		holder.checkBox.setChecked(map.getIsCheck());
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				map.setIsCheck(!map.getIsCheck());
				notifyDataSetChanged();
				// After each toggle the whole list is scanned, stopping at the first unchecked
				// entry. isAllCheck stays true only if no entry is unchecked.
				boolean isAllCheck = true;
				for (NotificationIssuedClassMap item : list) {
					if (!item.getIsCheck()) {
						isAllCheck = false;
						break;
					}
				}
				listener.onClick(isAllCheck);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private View layout;
		private CheckBox checkBox;
		private TextView name;
	}

	public interface IItemOnClickListener {
		void onClick(boolean isAllCheck);
	}
}
