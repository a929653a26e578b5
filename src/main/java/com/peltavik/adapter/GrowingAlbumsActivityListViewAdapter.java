/*
 * Binds each album entry (a DataMap) to a list row that shows its decoded description with an
 * inline image appended, its birthday, day and year text, and a nested grid of that entry's
 * images. On each bind the row gets a fresh GrowingAlbumsActivityListViewGridViewAdapter, built
 * from the entry's imgList plus the whole entry list so a tapped image can be paged together with
 * all the others. The long-click listener is not used here and is only handed on to those grid
 * adapters. Tapping the description sends the decoded text and the entry's homeCricleId to the
 * IChangeDescriptionListener. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.peltavik.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavik.activity.R;
import com.peltavik.http.util.GetGrowingAlbumsImgsHttp;
import com.peltavik.util.GalleryGridView;
import com.peltavik.util.Tools;

import java.util.ArrayList;

public class GrowingAlbumsActivityListViewAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Kept by reference, so later changes by the caller show up once the list is redrawn.
	 */
	private ArrayList<GetGrowingAlbumsImgsHttp.DataMap> pathList;
	private Context context;
	/**
	 * Never called here; it is passed unchanged to every nested grid adapter.
	 */
	private GrowingAlbumsActivityListViewGridViewAdapter.IGrowingAlbumsGridViewLongClick listener;
	private IChangeDescriptionListener cListener;

	public GrowingAlbumsActivityListViewAdapter(Context context,
			ArrayList<GetGrowingAlbumsImgsHttp.DataMap> pathList,
			GrowingAlbumsActivityListViewGridViewAdapter.IGrowingAlbumsGridViewLongClick listener, IChangeDescriptionListener cListener) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.pathList = pathList;
		this.listener = listener;
		this.cListener = cListener;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are inflated and looked up only for a new row. A recycled row reads its holder
		// back from the tag, so the tag must be set whenever a row is inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.listview_growing_albums_item, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.listview_growing_albums_item_textview);
			holder.brithday = (TextView) convertView
					.findViewById(R.id.listview_growing_albums_item_brithday);
			holder.day = (TextView) convertView
					.findViewById(R.id.listview_growing_albums_item_day_textview);
			holder.year = (TextView) convertView
					.findViewById(R.id.listview_growing_albums_item_year_textview);
			holder.gridView = (GalleryGridView) convertView
					.findViewById(R.id.listview_growing_albums_item_gridview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// setText replaces all earlier text, including the image appended on a previous bind, so
		// after the next call the row has exactly one trailing image.
		holder.textView.setText(Tools.decodeUnicode(pathList.get(position).description));
		addImg(holder.textView);
		holder.brithday.setText(pathList.get(position).brithday);
		holder.day.setText(pathList.get(position).day);
		holder.year.setText(pathList.get(position).year);
		// A new grid adapter is built on every bind because a recycled row may now show a
		// different entry. The full pathList goes with it so a tap can open the viewer over every
		// entry's images.
		GrowingAlbumsActivityListViewGridViewAdapter adapter = new GrowingAlbumsActivityListViewGridViewAdapter(
				context, pathList.get(position).imgList, pathList, listener);
		holder.gridView.setAdapter(adapter);
		
		// The listener is replaced on every bind so it captures the current position. The
		// description is decoded again from the model rather than read from the TextView, whose
		// text now ends with the appended image.
		holder.textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cListener.changeDescriptionListener(Tools.decodeUnicode(pathList.get(position).description), pathList.get(position).homeCricleId);
			}
		});
		return convertView;
	}

	class ViewHolder {
		protected TextView textView;
		protected TextView brithday;
		protected TextView day;
		protected TextView year;
		protected GalleryGridView gridView;
	}
	
	/**
	 * Html.fromHtml hands the img tag's src to imgGetter, which parses it as an integer resource
	 * id and loads that drawable. The resulting span is appended after the existing text.
	 */
	private void addImg(TextView textView){
		String string="<img src='2131230792'/>"; 

		Html.ImageGetter imgGetter = new Html.ImageGetter() {  

			@Override 

			public Drawable getDrawable(String source) {  

				Drawable drawable = null;  

				int id = Integer.parseInt(source);

				drawable = (Drawable) context.getResources().getDrawable(id);  

				// A drawable without bounds has zero size and would not show in the text.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),  

						drawable.getIntrinsicHeight());  

				return drawable;  

			}  

		};

		CharSequence charSequence = Html.fromHtml(string, imgGetter, null);
		textView.append(charSequence);
	}
	/**
	 * Receives the decoded description and the entry's homeCricleId when the description is
	 * tapped.
	 */
	public interface IChangeDescriptionListener{
		void changeDescriptionListener(String message,int id);
	}
}
