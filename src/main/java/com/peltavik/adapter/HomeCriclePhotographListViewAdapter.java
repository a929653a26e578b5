/*
 * Binds timeline groups (TimeStreamingPhotographMap) to list rows that show date labels, a colour
 * theme picked at random, and a nested GalleryGridView. Each bind gives the grid a new
 * HomeCriclePhotographAdapter built from the group's photo list, the full group list and the
 * current listener. A listener set through setListener reaches only grids bound after the call, so
 * it should be set before the list is shown. Rows are recycled through a ViewHolder kept in the
 * view tag.
 */
package com.peltavik.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltavik.activity.HomeCricle.HomeCriclePhotographActivity;
import com.peltavik.activity.R;
import com.peltavik.util.GalleryGridView;

import java.util.ArrayList;

public class HomeCriclePhotographListViewAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<HomeCriclePhotographActivity.TimeStreamingPhotographMap> pathList;
	private Context context;
	/**
	 * Null until setListener is called; the grid adapters check for null before using it.
	 */
	private IHomeCricleListViewAdapterListener listener;

	public HomeCriclePhotographListViewAdapter(Context context,
			ArrayList<HomeCriclePhotographActivity.TimeStreamingPhotographMap> pathList) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.pathList = pathList;
	}

	@Override
	public int getCount() {
		return pathList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Inflates and looks up views only for a new row; a recycled row reuses the holder from
		// its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.time_streaming_photograph_item_gridview, null);
			holder.time = (TextView) convertView
					.findViewById(R.id.time_streaming_photograph_item_gridview_time);
			holder.line = (View) convertView
					.findViewById(R.id.time_streaming_photograph_item_gridview_line);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.time_streaming_photograph_item_gridview_layout);
			holder.day = (TextView) convertView
					.findViewById(R.id.time_streaming_photograph_item_gridview_ri);
			holder.week = (TextView) convertView
					.findViewById(R.id.time_streaming_photograph_item_gridview_week);
			holder.dayImg = (ImageView) convertView
					.findViewById(R.id.time_streaming_photograph_item_gridview_ri_img);
			holder.year = (TextView) convertView
					.findViewById(R.id.time_streaming_photograph_item_gridview_year);
			holder.img2 = (ImageView) convertView
					.findViewById(R.id.time_streaming_photograph_item_gridview_img2);
			holder.gridView = (GalleryGridView) convertView
					.findViewById(R.id.time_streaming_photograph_item_gridview_gallerygridview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The theme is picked again on every bind, so a row can change colour when it scrolls back
		// into view. Entry 0 colours the text, line and layout, entry 1 is img2's background and
		// entry 2 is the day icon.
		int[] color = getBg();
		holder.week.setTextColor(context.getResources().getColor(color[0]));
		holder.time.setTextColor(context.getResources().getColor(color[0]));
		// setBackgroundResource accepts a colour resource id as well as a drawable id.
		holder.line.setBackgroundResource(color[0]);
		holder.layout.setBackgroundResource(color[0]);
		holder.dayImg.setImageResource(color[2]);

		Resources resources = context.getResources();
		Drawable btnDrawable = resources.getDrawable(color[1]);
		holder.img2.setBackgroundDrawable(btnDrawable);
		// The label is childDay when it is non-empty. Otherwise it is time, followed by
		// chineseTwentyFourDay in parentheses when that is non-empty, for example "T(S)" for time
		// T and term S.
		if (TextUtils.isEmpty(pathList.get(position).childDay)) {
			if (TextUtils.isEmpty(pathList.get(position).chineseTwentyFourDay)) {
				holder.time.setText(pathList.get(position).time);
			} else {
				holder.time.setText(pathList.get(position).time + "("
						+ pathList.get(position).chineseTwentyFourDay + ")");
			}
		} else {
			holder.time.setText(pathList.get(position).childDay);
		}
		holder.week.setText(pathList.get(position).week);
		holder.day.setText(pathList.get(position).day);
		// Year and month are joined with a dot, e.g. year Y and month M give "Y.M".
		holder.year.setText(pathList.get(position).year + "."
				+ pathList.get(position).month);
		// A new grid adapter is built per bind because the row may now hold another group. The
		// full pathList lets a tap page through every group's photos.
		HomeCriclePhotographAdapter adapter = new HomeCriclePhotographAdapter(
				context, pathList.get(position).list,pathList, listener);
		holder.gridView.setAdapter(adapter);
		return convertView;
	}

	class ViewHolder {
		protected TextView time;
		protected TextView day;
		protected TextView week;
		protected TextView year;
		protected View line;
		protected LinearLayout layout;
		protected ImageView dayImg;
		protected ImageView img2;
		protected GalleryGridView gridView;
	}

	/**
	 * Returns one of three {colour, triangle drawable, day icon} triples chosen at random.
	 * Math.random() is below 1, so the index is always 0, 1 or 2.
	 */
	public int[] getBg() {

		int[][] array = {
				{ R.color.color_fa6464, R.drawable.sanjiao_fa6464_icon,
						R.drawable.ri_fa6464_icon },
				{ R.color.color_13b7fe, R.drawable.sanjiao_13b7fe_icon,
						R.drawable.ri_13b7fe_icon },
				{ R.color.color_856fae, R.drawable.sanjiao_856fae_icon,
						R.drawable.ri_856fae_icon } };

		return array[(int) (Math.random() * array.length)];
	}
	
	/**
	 * Affects only grids bound after this call.
	 */
	public void setListener(IHomeCricleListViewAdapterListener l){
		listener = l;
	}
	
	/**
	 * Callbacks from the grid cells, called after the tapped cell's isCheck has been updated.
	 */
	public interface IHomeCricleListViewAdapterListener{
		void onItemClickListener();
		void onItemLongClickListener();	
	}
}
