/*
 * Backs a photo-picking grid with one cell per path in pathList plus a trailing add cell. Existing
 * cells load their image through ImageLoader, show a delete button, and open ImagePagerActivity
 * with the full list when tapped. The add cell opens PhotoAlbumActivity for a result with request
 * code 2, so the hosting context must be an Activity.
 */
package com.peltavik.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.peltavik.activity.ImagePagerActivity;
import com.peltavik.activity.PhotoAlbumActivity;
import com.peltavik.activity.R;

import java.util.ArrayList;

public class WeekRecipeAddImgActivityGridViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<String> pathList;
	private Context context;

	public WeekRecipeAddImgActivityGridViewAdapter(Context context,
			ArrayList<String> pathList) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.pathList = pathList;
	}

	@Override
	public int getCount() {
		// The extra position, equal to pathList.size(), is the add cell, so even an empty list
		// shows one cell.
		return pathList.size()+1;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressLint({ "ViewHolder", "InflateParams", "NewApi" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on each call, so the listeners below always match this cell's
		// current position.
		ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(
				R.layout.post_photo_activity_gridview_item, null);
		holder.mIcon = (ImageView) convertView
				.findViewById(R.id.photo_gridview_item_image);
		holder.delImg = (ImageView) convertView
				.findViewById(R.id.photo_gridview_item_image_del);
		convertView.setTag(holder);

		String path = null; 
		if(position == pathList.size()){
			path  = "assets://add_img_white.png";
		}else{
			path  = pathList.get(position);
		}
		String urlString = null;
		// Paths containing "http" or "assets:" are passed unchanged. Anything else is treated as a
		// local file and wrapped with the file scheme that ImageLoader expects.
		if (path.contains("http")) {
			urlString = path;
		} else if(path.contains("assets:")){
			urlString = path;
		}else{
			holder.delImg.setVisibility(View.VISIBLE);
			urlString = ImageDownloader.Scheme.FILE.wrap(path);
		}
		ImageLoader.getInstance().displayImage(urlString, holder.mIcon);
		if(position == pathList.size()){
			holder.delImg.setVisibility(View.GONE);
		}else{
			holder.delImg.setVisibility(View.VISIBLE);
		}
		holder.delImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Removes the path from the caller's list. notifyDataSetChanged then rebinds every
				// cell, so later clicks use the shifted positions.
				pathList.remove(position);
				notifyDataSetChanged();
			}
		});
		holder.mIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// The position is compared with the list size at click time, so after a removal
				// the same index can point to the add cell.
				if (position == pathList.size()) {
					intent.setClass(context, PhotoAlbumActivity.class);
					intent.putExtra("size", 20);
					((Activity) context).startActivityForResult(intent,
							2); // 获取图片
				} else {
					intent.putStringArrayListExtra("path", pathList);
					intent.setClass(context, ImagePagerActivity.class);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		protected ImageView mIcon;
		protected ImageView delImg;
	}
}
