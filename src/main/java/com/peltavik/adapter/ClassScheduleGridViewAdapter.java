/*
 * Shows schedule images in a grid, one cell per stored path. Each image is loaded through the
 * shared ImageLoader from the address Tools.getImageUrl builds from its path. Tapping a cell opens
 * ImageToBigActivity with the whole path list and the tapped position, so the full-size viewer can
 * page through every image starting at that one.
 */
package com.peltavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.ImageToBigActivity;
import com.peltavik.activity.R;
import com.peltavik.util.GetDisplayImageOptions;
import com.peltavik.util.Tools;

import java.util.ArrayList;

// 课程表图片 适配器（只读，点击放大）
public class ClassScheduleGridViewAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<String> pathList;

	public ClassScheduleGridViewAdapter(Context c, ArrayList<String> list) {
		context = c;
		mInflater = LayoutInflater.from(c);
		pathList = list;
	}

	@Override
	public int getCount() {
		return pathList.size();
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
		ImageView mIcon;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.gridview_class_schedule_item, null);
			mIcon = (ImageView) convertView.findViewById(R.id.gridview_class_schedule_item_image);
			convertView.setTag(mIcon);
		} else {
			mIcon = (ImageView) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(Tools.getImageUrl(pathList.get(position)), mIcon,
				GetDisplayImageOptions.getOptions());
		// position is final so this listener can capture it. A new listener is set on every call
		// and replaces the one a recycled cell carried, so a tap always opens the image the cell
		// currently shows.
		mIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 全部图片交给放大页，从点击的那张开始
				Intent in = new Intent();
				in.setClass(context, ImageToBigActivity.class);
				in.putExtra("path", pathList);
				in.putExtra("position", position);
				context.startActivity(in);
			}
		});
		return convertView;
	}
}
