/*
 * Uses the same thumbnail rule as the list video builder, but the view gets no click handler, so
 * tapping it opens no player.
 */
package com.peltavik.factory.homeCricle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.peltavik.activity.R;
import com.peltavik.util.GetDisplayImageOptions;

public class HomeListViewVideoDetail implements CricleViewFactoryInterface {

	private Context context;
	private View view;
	private String videoPath ;
	
	public HomeListViewVideoDetail(Context context,String videoPath) {
		this.context = context;
		this.videoPath = videoPath;
	}
	
	@Override
	public View getView() {
		view = LayoutInflater.from(context).inflate(R.layout.home_listview_video, null);
		ImageView image = (ImageView) view.findViewById(R.id.home_listview_video_image);
		// videoPath is overwritten in place, so a second getView call would rewrite the thumbnail
		// address again, for instance appending the suffix twice.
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
		return view;
	}
}
