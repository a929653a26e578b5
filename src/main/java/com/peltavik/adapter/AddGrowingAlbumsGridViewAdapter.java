/*
 * Feeds a photo-picking grid. Each entry of the caller's path list becomes a local image cell with
 * a delete badge, and an add tile follows unless the list holds exactly nine paths. The adapter
 * keeps the caller's list reference, so deletions here change that list directly and
 * notifyDataSetChanged redraws the grid. Tapping the add tile starts the album picker for a
 * result, and tapping a photo opens the full-size viewer with the whole list.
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
import com.peltavik.activity.ImageToBigActivity;
import com.peltavik.activity.PhotoAlbumActivity;
import com.peltavik.activity.R;

import java.util.ArrayList;

// 发送成长相册 图片添加 适配器 (本地图片)
public class AddGrowingAlbumsGridViewAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<String> pathList;

	public AddGrowingAlbumsGridViewAdapter(Context c, ArrayList<String> list) {
		context = c;
		mInflater = LayoutInflater.from(c);
		pathList = list;
	}

	@Override
	public int getCount() {
		// Nine paths give nine cells and no add tile. Three paths give four cells, with position 3
		// as the add tile.
		return pathList.size() == 9 ? pathList.size() : pathList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder = new ViewHolder();
		// A new row is inflated on every call and convertView is ignored, so nothing from an
		// earlier cell carries over.
		convertView = mInflater.inflate(R.layout.post_photo_activity_gridview_item, null);
		holder.mIcon = (ImageView) convertView.findViewById(R.id.photo_gridview_item_image);
		holder.delImg = (ImageView) convertView.findViewById(R.id.photo_gridview_item_image_del);
		convertView.setTag(holder);

		String assetsUrl = null;
		if (position == pathList.size()) {
			holder.delImg.setVisibility(View.GONE);
			assetsUrl = "assets://add_img_icon.png";
		} else {
			holder.delImg.setVisibility(View.VISIBLE);

			// The path is trimmed and given the file scheme so ImageLoader reads it from local
			// storage.
			assetsUrl = ImageDownloader.Scheme.FILE.wrap(pathList.get(position).trim());
		}

		ImageLoader.getInstance().displayImage(assetsUrl, holder.mIcon);
		holder.delImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This removes by the position captured at bind time. The notify that follows
				// rebinds every cell, so the captured positions match the list again.
				pathList.remove(position);
				notifyDataSetChanged();
			}
		});
		holder.mIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (position == pathList.size()) {// 添加空图片
					// The size is checked at click time. The result for request code 2 arrives at
					// the host Activity, so the context must be an Activity.
					Intent intent = new Intent(context, PhotoAlbumActivity.class);
					((Activity) context).startActivityForResult(intent, 2);
				} else {
					Intent in = new Intent();
					in.setClass(context, ImageToBigActivity.class);
					in.putExtra("path", pathList);
					context.startActivity(in);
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
