/*
 * Drives a ViewPager as an auto-advancing banner. With cycling on, the caller's list already holds
 * the copy pages at both ends. onPageSelected maps a landing on a copy to its real page, and
 * onPageScrollStateChanged jumps there without animation once scrolling stops. Auto-advance is a
 * runnable that re-posts itself through the handler every time ms. It skips a turn while a finger
 * drags or shortly after the pager last settled.
 */
package com.peltavik.util;

import android.content.Context;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peltavik.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的广告图。
 * 循环时views的第一张是最后一张图的副本、最后一张是第一张图的副本，滑到副本上就无动画跳回对应的真图。
 * 用法：createView()加到布局里，再setCycle、setTipsLayout、setData、setWheel、setTime。
 */
public class CycleViewPager {

	// 轮播
	private static final int WHEEL = 100;
	// 手指刚松开，等下一轮
	private static final int WHEEL_WAIT = 101;

	private Context context;
	private ViewPager viewPager;
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	// 指示点，下标是真图的位置
	private ImageView[] tips;
	// 是否循环
	private boolean isCycle = false;
	// 是否自动轮播
	private boolean isWheel = false;
	// 轮播间隔（毫秒）
	private int time = 5000;
	// 当前页在ViewPager里的位置
	private int currentPosition = 0;
	// 手指是否在拖动
	private boolean isScrolling = false;
	// 手指松开的时间
	private long releaseTime = 0;
	/**
	 * Its handleMessage, overridden in the constructor, advances the page and re-arms the
	 * runnable.
	 */
	private CycleViewPagerHandler handler;

	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if (isWheel) {
				// 手指刚松开不久就不切换，等下一轮
				if (System.currentTimeMillis() - releaseTime > time - 500) {
					handler.sendEmptyMessage(WHEEL);
				} else {
					handler.sendEmptyMessage(WHEEL_WAIT);
				}
			}
		}
	};

	public CycleViewPager(Context context) {
		this.context = context;
		handler = new CycleViewPagerHandler(context) {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == WHEEL && !isScrolling) {
					// Example with 3 images plus 2 copies (size 5): from position 3 it moves to 4,
					// the copy of the first image, and settling there jumps back to position 1.
					viewPager.setCurrentItem((currentPosition + 1) % imageViews.size(), true);
				}
				// Removing first keeps exactly one pending runnable; the loop stops only when the
				// runnable sees isWheel false.
				removeCallbacks(runnable);
				postDelayed(runnable, time);
			}
		};
	}

	/**
	 * 创建轮播的View，加到页面布局里
	 */
	public View createView() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_cycle_viewpager_contet, null);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		return view;
	}

	/**
	 * 是否循环：循环时views首尾是副本
	 */
	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	/**
	 * 指示点，调用者自己加到布局里，这里只切换选中状态
	 */
	public void setTipsLayout(ImageView[] tips) {
		this.tips = tips;
	}

	/**
	 * 设置图片，showPosition为先显示的真图位置
	 */
	public void setData(List<ImageView> views, int showPosition) {
		imageViews.clear();
		imageViews.addAll(views);
		// A new adapter is built on each call, so the pager rereads imageViews from scratch.
		viewPager.setAdapter(new ViewPagerAdapter());
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				int max = imageViews.size() - 1;
				currentPosition = position;
				if (isCycle) {
					// 落在首尾副本上，记下要跳回的真图位置，停下后再跳
					if (position == 0) {
						// Example with size 5: position 0 (copy of the last image) maps to 3, and
						// position 4 (copy of the first) maps to 1.
						currentPosition = max - 1;
					} else if (position == max) {
						currentPosition = 1;
					}
					// Pager positions are shifted by the leading copy, so subtracting 1 gives the
					// real image index for the dots.
					setIndicator(currentPosition - 1);
				} else {
					setIndicator(currentPosition);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == ViewPager.SCROLL_STATE_DRAGGING) {
					isScrolling = true;
					return;
				}
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					// Idle also follows an automatic advance, so releaseTime records the last time
					// the pager settled, not only finger releases.
					releaseTime = System.currentTimeMillis();
					// 从副本无动画跳到真图
					viewPager.setCurrentItem(currentPosition, false);
				}
				isScrolling = false;
			}
		});
		// With cycling, real index 0 sits at pager position 1 because of the leading copy.
		currentPosition = isCycle ? showPosition + 1 : showPosition;
		viewPager.setCurrentItem(currentPosition);
		setIndicator(showPosition);
	}

	/**
	 * 是否自动轮播
	 */
	public void setWheel(boolean isWheel) {
		this.isWheel = isWheel;
		// Clearing first means repeated calls never stack two timers.
		handler.removeCallbacks(runnable);
		if (isWheel) {
			handler.postDelayed(runnable, time);
		}
	}

	/**
	 * 轮播间隔（毫秒）
	 */
	public void setTime(int time) {
		// The new interval applies from the next re-post; a delay already scheduled keeps its old
		// length.
		this.time = time;
	}

	/**
	 * 选中的点用蓝色，其余红色
	 */
	private void setIndicator(int position) {
		// tips is read on every page change and in setData, so setTipsLayout must be called before
		// setData.
		for (int i = 0; i < tips.length; i++) {
			tips[i].setBackgroundResource(i == position ? R.drawable.attend_item_day_blue_bg
					: R.drawable.attend_item_day_red_bg);
		}
	}

	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView view = imageViews.get(position);
			// Each list item is added to the container itself, so one ImageView serves exactly one
			// pager position.
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
