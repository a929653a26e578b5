/*
 * Inflates the video row layout and shows a cover image whose address is derived from the video
 * address itself.
 */
package com.peltavik.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.R;

/**
 * 带视频的帖子详情列表项
 * 
 */
public class HomeCricleDetailListViewVideoItem {
	
	private ImageView image;

	/**
	 * 获取view
	 * 
	 * @return
	 */
	@SuppressLint("InflateParams")
	public View getView(Context context, String videoUrl) {

		View view = LayoutInflater.from(context).inflate(R.layout.home_listview_video, null);
		// Kept in a field, so each call replaces the previous reference.
		image = (ImageView) view.findViewById(R.id.home_listview_video_image);
		image .setVisibility(View.VISIBLE);
		String urlString = "";
		// 视频封面：自有图片服务器用同名jpg，否则取视频帧
		if(videoUrl.contains("images.example")){
			// Example: a path ending in clip.mp4 becomes one ending in clip.jpg on the same
			// server.
			urlString = videoUrl.replace(".mp4", ".jpg").trim();
		}else{
			// For other hosts a frame query is appended, so the loaded image is a still taken from
			// the video.
			urlString = (videoUrl + "?vframe/jpg/offset/2/w/420/h300");
		}
		if(!TextUtils.isEmpty(urlString)){
			ImageLoader.getInstance().displayImage(urlString.trim(), image, GetDisplayImageOptions.getOptions());
		}
		return view;
	}

}
