/*
 * Collects image paths from one of three extras and turns each into a full address with
 * Tools.getImageUrl. The images are shown in a ViewPager, and a position/total label is kept
 * current by the page listener.
 */
package com.peltavik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.loadingimage.ImageListMap;
import com.peltavik.loadingimage.MyViewPagerAdapter;
import com.peltavik.util.Tools;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 图片查看器：左右滑动查看大图
 * 图片来源：path（ArrayList<String>）、image_urls（String[]）或单张 image_url；image_index 为先显示的第几张
 */
public class ImagePagerActivity extends BaseActivity {

	private ViewPager viewPager;
	private TextView indicatorText;// 第几张/共几张
	private ArrayList<ImageListMap> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		viewPager = (ViewPager) findViewById(R.id.image_detail_pager_viewpager);
		indicatorText = (TextView) findViewById(R.id.image_detail_pager_indicator);

		Intent intent = getIntent();
		ArrayList<String> paths = intent.getStringArrayListExtra("path");
		// Sources are tried in order: "path" wins even when the others are present, then
		// "image_urls", then a single "image_url".
		if (paths == null) {
			paths = new ArrayList<String>();
			String[] urls = intent.getStringArrayExtra("image_urls");
			if (urls != null) {
				Collections.addAll(paths, urls);
			} else if (intent.getStringExtra("image_url") != null) {
				paths.add(intent.getStringExtra("image_url"));
			}
		}

		list = new ArrayList<ImageListMap>();
		for (String path : paths) {
			// 本地路径和服务器路径都转成完整地址，小图就是列表里已显示过的同一张
			String url = Tools.getImageUrl(path);
			ImageListMap map = new ImageListMap();
			map.setUrl(url);
			// The full and small addresses are the same string, so preview and full image come
			// from one source.
			map.setSmallUrl(url);
			list.add(map);
		}

		DisplayMetrics dm = getResources().getDisplayMetrics();
		viewPager.setAdapter(new MyViewPagerAdapter(this, list, 0, dm.widthPixels, dm.heightPixels));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		// ViewPager clamps an out-of-range index to a valid page.
		viewPager.setCurrentItem(intent.getIntExtra("image_index", 0));
		// The label reads the actual current page rather than the extra, so it still matches after
		// clamping: index 1 of 3 images shows "2/3".
		showIndicator(viewPager.getCurrentItem());
	}

	private void showIndicator(int position) {
		// The position is zero-based, hence the plus one.
		indicatorText.setText((position + 1) + "/" + list.size());
	}
}
