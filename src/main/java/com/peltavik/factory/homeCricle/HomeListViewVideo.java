/*
 * Shows a thumbnail for a post's video and opens VideoPlayerActivity with the original path when
 * the view is tapped. The thumbnail address is derived from that path before loading.
 */
package com.peltavik.factory.homeCricle;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.peltavik.activity.HomeCricle.VideoPlayerActivity;
import com.peltavik.activity.R;
import com.peltavik.util.GetDisplayImageOptions;

public class HomeListViewVideo implements CricleViewFactoryInterface {

	private Context context;
	private String videoPath ;
	
	public HomeListViewVideo(Context context,String videoPath) {
		this.context = context;
		this.videoPath = videoPath;
	}
	
	@Override
	public View getView() {
		View view = LayoutInflater.from(context).inflate(R.layout.home_listview_video, null);
		ImageView image = (ImageView) view.findViewById(R.id.home_listview_video_image);
		// Captured before videoPath is rewritten, so the player gets the real video path, not the
		// thumbnail address.
		final String url = videoPath;
		if(videoPath.contains("http")){
			if(videoPath.contains("img.media-host.example")){
				videoPath = videoPath.replace(".mp4", ".jpg").trim();
			}else{
				videoPath += "?vframe/jpg/offset/2/w/300/h300";
			}
		}else{
			videoPath = ImageDownloader.Scheme.FILE.wrap(videoPath.trim());
		}
		ImageLoader.getInstance().displayImage(videoPath, image,GetDisplayImageOptions.getOptions());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, VideoPlayerActivity.class);
				intent.putExtra("path", url);
				context.startActivity(intent);
			}
		});
		return view;
	}

}
