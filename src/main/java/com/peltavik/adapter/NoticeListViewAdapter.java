/*
 * Shows stored NotificationInfo records as rows with a bold title, body text, type, time and
 * sender name, recycling rows through a ViewHolder kept in the view's tag. Title and body pass
 * through Tools.decodeUnicode before display, except bodies that are links.
 */
package com.peltavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavik.activity.R;
import com.peltavik.lib.db.util.NotificationInfo;
import com.peltavik.util.Tools;

import java.util.ArrayList;

public class NoticeListViewAdapter extends BaseAdapter{

	private ArrayList<NotificationInfo> list;
	private Context context;

	public NoticeListViewAdapter(Context context,ArrayList<NotificationInfo> list){
		this.list=list;
		this.context=context;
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
	public View getView( int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
        if(convertView==null){
        	holder=new ViewHolder();
        	convertView=LayoutInflater.from(context).inflate(R.layout.garten_notice_listview_item, null);
        	holder.title=(TextView)convertView.findViewById(R.id.garten_notice_listview_item_title);
        	// Done only when the row is inflated, since a recycled row keeps its paint setting.
        	holder.title.getPaint().setFakeBoldText(true);//设置标题为粗体
			holder.cext=(TextView)convertView.findViewById(R.id.garten_notice_listview_item_context);
			holder.time=(TextView)convertView.findViewById(R.id.garten_notice_listview_item_time);
			holder.name=(TextView)convertView.findViewById(R.id.garten_notice_listview_item_name);
			holder.type=(TextView)convertView.findViewById(R.id.garten_notice_listview_item_type);
			convertView.setTag(holder);
        }else{
        	holder=(ViewHolder) convertView.getTag();
        }
        holder.title.setText(Tools.decodeUnicode(list.get(position).title));
        // The body is lowercased before the check, so a body starting with "HTTP" or "Http" also
        // gets the fixed label. The body is decoded only when it is not a link.
        if(list.get(position).Context.toLowerCase().startsWith("http"))
        	holder.cext.setText("图文消息");
        else
        	holder.cext.setText(Tools.decodeUnicode(list.get(position).Context));
        holder.type.setText(list.get(position).type);
        holder.time.setText(list.get(position).time);
        holder.name.setText(list.get(position).name);
       
        return convertView;
	}

	/**
	 * cext holds the view for the body text.
	 */
	class ViewHolder{
		private TextView title;
		private TextView cext;
		private TextView time;
		private TextView name;
		private TextView type;
	}
}
