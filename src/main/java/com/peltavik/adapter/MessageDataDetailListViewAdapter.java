/*
 * Binds per-class message statistics from MessageDataDetailActivity.ClassMap entries to rows
 * showing a class name, read, unread and not-received counts, and a grid. Each row's grid gets a
 * new MessageDataDetailGridViewAdapter built from that class's inner list. Tapping a grid item
 * looks up the same inner list by the tapped index and opens a RongIM private chat with that
 * user's id and nickname.
 */
package com.peltavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavik.activity.R;
import com.peltavik.activity.Statistics.MessageDataDetailActivity;
import com.peltavik.util.GalleryGridView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

public class MessageDataDetailListViewAdapter extends BaseAdapter {
    
    private Context context;
    /**
     * Each entry carries the counts and its own inner user list, which is read both when a row is
     * bound and when a grid item is tapped.
     */
    private ArrayList<MessageDataDetailActivity.ClassMap> list;
    
    public MessageDataDetailListViewAdapter(Context context,
            ArrayList<MessageDataDetailActivity.ClassMap> list) {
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
        // The id is the position, not a property of the class entry.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        
        // The holder is local, coming either from a fresh inflate or from the recycled view's tag.
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.message_data_detail_listview_item, null);
            
            holder.className = (TextView) convertView.findViewById(R.id.message_data_detail_listview_item_classname);
            holder.readNum = (TextView) convertView.findViewById(R.id.message_data_detail_listview_item_read_no);
            holder.noReadNum = (TextView) convertView.findViewById(R.id.message_data_detail_listview_item_no_read_no);
            holder.noReceiveNum = (TextView) convertView.findViewById(R.id.message_data_detail_listview_item_no_receive);
            holder.gridView = (GalleryGridView) convertView.findViewById(R.id.message_data_detail_listview_item_gridview);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // A new grid adapter is made on every bind, so a recycled row always shows the current
        // class's users.
        MessageDataDetailGridViewAdapter adapter = new MessageDataDetailGridViewAdapter(context, list.get(position).list);
        
        holder.className.setText(list.get(position).className);
        // Each count is wrapped in a fixed prefix and suffix. A read value of 5 shows the read
        // label, then 5, then the unit.
        holder.readNum.setText("已阅：" + list.get(position).read + "人");
        holder.noReadNum.setText("未阅：" + list.get(position).noRead + "人");
        holder.noReceiveNum.setText("未收到：" + list.get(position).noReceive + "人");
        holder.gridView.setAdapter(adapter);
        
        // The listener is replaced on each bind so that it captures this row's position. The
        // tapped itemPosition then indexes that row's inner list.
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int itemPosition, long id) {
                // The chat partner's id and display name both come from the tapped inner-list
                // entry.
                String chatUserId = list.get(position).list.get(itemPosition).UserId;
                String userName = list.get(position).list.get(itemPosition).nickname; 
                RongIM.getInstance().startPrivateChat(context, "" + chatUserId, userName);
            }
        });
        
        
        return convertView;
    }
    
    
    class ViewHolder{
        private TextView className;
        private TextView readNum;
        private TextView noReadNum;
        private TextView noReceiveNum;
        private GalleryGridView gridView;
    }
    
}
