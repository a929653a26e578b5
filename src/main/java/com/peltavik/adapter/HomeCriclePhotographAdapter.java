/*
 * Supplies grid cells for one group of photographs in a timeline, loading each path as a 100x100
 * thumbnail. The checkbox is visible when isShowDel is set, and in that mode a tap toggles the
 * image's isCheck and calls onItemClickListener. Otherwise a tap opens ImagePagerActivity over
 * every path in allPathList, positioned at the tapped one. A long press toggles isCheck and calls
 * onItemLongClickListener, but only when the user has students and a listener is set. The listener
 * comes from HomeCriclePhotographListViewAdapter and may be null.
 */
package com.peltavik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.HomeCricle.HomeCriclePhotographActivity;
import com.peltavik.activity.ImagePagerActivity;
import com.peltavik.activity.R;
import com.peltavik.util.GetDisplayImageOptions;
import com.peltavik.util.UserData;

import java.util.ArrayList;

public class HomeCriclePhotographAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<HomeCriclePhotographActivity.HomeCriclePhotographPathMap> pathList;
	private Context context;
	/**
	 * May be null; each use checks for null first.
	 */
	private HomeCriclePhotographListViewAdapter.IHomeCricleListViewAdapterListener listener;
	private ArrayList<HomeCriclePhotographActivity.TimeStreamingPhotographMap> allPathList;

	public HomeCriclePhotographAdapter(Context context,
			ArrayList<HomeCriclePhotographActivity.HomeCriclePhotographPathMap> pathList, ArrayList<HomeCriclePhotographActivity.TimeStreamingPhotographMap> allPathList,
			HomeCriclePhotographListViewAdapter.IHomeCricleListViewAdapterListener l) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.pathList = pathList;
		this.allPathList = allPathList;
		listener = l;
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

	@SuppressLint({ "NewApi", "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// No recycling: each call inflates a new cell and ignores convertView.
		final ViewHolder holder = new ViewHolder();
		View view = mInflater.inflate(
				R.layout.time_streaming_photograph_activity_gridview_item, null);
		holder.mIcon = (ImageView) view
				.findViewById(R.id.time_streaming_photograph_activity_gridview_item_image);
		holder.delCheckBox = (CheckBox) view
				.findViewById(R.id.time_streaming_photograph_activity_gridview_item_checkbox);
		view.setTag(holder);
		// The resize query is appended to the trimmed path before loading.
		ImageLoader.getInstance().displayImage(
				pathList.get(position).path.trim() + "?imageView2/1/w/100/h/100", holder.mIcon,
				GetDisplayImageOptions.getOptions());
		if (pathList.get(position).isShowDel) {
			holder.delCheckBox.setVisibility(View.VISIBLE);
		} else {
			holder.delCheckBox.setVisibility(View.GONE);
		}
		// Checked state is taken from the model on every bind, so selections survive scrolling.
		holder.delCheckBox.setChecked(pathList.get(position).isCheck);

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The toggle is written to the model before the listener runs, so the listener
				// sees the updated isCheck.
				if (pathList.get(position).isShowDel) {
					holder.delCheckBox.setChecked(holder.delCheckBox
							.isChecked() ? false : true);
					pathList.get(position).isCheck = holder.delCheckBox
					.isChecked();
					if (listener != null) {
						listener.onItemClickListener();
					}
				} else {
					// Flattens every group's paths in order. index becomes the last position
					// matching the tapped path, or stays 0 if none match. With groups of 3 and 2
					// photos, tapping the second photo of the second group gives index 4.
					ArrayList<String> list = new ArrayList<String>();
					int index = 0;
					for (HomeCriclePhotographActivity.TimeStreamingPhotographMap m : allPathList) {

						for (HomeCriclePhotographActivity.HomeCriclePhotographPathMap m1 : m.list) {
							list.add(m1.path);
							if (m1.path.equals(pathList.get(position).path)) {
								index = (list.size() - 1);
							}
						}
					}
					// With no paths at all, no viewer is started.
					if (!list.isEmpty()) {
						Intent intent = new Intent(context,
								ImagePagerActivity.class);
						intent.putExtra("path", list);
						intent.putExtra("image_index", index);
						context.startActivity(intent);
					}
				}
			}
		});
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Long press works only when the user has students. The event is consumed in both
				// cases; without students nothing happens.
				if (!UserData.getInstance().getStudents().isEmpty()) {
					if (listener != null) {
						// Toggles first, then notifies, so the listener reads the new selection.
						holder.delCheckBox.setChecked(holder.delCheckBox
								.isChecked() ? false : true);
						pathList.get(position).isCheck = holder.delCheckBox
						.isChecked();
						listener.onItemLongClickListener();
					}
					return true;
				}
				return true;
			}
		});
		return view;
	}

	class ViewHolder {
		protected ImageView mIcon;
		protected CheckBox delCheckBox;
	}

}
