/*
 * Builds the image block of a post detail row from a list of image paths. The constructor stores
 * the context and the list. getView picks a layout by the list's size. For one to nine images it
 * inflates a layout made for that count, and it loads each path, turned into an address by
 * Tools.getImageUrl, into the matching ImageView through the shared ImageLoader. For any other
 * size, an empty list included, it falls back to a grid whose adapter gets the whole list and
 * whose taps open ImagePagerActivity at the tapped cell. Each getView call inflates a fresh view,
 * and nothing is reused between calls.
 */
package com.peltavik.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.ImagePagerActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.HomeCricleImageGridViewAdapter;
import com.peltavik.lib.db.util.HomeFragmentListInfo;

import java.util.ArrayList;

/**
 * 带图片的帖子详情列表项
 *
 */
public class HomeCricleDetailListViewImageItem {

	/**
	 * Layout resources for one through nine images, one per count. getView picks the one whose
	 * name matches array.size(), so each layout must hold the ImageView ids that the matching case
	 * looks up.
	 */
	private final int ONE_IMG_LAYOUT = R.layout.home_listview_image_one;

	private final int TWO_IMG_LAYOUT = R.layout.home_listview_image_two;

	private final int THREE_IMG_LAYOUT = R.layout.home_listview_image_three;

	private final int FOUR_IMG_LAYOUT = R.layout.home_listview_image_four;

	private final int FIVE_IMG_LAYOUT = R.layout.home_listview_image_five;

	private final int SIX_IMG_LAYOUT = R.layout.home_listview_image_six;

	private final int SEVEN_IMG_LAYOUT = R.layout.home_listview_image_seven;

	private final int EIGHT_IMG_LAYOUT = R.layout.home_listview_image_eight;

	private final int NINE_IMG_LAYOUT = R.layout.home_listview_image_nine;

	/**
	 * Image paths in display order, kept by reference. getView reads the list when called, and the
	 * grid's tap handler reads it again at tap time, so later changes to the list show up in the
	 * URL array sent to the pager.
	 */
	private ArrayList<String> array;

	/**
	 * Slots for up to nine images. The constructor fills them with detached ImageViews, and each
	 * getView case overwrites the first N with views found in the inflated layout, so only the
	 * slots for the current count point into the returned view.
	 */
	private ImageView imageView1 , imageView2 , imageView3 ,imageView4 ,imageView5 ,imageView6 ,imageView7 ,imageView8 ,imageView9;

	/**
	 * Used to inflate every layout, to build the grid adapter and to start the pager activity.
	 */
	private Context context;
	
	private HomeFragmentListInfo map;

	/**
	 * 构造函数
	 * 
	 * @param array
	 *            图片路径队列
	 */
	public HomeCricleDetailListViewImageItem(Context context,ArrayList<String> array,HomeFragmentListInfo map) {
		// array must not be null, because getView calls size() on it without a check.
		this.context = context;
		this.array = array;
		// These detached views are replaced by views from the inflated layout in getView before
		// any image is loaded into them.
		this.imageView1 = new ImageView(context);
		this.imageView2 = new ImageView(context);
		this.imageView3 = new ImageView(context);
		this.imageView4 = new ImageView(context);
		this.imageView5 = new ImageView(context);
		this.imageView6 = new ImageView(context);
		this.imageView7 = new ImageView(context);
		this.imageView8 = new ImageView(context);
		this.imageView9 = new ImageView(context);
		this.map = map;
}
	/**
	 * 获取view
	 * @return
	 */
	@SuppressLint("InflateParams")
	public View getView() {
		// Every branch below, default included, assigns an inflated layout, so the method returns
		// a view for any list size.
		View view = null;
		// Example: three paths select case 3 and THREE_IMG_LAYOUT, while zero or ten paths match
		// none of cases 1 to 9 and reach default.
		switch (array.size()) {
		case 1:
			// Inflated with no parent, which is why the InflateParams lint warning is suppressed;
			// the caller attaches the returned view.
			view = LayoutInflater.from(context).inflate(ONE_IMG_LAYOUT, null);
			imageView1 = (ImageView) view.findViewById(R.id.home_listview_image_one1);
			// Tools.getImageUrl turns the stored path into the address given to ImageLoader, which
			// loads it with the shared options from GetDisplayImageOptions.
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(0)), imageView1, GetDisplayImageOptions.getOptions());
			break;
		case 2:
			// Cases 2 to 9 follow case 1 with more ids: the view with suffix i gets array.get(i -
			// 1), so the numeric suffixes of the ids must follow the list order.
			view = LayoutInflater.from(context).inflate(TWO_IMG_LAYOUT, null);
			imageView1 = (ImageView) view.findViewById(R.id.home_listview_image_two1);
			imageView2 = (ImageView) view.findViewById(R.id.home_listview_image_two2);
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(0)), imageView1, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(1)), imageView2, GetDisplayImageOptions.getOptions());
			break;
		case 3:
			// For three paths: three1 shows path 0, three2 shows path 1 and three3 shows path 2.
			view = LayoutInflater.from(context).inflate(THREE_IMG_LAYOUT, null);
			imageView1 = (ImageView) view.findViewById(R.id.home_listview_image_three1);
			imageView2 = (ImageView) view.findViewById(R.id.home_listview_image_three2);
			imageView3 = (ImageView) view.findViewById(R.id.home_listview_image_three3);
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(0)), imageView1, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(1)), imageView2, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(2)), imageView3, GetDisplayImageOptions.getOptions());
			break;
		case 4:
			view = LayoutInflater.from(context).inflate(FOUR_IMG_LAYOUT, null);
			imageView1 = (ImageView) view.findViewById(R.id.home_listview_image_four1);
			imageView2 = (ImageView) view.findViewById(R.id.home_listview_image_four2);
			imageView3 = (ImageView) view.findViewById(R.id.home_listview_image_four3);
			imageView4 = (ImageView) view.findViewById(R.id.home_listview_image_four4);
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(0)), imageView1, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(1)), imageView2, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(2)), imageView3, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(3)), imageView4, GetDisplayImageOptions.getOptions());
			break;
		case 5:
			view = LayoutInflater.from(context).inflate(FIVE_IMG_LAYOUT, null);
			imageView1 = (ImageView) view.findViewById(R.id.home_listview_image_five1);
			imageView2 = (ImageView) view.findViewById(R.id.home_listview_image_five2);
			imageView3 = (ImageView) view.findViewById(R.id.home_listview_image_five3);
			imageView4 = (ImageView) view.findViewById(R.id.home_listview_image_five4);
			imageView5 = (ImageView) view.findViewById(R.id.home_listview_image_five5);
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(0)), imageView1, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(1)), imageView2, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(2)), imageView3, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(3)), imageView4, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(4)), imageView5, GetDisplayImageOptions.getOptions());
			break;
		case 6:
			view = LayoutInflater.from(context).inflate(SIX_IMG_LAYOUT, null);
			imageView1 = (ImageView) view.findViewById(R.id.home_listview_image_six1);
			imageView2 = (ImageView) view.findViewById(R.id.home_listview_image_six2);
			imageView3 = (ImageView) view.findViewById(R.id.home_listview_image_six3);
			imageView4 = (ImageView) view.findViewById(R.id.home_listview_image_six4);
			imageView5 = (ImageView) view.findViewById(R.id.home_listview_image_six5);
			imageView6 = (ImageView) view.findViewById(R.id.home_listview_image_six6);
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(0)), imageView1, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(1)), imageView2, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(2)), imageView3, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(3)), imageView4, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(4)), imageView5, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(5)), imageView6, GetDisplayImageOptions.getOptions());
			break;
		case 7:
			view = LayoutInflater.from(context).inflate(SEVEN_IMG_LAYOUT, null);
			imageView1 = (ImageView) view.findViewById(R.id.home_listview_image_seven1);
			imageView2 = (ImageView) view.findViewById(R.id.home_listview_image_seven2);
			imageView3 = (ImageView) view.findViewById(R.id.home_listview_image_seven3);
			imageView4 = (ImageView) view.findViewById(R.id.home_listview_image_seven4);
			imageView5 = (ImageView) view.findViewById(R.id.home_listview_image_seven5);
			imageView6 = (ImageView) view.findViewById(R.id.home_listview_image_seven6);
			imageView7 = (ImageView) view.findViewById(R.id.home_listview_image_seven7);
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(0)), imageView1, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(1)), imageView2, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(2)), imageView3, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(3)), imageView4, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(4)), imageView5, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(5)), imageView6, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(6)), imageView7, GetDisplayImageOptions.getOptions());
			break;
		case 8:
			view = LayoutInflater.from(context).inflate(EIGHT_IMG_LAYOUT, null);
			imageView1 = (ImageView) view.findViewById(R.id.home_listview_image_eight1);
			imageView2 = (ImageView) view.findViewById(R.id.home_listview_image_eight2);
			imageView3 = (ImageView) view.findViewById(R.id.home_listview_image_eight3);
			imageView4 = (ImageView) view.findViewById(R.id.home_listview_image_eight4);
			imageView5 = (ImageView) view.findViewById(R.id.home_listview_image_eight5);
			imageView6 = (ImageView) view.findViewById(R.id.home_listview_image_eight6);
			imageView7 = (ImageView) view.findViewById(R.id.home_listview_image_eight7);
			imageView8 = (ImageView) view.findViewById(R.id.home_listview_image_eight8);
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(0)), imageView1, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(1)), imageView2, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(2)), imageView3, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(3)), imageView4, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(4)), imageView5, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(5)), imageView6, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(6)), imageView7, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(7)), imageView8, GetDisplayImageOptions.getOptions());
			break;
		case 9:
			// Nine is the largest count with its own layout, so a tenth path sends the list to the
			// default grid instead.
			view = LayoutInflater.from(context).inflate(NINE_IMG_LAYOUT, null);
			imageView1 = (ImageView) view.findViewById(R.id.home_listview_image_nine1);
			imageView2 = (ImageView) view.findViewById(R.id.home_listview_image_nine2);
			imageView3 = (ImageView) view.findViewById(R.id.home_listview_image_nine3);
			imageView4 = (ImageView) view.findViewById(R.id.home_listview_image_nine4);
			imageView5 = (ImageView) view.findViewById(R.id.home_listview_image_nine5);
			imageView6 = (ImageView) view.findViewById(R.id.home_listview_image_nine6);
			imageView7 = (ImageView) view.findViewById(R.id.home_listview_image_nine7);
			imageView8 = (ImageView) view.findViewById(R.id.home_listview_image_nine8);
			imageView9 = (ImageView) view.findViewById(R.id.home_listview_image_nine9);
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(0)), imageView1, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(1)), imageView2, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(2)), imageView3, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(3)), imageView4, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(4)), imageView5, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(5)), imageView6, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(6)), imageView7, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(7)), imageView8, GetDisplayImageOptions.getOptions());
			ImageLoader.getInstance().displayImage(Tools.getImageUrl(array.get(8)), imageView9, GetDisplayImageOptions.getOptions());
			break;
		default:
			// Reached for an empty list or for more than nine paths. The whole list goes to the
			// grid adapter, so no image is loaded directly here.
			view = LayoutInflater.from(context).inflate(R.layout.home_cricle_image_item_gridview, null);
			// The id must name a GalleryGridView in this layout, or the cast fails.
			GalleryGridView galleryGridView = (GalleryGridView) view.findViewById(R.id.home_circle_image_item_gridview);
			galleryGridView.setAdapter(new HomeCricleImageGridViewAdapter(context, array));
			// Only this branch makes images tappable; cases 1 to 9 attach no click handler to
			// their ImageViews in this class.
			galleryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {	
				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {	
						Intent intent = new Intent(HomeCricleDetailListViewImageItem.this.context, ImagePagerActivity.class);
						// The size is read when the user taps, not when the view was built.
						int len = array.size();
						// An array of exact length lets toArray fill it directly, so twelve paths
						// give a twelve-element array. These are the stored paths, not the
						// Tools.getImageUrl results that the fixed layouts load.
						String[] urls = array.toArray(new String[len]);
						intent.putExtra("image_urls",urls);
						// position is the index of the tapped grid cell, so tapping the fourth
						// cell sends 3.
						intent.putExtra("image_index", position);
						context.startActivity(intent);
						
				}
			});
			break;
		}
		// A new view on every call, so each call loads its images again.
		return view;
	}
}
