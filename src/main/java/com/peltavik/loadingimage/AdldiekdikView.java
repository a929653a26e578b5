/*
 * Builds one page of a full-size image viewer. If the small image's URI is already in
 * ImageLoader's memory cache, that bitmap is shown at once as a placeholder. The full image then
 * loads into the same ImageView, with the progress bar visible while it loads. On failure, the
 * identify resource replaces the view only when no cached small image was found and identify is
 * non-zero.
 */
package com.peltavik.loadingimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.peltavik.activity.R;
import com.peltavik.util.GetDisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图查看的一页：先显示缓存里的小图，再加载原图
 */
public class AdldiekdikView {

	public AdldiekdikView() {
	}

	/**
	 * identify：原图加载失败且没有小图时显示的图片资源，0为不显示
	 */
	public View getView(Context context, String url, String smallUrl, final int identify,
			int widthPixels, int heightPixels) {
		View view = LayoutInflater.from(context).inflate(R.layout.image_detail_fragment, null);
		final ImageView imageView = (ImageView) view.findViewById(R.id.image_detail_fragment_image);
		final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.image_detail_fragment_loading);

		// 小图：列表里已经加载过的图在内存缓存里
		List<Bitmap> smallList = TextUtils.isEmpty(smallUrl) ? new ArrayList<Bitmap>()
				: MemoryCacheUtil.findCachedBitmapsForImageUri(smallUrl, ImageLoader.getInstance().getMemoryCache());
		// The cache can hold several sizes for one URI; only the first match is shown.
		final boolean hasSmall = !smallList.isEmpty();
		if (hasSmall) {
			imageView.setImageBitmap(smallList.get(0));
		}

		// 原图按屏幕大小加载，加载完成前小图不被清掉
		imageView.setMaxWidth(widthPixels);
		imageView.setMaxHeight(heightPixels);
		ImageLoader.getInstance().displayImage(url, imageView, GetDisplayImageOptions.getOptions(),
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View v) {
						progressBar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
						// The progress bar is hidden on every end state: complete, failed or
						// cancelled.
						progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
						progressBar.setVisibility(View.GONE);
						// A failure keeps the small image when one was shown; with no small image
						// and identify 0, the view keeps whatever it has.
						if (!hasSmall && identify != 0) {
							imageView.setImageResource(identify);
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View v) {
						progressBar.setVisibility(View.GONE);
					}
				});
		return view;
	}
}
