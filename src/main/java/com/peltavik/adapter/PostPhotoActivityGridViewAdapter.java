/*
 * Fills a photo-picking grid with the chosen local file paths, plus one trailing tile showing an
 * asset image. getCount gives size plus one for that tile until exactly 30 paths are held, and
 * then drops the extra tile. getView tells the extra tile apart by its position equalling the list
 * size.
 */
package com.peltavik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.peltavik.activity.R;

import java.util.ArrayList;

public class PostPhotoActivityGridViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private ArrayList<String> pathList;

	public PostPhotoActivityGridViewAdapter(Context context,ArrayList<String> pathList) {
		this.context=context;
		mInflater = LayoutInflater.from(context);
		this.pathList=pathList;
	}

	@Override
	public int getCount() {
		// For example, 29 paths give 30 cells, the last one being the asset tile, while 30 paths
		// give 30 cells that are all photos.
		if(pathList.size()==30)
			return pathList.size();
		else
			return pathList.size() + 1;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.gridview_add_homecricle_photo_item, null);
			holder.mIcon = (ImageView) convertView.findViewById(R.id.gridview_add_homecricle_photo_item_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		String uri="";
		// Position equals the list size only for the extra tile, which exists only when the count
		// is not 30.
		if(position == pathList.size()){
			uri = "assets://photo.png";
		}else{
			// Each path is trimmed and wrapped in the file scheme so ImageLoader reads it from
			// local storage.
			uri=ImageDownloader.Scheme.FILE.wrap(pathList.get(position).trim());
		}
		ImageLoader.getInstance().displayImage(uri, holder.mIcon);

		return convertView;
	}
	
	class ViewHolder {
		protected ImageView mIcon;
	}
	
}
