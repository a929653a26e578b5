/*
 * Binds a list of public-account entries to rows that show a title, a time and an image, and, when
 * an entry has sub-items, a nested MyListView fed by a new NPublicAccountItemListViewAdapter. Rows
 * are recycled through a ViewHolder kept in the view's tag. Taps on a row or on a nested item go
 * through onClickItem to the single listener set with setOnClickItemListener, which receives a
 * URL, a title and an image URL. With no listener set, taps do nothing.
 */
package com.peltavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.R;
import com.peltavik.http.util.GetNPublicAccountHttp;
import com.peltavik.util.MyListView;

import java.util.ArrayList;

public class NPublicAccountListViewAdapter extends BaseAdapter{

	/**
	 * Only the reference is stored, and getCount and getView read the list directly, so a caller
	 * that changes it must then call notifyDataSetChanged.
	 */
	private ArrayList<GetNPublicAccountHttp.PublicAccountList> list;
	/**
	 * Null until setOnClickItemListener is called; onClickItem checks for this.
	 */
	private IOnClickItemListener listener;
	private Context context;
	
	public NPublicAccountListViewAdapter(Context context,
			ArrayList<GetNPublicAccountHttp.PublicAccountList> list) {
		this.list = list;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return list.size();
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
		ViewHolder holder;
        if(convertView==null){
        	holder=new ViewHolder();
        	convertView=LayoutInflater.from(context).inflate(R.layout.np_public_account_listview_item, null);
        	holder.title=(TextView)convertView.findViewById(R.id.np_public_account_listview_item_title_text);
        	holder.title1=(TextView)convertView.findViewById(R.id.np_public_account_listview_item_title1_text);
        	holder.time=(TextView)convertView.findViewById(R.id.np_public_account_listview_item_time_text);
        	holder.img=(ImageView)convertView.findViewById(R.id.np_public_account_listview_item_photo_img);
        	holder.listView=(MyListView)convertView.findViewById(R.id.np_public_account_listview_item_listview);
        	convertView.setTag(holder);
        }else{
        	holder=(ViewHolder) convertView.getTag();
        }
        holder.title.setText(list.get(position).map.title);
        holder.title1.setText(list.get(position).map.title);
        // Every "T" in the time string becomes two spaces, so a date and a time joined by T are
        // shown separated by spaces.
        holder.time.setText(list.get(position).map.time.replaceAll("T", "  "));
        // The URL is used both for loading the image and as the third argument of the
        // row click callback.
        final String imgUrl=list.get(position).map.imgUrl;
        ImageLoader.getInstance().displayImage(imgUrl,holder.img);
        
        // Entries without sub-items show only title1 and hide the nested list, while entries with
        // sub-items show title and the list. Both branches set all three visibilities because a
        // recycled row may still be in the other state.
        if(list.get(position).list.isEmpty()){
        	holder.listView.setVisibility(View.GONE);
        	holder.title.setVisibility(View.GONE);
        	holder.title1.setVisibility(View.VISIBLE);
        }else{
        	holder.listView.setVisibility(View.VISIBLE);
        	holder.title.setVisibility(View.VISIBLE);
        	holder.title1.setVisibility(View.GONE);
        	// A new adapter is built on each bind, since a recycled MyListView would otherwise
        	// still hold the previous entry's sub-items.
        	NPublicAccountItemListViewAdapter adapter=new NPublicAccountItemListViewAdapter(context,list.get(position).list);
        	holder.listView.setAdapter(adapter);
        }
        // Listeners are reattached on every bind so the captured position matches the entry this
        // row now shows, not the one it was created for.
        convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickItem(list.get(position).map.url,list.get(position).map.title,imgUrl);
			}
		});
        holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int itemPosition, long id) {
				// The sub-item's own URL is passed, but with the parent entry's title and image
				// URL.
				onClickItem(list.get(position).list.get(itemPosition).url,list.get(position).map.title,list.get(position).map.imgUrl);
			}
		});
        return convertView;
	}
	
	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder{
		private TextView title;
		private TextView title1;
		private TextView time;
		private ImageView img;
		private MyListView listView;
	}
	
	
	/**
	 * Forwards the tap only when a listener has been set.
	 */
	private void onClickItem(String url,String title,String imgUrl){
		if(listener!=null)
			listener.onClickItem(url,title,imgUrl);
	}
	
	public void setOnClickItemListener(IOnClickItemListener listener){
		this.listener=listener;
	}
	
	/**
	 * Receives the target URL plus the title and image URL of the parent entry, for both row taps
	 * and nested-item taps.
	 */
	public interface IOnClickItemListener{
		public void onClickItem(String url,String title,String imgUrl);
	}

}
