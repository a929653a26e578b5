/*
 * Chooses the view builder for a circle post: a non-empty Video wins over Images, giving the video
 * or the image builder, with Detail variants for the detail screen.
 */
package com.peltavik.factory.homeCricle;

import android.content.Context;
import android.text.TextUtils;

import com.peltavik.lib.db.util.HomeFragmentListInfo;

public class CricleViewFactory {

	/**
	 * Returns null when both Video and Images are empty, so callers must check before calling
	 * getView; info itself must not be null.
	 */
	public static CricleViewFactoryInterface getCricleViewFactory(Context context, HomeFragmentListInfo info) {
		CricleViewFactoryInterface cvfi = null;
		if (!TextUtils.isEmpty(info.Video)) {
			cvfi = new HomeListViewVideo(context, info.Video);
		} else if (!TextUtils.isEmpty(info.Images)){
			cvfi = new HomeListViewImage(context, info);
		}
		return cvfi;
	}
	
	public static CricleViewFactoryInterface getCricleViewFactoryDetail(Context context, HomeFragmentListInfo info) {
		CricleViewFactoryInterface cvfi = null;
		if (!TextUtils.isEmpty(info.Video)) {
			cvfi = new HomeListViewVideoDetail(context, info.Video);
		} else if (!TextUtils.isEmpty(info.Images)){
			cvfi = new HomeListViewImageDetail(context, info);
		}
		return cvfi;
	}
}
