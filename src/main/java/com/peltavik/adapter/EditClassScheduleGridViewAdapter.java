/*
 * Feeds the image grid of the class schedule editor. Each entry of the caller's list becomes a
 * remote image cell with a delete badge, and one add tile always follows the last entry. The list
 * reference is shared with the caller, so deletions here change its data directly. Tapping the add
 * tile starts the album picker for a result that the host activity must handle, and tapping an
 * image opens the full-size viewer with the whole list.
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
import com.peltavik.activity.ImageToBigActivity;
import com.peltavik.activity.PhotoAlbumActivity;
import com.peltavik.activity.R;
import com.peltavik.util.GetDisplayImageOptions;
import com.peltavik.util.Tools;

import java.util.ArrayList;

// 图片添加 适配器
public class EditClassScheduleGridViewAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<String> pathList;

	public EditClassScheduleGridViewAdapter(Context c, ArrayList<String> list) {
		context = c;
		mInflater = LayoutInflater.from(c);
		pathList = list;
	}

	@Override
	public int getCount() {
		// The add tile is never dropped. An empty list gives one cell, and five entries give six
		// cells with position 5 as the add tile.
		return pathList.size() + 1;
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
		// A new row is inflated on every call and convertView is ignored, so the delete badge's
		// visibility is always set fresh.
		convertView = mInflater.inflate(R.layout.gridview_edit_class_schedule_item, null);
		holder.mIcon = (ImageView) convertView.findViewById(R.id.gridview_edit_class_schedule_item_image);
		holder.delImg = (ImageView) convertView.findViewById(R.id.gridview_edit_class_schedule_item_image_del);
		convertView.setTag(holder);

		if (position == pathList.size()) {
			holder.delImg.setVisibility(View.GONE);
			String assetsUrl = "assets://photo.png";
			ImageLoader.getInstance().displayImage(assetsUrl, holder.mIcon);
		} else {
			holder.delImg.setVisibility(View.VISIBLE);
			// Each entry goes through Tools.getImageUrl and loads with the shared
			// GetDisplayImageOptions, while the add tile reads a bundled asset.
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(pathList.get(position)), holder.mIcon,
					GetDisplayImageOptions.getOptions());
		}

		holder.delImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This removes by the position captured when the cell was bound.
				// notifyDataSetChanged then rebinds all cells with fresh positions.
				pathList.remove(position);
				notifyDataSetChanged();
			}
		});
		holder.mIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (position == pathList.size()) {// 添加空图片
					// The add-tile test uses the list size at click time. Request code 2 is
					// returned to the host Activity, so the context must be an Activity.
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
