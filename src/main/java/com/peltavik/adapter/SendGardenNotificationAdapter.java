/*
 * Drives a flattened two-level list for choosing notification recipients. Each
 * SendGardenNotificationTreeMap row is either a class header (state 1) or a student (state 2), and
 * one recycled row layout shows the matching sub-layout. A click changes the row's map and then
 * hands both the class list and the row list to SetSendGardenNotificationMap helpers, or syncs the
 * student flag itself. Every click ends with notifyDataSetChanged and IChooseListener.choose(), so
 * setListener must be called before any row can be clicked.
 */
package com.peltavik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.R;
import com.peltavik.util.SendGardenNoticeInfo;
import com.peltavik.util.SendGardenNotificationTreeMap;
import com.peltavik.util.SetSendGardenNotificationMap;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class SendGardenNotificationAdapter extends BaseAdapter {
	private Context context;
	/**
	 * These are the flattened rows the ListView shows, and their size is the row count.
	 */
	private ArrayList<SendGardenNotificationTreeMap> list;
	/**
	 * Holds the per-student records; their isCheck flags are kept in step with the student rows
	 * when those rows are clicked.
	 */
	ArrayList<SendGardenNoticeInfo> classList;
	private IChooseListener listener;

	public SendGardenNotificationAdapter(Context context,
			ArrayList<SendGardenNotificationTreeMap> list,
			ArrayList<SendGardenNoticeInfo> classList) {
		this.context = context;
		this.list = list;
		this.classList = classList;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final SendGardenNotificationTreeMap map = list.get(position);
		final ViewHolder holder;
		// Rows are recycled. The holder is built once per inflated view and kept as its tag, so
		// each case below must set every view it relies on.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.send_garden_notification_item, null);
			holder.classTextView = (TextView) convertView
					.findViewById(R.id.send_garden_notification_item_class_textview);
			holder.classCheckBox = (CheckBox) convertView
					.findViewById(R.id.send_garden_notification_item_class_checkbox);
			holder.studentTextView = (TextView) convertView
					.findViewById(R.id.send_garden_notification_item_student_textview);
			holder.studentCheckBox = (CheckBox) convertView
					.findViewById(R.id.send_garden_notification_item_student_checkbox);
			holder.classLayout = (LinearLayout) convertView
					.findViewById(R.id.send_garden_notification_item_class_layout);
			holder.studentLayout = (LinearLayout) convertView
					.findViewById(R.id.send_garden_notification_item_student_layout);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.send_garden_notification_item_class_sanjiao);
			holder.classLayoutTwo = (RelativeLayout) convertView
					.findViewById(R.id.send_garden_notification_item_class_layout_two);
			holder.classLayoutThree = (RelativeLayout) convertView
					.findViewById(R.id.send_garden_notification_item_class_layout_three);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		switch (map.getState()) {
		case 1:
			// The arrow reflects the header's expansion flag: sanjiao1 when expanded and sanjiao2
			// when collapsed.
			if (map.getIsExpansion()) {
				holder.imageView.setImageResource(R.drawable.sanjiao1);
			} else {
				holder.imageView.setImageResource(R.drawable.sanjiao2);
			}
			holder.classLayout.setVisibility(LinearLayout.VISIBLE);
			holder.studentLayout.setVisibility(LinearLayout.GONE);
			holder.classTextView.setText(map.getClassName());
			holder.classCheckBox.setChecked(map.getIsAllCheck());
			// Tapping the header area flips expansion, then passes both lists to setAdapterData
			// before the list is redrawn.
			holder.classLayoutTwo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					map.setIsExpansion(!map.getIsExpansion());
					SetSendGardenNotificationMap.setAdapterData(classList,
							list);
					notifyDataSetChanged();
					listener.choose();
				}
			});
			holder.classLayoutThree.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Tapping the check area flips the header's all-check flag.
					// setAdapterIsCheckData also receives this header map along with both lists.
					map.setIdAllCheck(!map.getIsAllCheck());
					SetSendGardenNotificationMap.setAdapterIsCheckData(
							classList, list, map);
					notifyDataSetChanged();
					listener.choose();
				}
			});
			break;
		case 2:
			holder.classLayout.setVisibility(LinearLayout.GONE);
			holder.studentLayout.setVisibility(LinearLayout.VISIBLE);
			holder.studentTextView.setText(map.getName());
			holder.studentCheckBox.setChecked(map.getIsCheck());
			// The whole student row is the click target, not only its checkbox.
			holder.studentLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					map.setIsCheck(!map.getIsCheck());
					// Copies the new flag to the first classList entry whose phoneNum matches this
					// row. Later entries with the same number are left unchanged, and with no
					// match only the row itself changes.
					for (SendGardenNoticeInfo info : classList) {
						if (info.phoneNum.equals(map.getPhoneNum())) {
							info.isCheck = map.getIsCheck();
							break;
						}
					}
					notifyDataSetChanged();
					listener.choose();
				}
			});
			break;
		// Rows with any other state keep whatever the recycled view last showed.
		default:
			break;
		}
		return convertView;
	}

	class ViewHolder {
		private TextView classTextView;
		private CheckBox classCheckBox;
		private TextView studentTextView;
		private CheckBox studentCheckBox;
		private LinearLayout classLayout;
		private LinearLayout studentLayout;
		private ImageView imageView;
		private RelativeLayout classLayoutTwo;
		private RelativeLayout classLayoutThree;
	}

	/**
	 * Called after each expansion or selection change, once the adapter has been told to refresh.
	 */
	public interface IChooseListener {
		public void choose();
	}

	public void setListener(IChooseListener listener) {
		this.listener = listener;
	}
}
