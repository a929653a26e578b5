/*
 * Lists students' attendance records, one row per student with a name and up to six check-in
 * slots, map1 through map6. Each slot carries a time, a kind code and an optional photo path. Rows
 * are recycled through a ViewHolder stored as the view's tag, so every bind has to set the text
 * and visibility of each slot it touches. A slot's label is its time followed by the arrival or
 * departure word from getMsg. Tapping a slot's layout passes its photo path to goOtherActivity,
 * which opens the image pager only when a path is present.
 */
package com.peltavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltavik.activity.ImagePagerActivity;
import com.peltavik.activity.R;
import com.peltavik.http.util.GetClassStudentsAttendanceHttp;

import java.util.ArrayList;

/**
 * getItem returns null, so callers must index the list they passed in to reach a record.
 */
public class AttendanceRetroaactiveDetailAdapter extends BaseAdapter {

	private ArrayList<GetClassStudentsAttendanceHttp.AttendanceMap> list;
	private Context context;

	public AttendanceRetroaactiveDetailAdapter(Context c, ArrayList<GetClassStudentsAttendanceHttp.AttendanceMap> list) {
		this.list = list;
		this.context = c;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up only when no view is supplied for reuse. A reused row gets its
		// holder back from the tag and keeps its old listeners and visibility until this bind
		// overwrites them.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_activity_attendance_retroactive_item,
					null);
			holder.name = (TextView) convertView.findViewById(R.id.attendance_retroactive_activity_listview_item_name);
			holder.time1 = (TextView) convertView
					.findViewById(R.id.attendance_retroactive_activity_listview_item_time_one);
			holder.time2 = (TextView) convertView
					.findViewById(R.id.attendance_retroactive_activity_listview_item_time_two);
			holder.time3 = (TextView) convertView
					.findViewById(R.id.attendance_retroactive_activity_listview_item_time_three);
			holder.time4 = (TextView) convertView
					.findViewById(R.id.attendance_retroactive_activity_listview_item_time_four);
			holder.time5 = (TextView) convertView
					.findViewById(R.id.attendance_retroactive_activity_listview_item_time_five);
			holder.time6 = (TextView) convertView
					.findViewById(R.id.attendance_retroactive_activity_listview_item_time_six);
			holder.img1 = (ImageView) convertView.findViewById(R.id.attendance_retroactive_activity_listview_item_img_one);
			holder.img2 = (ImageView) convertView.findViewById(R.id.attendance_retroactive_activity_listview_item_img_two);
			holder.img3 = (ImageView) convertView
					.findViewById(R.id.attendance_retroactive_activity_listview_item_img_three);
			holder.img4 = (ImageView) convertView.findViewById(R.id.attendance_retroactive_activity_listview_item_img_four);
			holder.img5 = (ImageView) convertView.findViewById(R.id.attendance_retroactive_activity_listview_item_img_five);
			holder.img6 = (ImageView) convertView.findViewById(R.id.attendance_retroactive_activity_listview_item_img_six);
			holder.layout1 = (LinearLayout) convertView
					.findViewById(R.id.attendance_retroactive_activity_listview_item_layout_one);
			holder.layout2 = (LinearLayout) convertView
					.findViewById(R.id.attendance_retroactive_activity_listview_item_layout_two);
			holder.layout3 = (LinearLayout) convertView
					.findViewById(R.id.attendance_retroactive_activity_listview_item_layout_three);
			holder.layout4 = (LinearLayout) convertView
					.findViewById(R.id.attendance_retroactive_activity_listview_item_layout_four);

			holder.layout5 = (LinearLayout) convertView
					.findViewById(R.id.attendance_retroactive_activity_listview_item_layout_five);
			holder.layout6 = (LinearLayout) convertView
					.findViewById(R.id.attendance_retroactive_activity_listview_item_layout_six);

			// layout7 is bound to the layout_four1 id and is the container the fourth slot shows
			// and hides below. layout4 only receives the fourth slot's click listener.
			holder.layout7 = (LinearLayout) convertView
					.findViewById(R.id.attendance_retroactive_activity_listview_item_layout_four1);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(list.get(position).name);

		// For a present slot, the layout and image are made visible and the text becomes time plus
		// label. For example, time "08:05" with mold "2" reads "08:05入园". The icon is set only
		// when imgUrl is non-empty. An absent slot clears its text and hides its image.
		if (list.get(position).map1 != null) {
			String url = list.get(position).map1.imgUrl;
			holder.layout1.setVisibility(View.VISIBLE);
			holder.time1.setText(list.get(position).map1.time + getMsg(list.get(position).map1.mold));
			holder.img1.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(url)) {
				holder.img1.setImageResource(R.drawable.attend_icon_image);
			}
		} else {
			holder.time1.setText("");
			holder.img1.setVisibility(View.GONE);
		}

		if (list.get(position).map2 != null) {
			String url = list.get(position).map2.imgUrl;
			holder.layout2.setVisibility(View.VISIBLE);
			holder.time2.setText(list.get(position).map2.time + getMsg(list.get(position).map2.mold));
			holder.img2.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(url)) {
				holder.img2.setImageResource(R.drawable.attend_icon_image);
			}
		} else {
			holder.time2.setText("");
			holder.img2.setVisibility(View.GONE);
		}

		if (list.get(position).map3 != null) {
			String url = list.get(position).map3.imgUrl;
			holder.layout3.setVisibility(View.VISIBLE);
			holder.time3.setText(list.get(position).map3.time + getMsg(list.get(position).map3.mold));
			holder.img3.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(url)) {
				holder.img3.setImageResource(R.drawable.attend_icon_image);
			}
		} else {
			holder.time3.setText("");
			holder.img3.setVisibility(View.GONE);
		}

		// Unlike the other slots, an absent fourth slot hides the whole layout7 container instead
		// of clearing its text and image.
		if (list.get(position).map4 != null) {
			String url = list.get(position).map4.imgUrl;
			holder.layout7.setVisibility(View.VISIBLE);
			holder.time4.setText(list.get(position).map4.time + getMsg(list.get(position).map4.mold));
			holder.img4.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(url)) {
				holder.img4.setImageResource(R.drawable.attend_icon_image);
			}
		} else {
			holder.layout7.setVisibility(View.GONE);
		}

		if (list.get(position).map5 != null) {
			String url = list.get(position).map5.imgUrl;
			holder.layout5.setVisibility(View.VISIBLE);
			holder.time5.setText(list.get(position).map5.time + getMsg(list.get(position).map5.mold));
			holder.img5.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(url)) {
				holder.img5.setImageResource(R.drawable.attend_icon_image);
			}
		} else {
			holder.time5.setText("");
			holder.img5.setVisibility(View.GONE);
		}

		if (list.get(position).map6 != null) {
			String url = list.get(position).map6.imgUrl;
			holder.layout6.setVisibility(View.VISIBLE);
			holder.time6.setText(list.get(position).map6.time + getMsg(list.get(position).map6.mold));
			holder.img6.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(url)) {
				holder.img6.setImageResource(R.drawable.attend_icon_image);
			}
		} else {
			holder.time6.setText("");
			holder.img6.setVisibility(View.GONE);
		}

		// Listeners are replaced on every bind so they hold the current position. Each one
		// rechecks its slot at click time and does nothing if the slot is absent.
		holder.layout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (list.get(position).map1 != null) {
					goOtherActivity(position, list.get(position).map1.imgUrl);
				}
			}
		});

		holder.layout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (list.get(position).map2 != null) {
					goOtherActivity(position, list.get(position).map2.imgUrl);
				}
			}
		});

		holder.layout3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (list.get(position).map3 != null) {
					goOtherActivity(position, list.get(position).map3.imgUrl);
				}
			}
		});

		holder.layout4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (list.get(position).map4 != null) {
					goOtherActivity(position, list.get(position).map4.imgUrl);
				}
			}
		});

		holder.layout5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (list.get(position).map5 != null) {
					goOtherActivity(position, list.get(position).map5.imgUrl);
				}
			}
		});

		holder.layout6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (list.get(position).map6 != null) {
					goOtherActivity(position, list.get(position).map6.imgUrl);
				}
			}
		});

		return convertView;
	}

	/**
	 * Maps the kind code to a label: "1", "2" and "3" give 入园 (arrival), "4" and "6" give 离园
	 * (departure), and any other code gives an empty string, so only the time is shown.
	 */
	private String getMsg(String type) {
		if (type.equals("1") || type.equals("2") || type.equals("3")) {
			return "入园";
		} else if (type.equals("6") || type.equals("4")) {
			return "离园";
		} else {
			return "";
		}

	}

	/** 跳转到大图界面 */
	protected void goOtherActivity(int position, String mUrl) {
		// A null or empty path opens nothing. Otherwise every "~" is removed and the rest is
		// appended to a fixed media host. For example, "~/up/a.jpg" becomes the host followed by
		// "/up/a.jpg", passed as the image_url extra.
		if (!TextUtils.isEmpty(mUrl)) {
			Intent intent = new Intent();
			intent.setClass(context, ImagePagerActivity.class);
			intent.putExtra("image_url", "http://media.example" + mUrl.replace("~", ""));
			context.startActivity(intent);
		}
	}

	/**
	 * One holder per row holds six time labels, six icons, the six slot layouts, layout7 for the
	 * fourth slot's container, and the student name.
	 */
	class ViewHolder {
		private TextView time1, time2, time3, time4, time5, time6;
		private TextView name;
		private ImageView img1, img2, img3, img4, img5, img6;
		private LinearLayout layout1, layout2, layout3, layout4, layout5, layout6;
		private LinearLayout layout7;
	}
}
