/*
 * Builds one banner page by inflating R.layout.view_banner, whose root must be an ImageView, and
 * asks the shared ImageLoader to load the url into it with the common display options.
 */
package com.peltavik.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.R;

/**
 * 轮播图的单页图片
 */
public class ViewFactory {

	/**
	 * 生成一张加载url的图片
	 */
	public static ImageView getImageView(Context context, String url) {
		ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
		ImageLoader.getInstance().displayImage(url, imageView, GetDisplayImageOptions.getOptions());
		return imageView;
	}
}
