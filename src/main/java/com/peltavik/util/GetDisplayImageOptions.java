/*
 * Builds one image-loading option set on the first request, caching in memory and on disk and
 * decoding as RGB_565, which takes two bytes per pixel and drops transparency, then returns that
 * same object on later calls.
 */
package com.peltavik.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载的统一配置：内存和存储卡缓存
 */
public class GetDisplayImageOptions {

	private static DisplayImageOptions options;

	public static DisplayImageOptions getOptions() {
		if (options == null) {
			options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		}
		return options;
	}
}
