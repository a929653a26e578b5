/*
 * Builds the image block for a post in its detail form. At most the first six images are parsed
 * and laid out with the same top-row and grid rule as the list version. A grid tap opens
 * HomeCricleDetailActivity with the whole post, not an image pager.
 */
package com.peltavik.factory.homeCricle;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.HomeCricle.HomeCricleDetailActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.HomeCricleImageGridViewAdapter;
import com.peltavik.lib.db.util.HomeFragmentListInfo;
import com.peltavik.util.GalleryGridView;
import com.peltavik.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeListViewImageDetail implements CricleViewFactoryInterface {

	private Context context;
	private GalleryGridView gridView;
	private ArrayList<String> list;
	private LinearLayout twoImgLayout;
	private ImageView imageView1,imageView2,imageView3;
	/**
	 * Total image count minus six, passed to the grid adapter: 9 images give 3, while 2 images
	 * give -4. It stays 0 if the JSON cannot be parsed.
	 */
	private int num = 0;
	private HomeFragmentListInfo info;
	
	public HomeListViewImageDetail(Context context,HomeFragmentListInfo info){
		this.context = context;
		list = new ArrayList<String>();
		this.info = info;
		try {
			JSONArray numberList = new JSONArray(info.Images);
			num = numberList.length();
			// The cap keeps list at six entries or fewer, so six or more images give index 0 and
			// the grid shows them all.
			for(int i=0;i<numberList.length()&& i<6;i++){
				String imgMsg = Tools.string2Json((String) numberList.optString(i));
				list.add(imgMsg);
			}
			num = num - 6;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public View getView() {
		int index = list.size()%3;
		View view = LayoutInflater.from(context).inflate(R.layout.home_cricle_image_item_gridview, null);
		imageView1 = (ImageView) view.findViewById(R.id.home_cricle_image_item_gridview_image_one1);
		imageView2 = (ImageView) view.findViewById(R.id.home_cricle_image_item_gridview_two1);
		imageView3 = (ImageView) view.findViewById(R.id.home_cricle_image_item_gridview_two2);
		twoImgLayout = (LinearLayout) view.findViewById(R.id.home_cricle_image_item_gridview_two_layout);
		gridView = (GalleryGridView) view.findViewById(R.id.home_circle_image_item_gridview);
		switch(index){
		case 0:
			imageView1.setVisibility(View.GONE);
			twoImgLayout.setVisibility(View.GONE);
			break;
		case 1:
			twoImgLayout.setVisibility(View.GONE);
			imageView1.setVisibility(View.VISIBLE);
			// The top-row images get no click listeners here and load with the image loader's
			// default options.
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(list.remove(0)), imageView1);
			break;
		case 2:
			twoImgLayout.setVisibility(View.VISIBLE);
			imageView1.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(list.remove(0)), imageView2);
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(list.remove(0)), imageView3);
			break;
		}
		gridView.setAdapter(new HomeCricleImageGridViewAdapter(context,list,num));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The tapped position is not used; every grid tap sends the same post fields,
				// under keys that must match what the detail activity reads.
				Intent intent = new Intent();		
				intent.setClass(context, HomeCricleDetailActivity.class);
				intent.putExtra("homeCricleId", info.talkId);
				intent.putExtra("Audio", info.Audio);
				intent.putExtra("Context", info.Context);
				intent.putExtra("HeadImg", info.HeadImg);
				intent.putExtra("Images",info.Images);
				intent.putExtra("NickName", info.NickName);
				intent.putExtra("phoneNum", info.userName);
				intent.putExtra("time", info.time);
				intent.putExtra("Video", info.Video);
				intent.putExtra("userId", info.userId);
				context.startActivity(intent);
			}
		});
		return view;
	}
}
