/*
 * Supplies grid cells for one album entry's images. Each cell loads its url through ImageLoader
 * and shows a checkbox when the image's showCheckBox flag is set. In selection mode a tap toggles
 * the checkbox and writes the state back to the ImgMap's isCheck; otherwise it opens
 * ImagePagerActivity with every url across allPath and the index of the tapped one. A long press
 * with a listener set toggles the same isCheck and then notifies IGrowingAlbumsGridViewLongClick.
 * Selection state lives in the shared ImgMap objects, so it survives cells being rebuilt.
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
import com.peltavik.activity.ImagePagerActivity;
import com.peltavik.activity.R;
import com.peltavik.http.util.GetGrowingAlbumsImgsHttp;
import com.peltavik.util.GetDisplayImageOptions;

import java.util.ArrayList;

public class GrowingAlbumsActivityListViewGridViewAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<GetGrowingAlbumsImgsHttp.ImgMap> pathList;
	private Context context;
	private ArrayList<GetGrowingAlbumsImgsHttp.DataMap> allPath;
	private IGrowingAlbumsGridViewLongClick listener;

	public GrowingAlbumsActivityListViewGridViewAdapter(Context context,
			ArrayList<GetGrowingAlbumsImgsHttp.ImgMap> pathList, ArrayList<GetGrowingAlbumsImgsHttp.DataMap> allPath,
			IGrowingAlbumsGridViewLongClick listener) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.pathList = pathList;
		this.allPath = allPath;
		this.listener = listener;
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

		// convertView is ignored and every call inflates a new cell, so the holder only carries
		// views into the listeners.
		final ViewHolder holder = new ViewHolder();
		View view = mInflater.inflate(R.layout.gridview_growing_albums_item,
				null);
		holder.mIcon = (ImageView) view
				.findViewById(R.id.gridview_growing_albums_item_image);
		holder.delCheckBox = (CheckBox) view
				.findViewById(R.id.gridview_growing_albums_item_checkbox);
		view.setTag(holder);
		ImageLoader.getInstance().displayImage(
				pathList.get(position).url.trim(), holder.mIcon,
				GetDisplayImageOptions.getOptions());
		
		// Checked state and visibility are read from the model on each bind, so a rebuilt cell
		// matches isCheck and showCheckBox.
		holder.delCheckBox.setChecked(pathList.get(position).isCheck);
		
		if (pathList.get(position).showCheckBox) {
			holder.delCheckBox.setVisibility(View.VISIBLE);
		} else {
			holder.delCheckBox.setVisibility(View.GONE);
		}
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (pathList.get(position).showCheckBox) {
					// The toggled state is copied back to the model so the next bind restores it.
					holder.delCheckBox.setChecked(holder.delCheckBox
							.isChecked() ? false : true);

					pathList.get(position).isCheck = holder.delCheckBox
							.isChecked();

				} else {
					// Flattens all entries' images in order into one url list. index ends at the
					// last position whose url equals the tapped url and stays 0 if none match. For
					// example, with entries of 2 and 3 images, tapping the first image of the
					// second entry gives index 2.
					ArrayList<String> list = new ArrayList<String>();
					int index = 0;
					for (GetGrowingAlbumsImgsHttp.DataMap map : allPath) {
						for (GetGrowingAlbumsImgsHttp.ImgMap path : map.imgList) {

							list.add(path.url);

							if (path.url.equals(pathList.get(position).url)) {
								index = (list.size() - 1);
							}
						}
					}
					// The list is empty only when no entry has images, and then no activity is
					// started.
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
				// Returning true consumes the long press, so no click follows it even when there
				// is no listener and nothing else happens.
				if (listener != null) {
					holder.delCheckBox.setChecked(holder.delCheckBox
							.isChecked() ? false : true);
					pathList.get(position).isCheck = holder.delCheckBox
					.isChecked();
					listener.onItemLongClickListener();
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

	/**
	 * Fired after a long press has toggled a cell's isCheck.
	 */
	public interface IGrowingAlbumsGridViewLongClick {
		void onItemLongClickListener();
	}

}
