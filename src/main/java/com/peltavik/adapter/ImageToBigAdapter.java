/*
 * Pages through images full screen. A new ImageView is created when the pager asks for a page and
 * removed when that page is destroyed. Each view fits its image inside the page and loads it
 * through ImageLoader from the address Tools.getImageUrl builds from the stored path.
 */
package com.peltavik.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.util.GetDisplayImageOptions;
import com.peltavik.util.Tools;

import java.util.ArrayList;

// 放大图片 适配器，每页一张原图
public class ImageToBigAdapter extends PagerAdapter {

	private Context context;
	private ArrayList<String> pathList;

	public ImageToBigAdapter(Context context, ArrayList<String> list) {
		this.context = context;
		this.pathList = list;
	}

	@Override
	public int getCount() {
		return pathList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the view itself, so a view matches its key only
		// by identity.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// 本地路径和服务器路径都转成完整地址
		ImageLoader.getInstance().displayImage(Tools.getImageUrl(pathList.get(position)), imageView,
				GetDisplayImageOptions.getOptions());
		// The view is added at full size and returned as the page key, which destroyItem later
		// casts back to a View to remove it.
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
