/*
 * Shows a grid of thumbnails from a list of path strings, all loaded through ImageLoader. Remote
 * paths get a 100x100 resize query appended, and other paths are wrapped as file URIs. When num is
 * above zero, the last cell also shows "+num". Every cell is inflated anew.
 */
package com.peltavik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.peltavik.activity.R;
import com.peltavik.util.GetDisplayImageOptions;

import java.util.List;

public class HomeCricleImageGridViewAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<String> pathList;
	/**
	 * Extra count shown on the last cell as "+num"; the two-argument constructor leaves it 0,
	 * which shows nothing.
	 */
	private int num = 0;

	public HomeCricleImageGridViewAdapter(Context context, List<String> pathList) {

		mInflater = LayoutInflater.from(context);
		this.pathList = pathList;
	}

	public HomeCricleImageGridViewAdapter(Context context, List<String> pathList,int num) {

		mInflater = LayoutInflater.from(context);
		this.pathList = pathList;
		this.num = num;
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
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = new ViewHolder();
		View view = mInflater.inflate(R.layout.home_listview_image_item, null);
		holder.mIcon = (ImageView) view
				.findViewById(R.id.home_list_image_gridview_item);
		holder.numTextView = (TextView) view
				.findViewById(R.id.home_list_image_gridview_item_num);
		view.setTag(holder);
		
		if (pathList.get(position).contains("http")) {
			ImageLoader.getInstance().displayImage(
					pathList.get(position).trim() + "?imageView2/1/w/100/h/100",
					holder.mIcon, GetDisplayImageOptions.getOptions());
		} else {
			String assetsUrl = ImageDownloader.Scheme.FILE.wrap(pathList.get(position));
			ImageLoader.getInstance().displayImage(
					assetsUrl.trim(),
					holder.mIcon, GetDisplayImageOptions.getOptions());
		}
		// Only the last cell gets the label, so 9 paths with num 3 show "+3" on cell 8. Because
		// cells are freshly inflated, the others keep the layout's default text.
		if (position == pathList.size()-1 && num > 0) {
			holder.numTextView.setText("+" + num);
		}
		return view;
	}

	class ViewHolder {
		protected ImageView mIcon;
		protected TextView numTextView;
	}


}
