/*
 * Shows recipe images as square tiles from RecipeFragment.ImgMap entries, recycling rows through a
 * ViewHolder kept in the view's tag. Each entry is loaded by ImageLoader from its remote URL when
 * one is set, and otherwise from its local path.
 */
package com.peltavik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.peltavik.activity.R;
import com.peltavik.fragment.RecipeFragment;
import com.peltavik.util.ImageView.SquareImageView;

import java.util.ArrayList;

public class RecipeFragmentAdapter extends BaseAdapter {
	private	Context mContext;
	private ArrayList<RecipeFragment.ImgMap> imgList;
	 
	
	public RecipeFragmentAdapter(Context context,ArrayList<RecipeFragment.ImgMap> imgList){
		this.mContext = context;
		this.imgList = imgList;
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public int getCount() {
		return imgList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.horizontal_list_item, null);
			holder.mImage = (SquareImageView) convertView.findViewById(R.id.horizontal_list_item_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		String url=imgList.get(position).imgUrl;
		String imgPath=imgList.get(position).imgPath;
		// A non-empty URL takes priority; imgPath is read only when the URL is null or empty, and
		// in that case imgPath must not be null.
		if(!TextUtils.isEmpty(url)){
			ImageLoader.getInstance().displayImage(url,holder.mImage);
		}else{
			// Paths that already start with "assets" keep their own scheme, and any other path is
			// treated as a file on the device and wrapped in the file scheme.
			if(!imgPath.startsWith("assets"))
				imgPath=ImageDownloader.Scheme.FILE.wrap(imgPath);
			ImageLoader.getInstance().displayImage(imgPath, holder.mImage);
		}
		  
		return convertView;
	}
	
	private class ViewHolder {
    	private SquareImageView mImage;
    }
	
}
