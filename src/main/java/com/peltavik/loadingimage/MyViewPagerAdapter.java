/*
 * Supplies ViewPager pages from a list of ImageListMap entries. Each page is built through one
 * shared AdldiekdikView from the entry's two URLs plus the identify value and pixel size given to
 * the constructor. Pages are added to the container when created and removed when destroyed.
 */
package com.peltavik.loadingimage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.litesuits.orm.log.Log;

import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {

	private List<ImageListMap> mListViews;
	private Context context;
	private int widthPixels;
	private int heightPixels;
	private int identify;
	private AdldiekdikView imageView = new AdldiekdikView();
	

	public MyViewPagerAdapter(Context context, List<ImageListMap> mListViews,
			int identify, int widthPixels, int heightPixels) {
		super();
		this.mListViews = mListViews;
		this.context = context;
		this.widthPixels = widthPixels;
		this.heightPixels = heightPixels;
		this.identify = identify;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Log.i("MyViewPagerAdapter", position);
		container.removeView((View) object);
	}

	/**
	 * The built view is added to the container before it is returned, and isViewFromObject depends
	 * on that returned key being this same view. position must be below mListViews.size().
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = container.getChildAt(position);

		view = imageView.getView(context, mListViews.get(position).getUrl(),
				mListViews.get(position).getSmallUrl(), identify, widthPixels,
				heightPixels);

		container.addView(view);

		return view;
	}

	@Override
	public int getCount() {
		return mListViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	/**
	 * Older View-based overload: it casts the container to ViewPager and removes the page in the
	 * same way as the ViewGroup version.
	 */
	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) arg2);

	}
}
