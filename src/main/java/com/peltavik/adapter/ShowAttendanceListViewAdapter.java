/*
 * Shows attendance notifications, one row per SaveNotificationInfo, grouped under date headers.
 * getSectionForPosition returns a row's date string, and getPositionForSection finds the first row
 * with that date; a header appears only where the two positions meet. Each row also loads a photo
 * with the shared ImageLoader, picks an arrival or departure icon from the Context text, and
 * prints the receive time, card number, name and class.
 */
package com.peltavik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.R;
import com.peltavik.lib.db.util.SaveNotificationInfo;
import com.peltavik.util.GetDisplayImageOptions;

import java.util.ArrayList;

public class ShowAttendanceListViewAdapter extends BaseAdapter {
	private ArrayList<SaveNotificationInfo> list;
	private Context context;

	public ShowAttendanceListViewAdapter(Context context,
			ArrayList<SaveNotificationInfo> list) {
		this.list = list;
		this.context = context;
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
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.show_attendance_listview_item, null);
			holder.dataText = (TextView) convertView
					.findViewById(R.id.shwo_attendance_listview_item_data_text);
			holder.weekText = (TextView) convertView
					.findViewById(R.id.shwo_attendance_listview_item_week_text);
			holder.cext = (TextView) convertView
					.findViewById(R.id.shwo_attendance_listview_item_context_text);
			holder.time = (TextView) convertView
					.findViewById(R.id.shwo_attendance_listview_item_time_text);
			holder.receiveText = (TextView) convertView
					.findViewById(R.id.shwo_attendance_listview_item_receivetime_text);
			holder.dataLayout = (LinearLayout) convertView
					.findViewById(R.id.shwo_attendance_listview_item_data_time_layout);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.shwo_attendance_listview_item_name_text);
			holder.classText = (TextView) convertView
					.findViewById(R.id.shwo_attendance_listview_item_classname_text);
			holder.cardNumText = (TextView) convertView
					.findViewById(R.id.shwo_attendance_listview_item_carnum_text);
			holder.image = (ImageView) convertView
					.findViewById(R.id.shwo_attendance_listview_item_image);
			holder.inOrOutImage = (ImageView) convertView
					.findViewById(R.id.shwo_attendance_listview_item_inorour_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String section = getSectionForPosition(position);
		int position1 = getPositionForSection(section);
		// Example: dates [A, A, B] give first positions 0, 0 and 2, so headers show on rows 0 and
		// 2 only. Equal dates that are not adjacent still get just one header, at the first
		// occurrence.
		if (position1 == position) {
			holder.dataLayout.setVisibility(View.VISIBLE);
			// Shows the text after the first 年 character. If that character is missing, indexOf
			// returns -1 and the whole string is kept.
			holder.dataText.setText(list.get(position).data
					.substring(list.get(position).data.indexOf("年") + 1));
			holder.weekText.setText(list.get(position).week);
		} else {
			holder.dataLayout.setVisibility(View.GONE);
		}

		// The placeholder is set first, so a recycled view does not show the previous row's photo
		// while the new one loads.
		holder.image.setImageResource(R.drawable.image);
		if (!TextUtils.isEmpty(list.get(position).imgUrl)) {
			ImageLoader.getInstance().displayImage(
					list.get(position).imgUrl.trim(),
					holder.image,
					GetDisplayImageOptions.getOptions());
		} else {
			// Rows with no image URL get a separate fallback drawable.
			holder.image.setImageResource(R.drawable.image1);
		}

		// The list entry is overwritten with its display text, so later calls match that text
		// as well and still set the icon on a recycled view.
		if (list.get(position).Context.equals("离园")
				|| list.get(position).Context.equals("离校")) {
			holder.inOrOutImage.setImageResource(R.drawable.out_school_icon2);
			list.get(position).Context = "离校";
		} else if (list.get(position).Context.equals("入园")
				|| list.get(position).Context.equals("到校")) {
			holder.inOrOutImage.setImageResource(R.drawable.in_school_icon2);
			list.get(position).Context = "到校";
		}
		// For a Context value other than the four matched ones, the icon keeps whatever the
		// recycled view last showed.
		holder.cext.setText(list.get(position).Context);
		holder.time.setText(list.get(position).time);
		// The cut index is taken from the receiveTime of the date's first row (position1) and
		// applied to this row's receiveTime. With no '-' in that string, the index is 0 and the
		// full value shows.
		holder.receiveText
				.setText("接收时间："
						+ list.get(position).receiveTime
								.substring(list.get(position1).receiveTime
										.indexOf("-") + 1));
		holder.cardNumText.setText("卡号：" + list.get(position).cardId);
		holder.nameText.setText("姓名：" + list.get(position).name);
		holder.classText.setText("班级：" + list.get(position).className);

		return convertView;
	}

	/**
	 * A linear scan that returns the first index whose date equals the argument, or -1 if none
	 * does. It runs once per bind.
	 */
	public int getPositionForSection(String sectionIndex) {
		for (int i = 0; i < list.size(); i++) {
			SaveNotificationInfo data = list.get(i);
			if (data.data.equals(sectionIndex)) {
				return i;
			}
		}
		return -1;
	}

	public String getSectionForPosition(int position) {
		String data = list.get(position).data;
		return data;
	}

	class ViewHolder {
		private TextView dataText;
		private TextView weekText;
		private TextView cext;
		private TextView time;
		private TextView receiveText;
		private LinearLayout dataLayout;
		private ImageView image;
		private TextView nameText;
		private TextView classText;
		private TextView cardNumText;
		private ImageView inOrOutImage;

	}

}
