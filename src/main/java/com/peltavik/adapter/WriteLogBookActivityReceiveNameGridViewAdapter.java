/*
 * Shows teacher recipients, stored as id strings, in a grid followed by one trailing "add" tile.
 * Each id is parsed to an int and looked up with ContactsTeacherInfo.read. The head image URL
 * comes from the "teacher" head-image producer, using the record's sex and stored image. A missing
 * record or an empty URL falls back to the head_image drawable. Tapping the add tile starts
 * ChooseTeachersActivity for result code 3. Tapping a teacher removes that id from the list passed
 * in, which is shared by reference with the caller.
 */
package com.peltavik.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.R;
import com.peltavik.activity.WorkLog.ChooseTeachersActivity;
import com.peltavik.factory.headImg.HeadimgFactory;
import com.peltavik.lib.db.util.ContactsTeacherInfo;

import java.util.ArrayList;

public class WriteLogBookActivityReceiveNameGridViewAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<String> userIdList;
    private Context context;
    public WriteLogBookActivityReceiveNameGridViewAdapter(Context ctx, ArrayList<String> list) {
        this.context = ctx;
        this.mInflater = LayoutInflater.from(ctx);
        this.userIdList = list;
    }

    @Override
    public int getCount() {
        // One extra cell is kept for the add tile, so an empty list still shows a single cell.
        return userIdList.size()+1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder = new ViewHolder();
        View convertView1 = mInflater.inflate(R.layout.write_logbook_activity_receive_name_gridview_item, null);
        holder.name = (TextView) convertView1.findViewById(R.id.write_logbook_activity_receive_name_gridview_item_name);
        holder.headImg = (ImageView) convertView1.findViewById(R.id.write_logbook_activity_receive_name_gridview_item_headimg);
        convertView1.setTag(holder);
        String imageUrl =null;
        if(position==userIdList.size()){
            imageUrl="assets://addpeople.png";
            holder.name.setText("添加");
        }else{
            // Each id must be a decimal integer string, or parseInt throws NumberFormatException.
            // When read returns null, the name is left as the layout's default and imageUrl stays
            // null.
            ContactsTeacherInfo map = ContactsTeacherInfo.read(Integer.parseInt(userIdList.get(position)));
            if (map!=null){
                imageUrl = HeadimgFactory.getHeadImg("teacher").getHeadImg(map.sex,map.teacherHeadImg);
                holder.name.setText(map.teacherName);
            }
        }
        // isEmpty is true for both null and "", so an unknown teacher or a blank head image shows
        // the default drawable.
        if (TextUtils.isEmpty(imageUrl)){
            holder.headImg.setImageResource(R.drawable.head_image);
        }else{
            ImageLoader.getInstance().displayImage(imageUrl, holder.headImg);
        }
        holder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == userIdList.size()) {
                    Intent intent = new Intent(context, ChooseTeachersActivity.class);
                    ((Activity)context).startActivityForResult(intent, 3);
                } else {
                    // Removes by the position captured when the cell was built; the refresh
                    // rebuilds the cells so positions match the new list.
                    userIdList.remove(position);
                    notifyDataSetChanged();
                }
            }
        });
        return convertView1;
    }

    class ViewHolder {
        protected TextView name;
        protected ImageView headImg;
    }

}
