/*
 * Fills a grid of menu tiles from NewsFragmentViewInfo.MenuMap items, each tile showing the item's
 * icon resource and label. A red dot appears on a tile when isShowRedImg finds unread records in
 * RongYunNotificationInfo for the type label tied to the item's id. The count is read again on
 * every bind, so the dots change only when the grid is redrawn.
 */
package com.peltavik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltavik.activity.R;
import com.peltavik.fragment.NewsFragmentViewInfo;
import com.peltavik.lib.db.util.RongYunNotificationInfo;

import java.util.ArrayList;

public class NewFragmentGridViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<NewsFragmentViewInfo.MenuMap> menuList;

	public NewFragmentGridViewAdapter(Context context,
			ArrayList<NewsFragmentViewInfo.MenuMap> menuList) {
		mInflater = LayoutInflater.from(context);
		this.menuList = menuList;
	}

	@Override
	public int getCount() {
		return menuList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "NewApi", "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.news_fragment_gridview_item, null);
			holder.mIcon = (ImageView) convertView.findViewById(R.id.news_fragment_gridview_item_image);
			holder.titleText=(TextView)convertView.findViewById(R.id.news_fragment_gridview_item_menu);
			holder.redImg=(ImageView)convertView.findViewById(R.id.news_fragment_gridview_item_btn_red);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getIconId is used directly as a drawable resource id.
		holder.mIcon.setImageResource(menuList.get(position).getIconId());
		holder.titleText.setText(menuList.get(position).getMenu());
		
		// The dot's visibility is set in both branches because a recycled tile may still show the
		// previous tile's dot.
		if(isShowRedImg(menuList.get(position).getId())){
			holder.redImg.setVisibility(View.VISIBLE);
		}else{
			holder.redImg.setVisibility(View.GONE);
		}

		return convertView;
	}

	// Shows the red dot when there are unread notifications of the menu's type
	private boolean isShowRedImg(int id){
		// Only ids 0, 1, 2, 7, 10 and 14 map to a type label; id 3 and any other id return false
		// without reading a count. For example, id 7 passes its label to readType and shows the
		// dot whenever that count is 1 or more.
		boolean isShowImg=false;
		switch(id){
		case 0:
			if(RongYunNotificationInfo.readType("通知")>0)
				isShowImg=true;
			else 
				isShowImg=false;
			break;
		case 1:
			if(RongYunNotificationInfo.readType("今日食谱")>0)
				isShowImg=true;
			else
				isShowImg=false;
			break;
		case 2:
			if(RongYunNotificationInfo.readType("考勤记录")>0)
				isShowImg=true;
			else
				isShowImg=false;
			break;
		case 3:
				isShowImg=false;
			break;
		case 7:
			if(RongYunNotificationInfo.readType("课程表")>0)
				isShowImg=true;
			else
				isShowImg=false;
			break;
		case 10:
			if(RongYunNotificationInfo.readType("工作日志")>0)
				isShowImg=true;
			else
				isShowImg=false;
			break;
		case 14:
			if(RongYunNotificationInfo.readType("联系册")>0)
				isShowImg=true;
			else
				isShowImg=false;
			break;
		default:
			isShowImg=false;
		}
		
		return isShowImg;
	}
	
	class ViewHolder {
		protected ImageView mIcon;
		protected ImageView redImg;
		protected TextView titleText;
	}
	
}
