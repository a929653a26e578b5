/*
 * Binds a list of HomeFragmentListInfo items to list rows that show a head image, nickname,
 * decoded text, creation time, optional time, like and comment counts, and an extra attachment
 * view. getView inflates a row only when no recycled view is passed in, and keeps its child views
 * in a ViewHolder stored as the row's tag. Every visible part is set or hidden on each call,
 * because a recycled row still holds the previous item's state. The attachment comes from
 * CricleViewFactory and is rebuilt inside a cleared RelativeLayout on every bind.
 */
package com.peltavik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.R;
import com.peltavik.factory.headImg.HeadimgFactory;
import com.peltavik.factory.homeCricle.CricleViewFactory;
import com.peltavik.factory.homeCricle.CricleViewFactoryInterface;
import com.peltavik.lib.db.util.HomeFragmentListInfo;
import com.peltavik.util.GetDisplayImageOptions;
import com.peltavik.util.ImageView.XCRoundRectImageView;
import com.peltavik.util.Tools;

import java.util.ArrayList;

public class HomeTalkAboutDetailDynamicAdapter extends BaseAdapter {
    
    private Context context;
    /**
     * Rows are read from this list by position on every bind, and getCount returns its size, so it
     * must be non-null before the adapter is attached.
     */
    private ArrayList<HomeFragmentListInfo> list;
    
    public HomeTalkAboutDetailDynamicAdapter(Context context, ArrayList<HomeFragmentListInfo> list) {
        this.context = context;
        this.list = list;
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
        // The id is simply the position, so it does not stay with an item when the list is
        // reordered.
        return position;
    }

    /**
     * Holds the holder of the row being bound. It is reassigned at the start of each getView call,
     * either to a new holder or to the one taken from the recycled view's tag.
     */
    private ViewHolder holder = null;
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no recycled row, the layout is inflated and each child is looked up once. The
        // holder is kept in the view's tag so later reuses skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_talk_about_dynamic_item, null);
            holder.nikeName = (TextView) convertView.findViewById(R.id.home_talk_about_listview_item_nikename);
            holder.headImg = (XCRoundRectImageView) convertView.findViewById(R.id.home_talk_about_listview_item_head_img);
            holder.hContext = (TextView) convertView.findViewById(R.id.home_talk_about_listview_item_context);
            holder.imageViewLayout = (RelativeLayout) convertView.findViewById(R.id.home_talk_about_listview_item_layout);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.home_talk_about_listview_item_time);
            holder.reviewNumTextView = (TextView) convertView.findViewById(R.id.home_listiew_item_review_num);
            holder.greatNumTextView = (TextView) convertView.findViewById(R.id.home_listiew_item_great_num);
            holder.dynamicTime = (TextView) convertView.findViewById(R.id.home_talk_about_listview_item_time2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        
        //显示头像
        ImageLoader.getInstance().displayImage(HeadimgFactory.getHeadImg("")
                .getHeadImg(null, list.get(position).HeadImg), holder.headImg, GetDisplayImageOptions.getOptions());
        
        
        // CreateTime is shown as given, with no formatting.
        holder.dynamicTime.setText(list.get(position).CreateTime);
        //或的点赞数和评论数
        String greatNum = list.get(position).SupportsNum.substring(0, list.get(position).SupportsNum.indexOf("-"));
        // SupportsNum packs both counts as likes, a hyphen, then comments. For "12-3", the text
        // before the first hyphen gives 12 likes and the text after it gives 3 comments.
        String reviewNum = list.get(position).SupportsNum.substring(list.get(position).SupportsNum.indexOf("-")+1);
        // A count whose text is exactly "0" shows a fixed label instead of the digit. Any other
        // text is shown as it is.
        if (reviewNum.equals("0")) {
            holder.reviewNumTextView.setText("评论");
        } else {
            holder.reviewNumTextView.setText(reviewNum);
        }
        
        if (greatNum.equals("0")) {
            holder.greatNumTextView.setText("赞");
        } else {
            holder.greatNumTextView.setText(greatNum);
        }
        
        //给时间赋值
        if(!TextUtils.isEmpty(list.get(position).time)){
            // Visibility is set in both branches because a recycled row may have been hidden for
            // an earlier item.
            holder.timeTextView.setVisibility(View.VISIBLE);
            holder.timeTextView.setText(list.get(position).time);
        } else {
            holder.timeTextView.setVisibility(View.GONE);
        }
        
        // An empty Context only hides the text view. Its text is still set a few lines below.
        if (TextUtils.isEmpty(list.get(position).Context)) {
            holder.hContext.setVisibility(View.GONE);
        } else {
            holder.hContext.setVisibility(View.VISIBLE);
        }
        
        //姓名
        holder.nikeName.setText(list.get(position).NickName);
        
        //文字
        holder.hContext.setText(Tools.decodeUnicode(list.get(position).Context));
       
        holder.imageViewLayout.setVisibility(View.VISIBLE);
        //附加内容视图
        holder.imageViewLayout.removeAllViews();
        // Views from the previous bind are removed first, since the layout may belong to a
        // recycled row. A null factory hides the layout, and otherwise its single view is added.
        CricleViewFactoryInterface cricleViewFactory = CricleViewFactory.getCricleViewFactoryDetail(context, list.get(position));
        if(cricleViewFactory != null){
            holder.imageViewLayout.setVisibility(View.VISIBLE);
            holder.imageViewLayout.addView(cricleViewFactory.getView());
        } else {
            holder.imageViewLayout.setVisibility(View.GONE);
        }
        
        return convertView;
    }
    
    /**
     * Caches the row's child views so a recycled row can be rebound without looking them up again.
     */
    class ViewHolder{
        private XCRoundRectImageView headImg;
        private TextView nikeName;
        private TextView hContext;
        private RelativeLayout imageViewLayout;
        private TextView timeTextView;
        private TextView reviewNumTextView;
        private TextView greatNumTextView;
        private TextView  dynamicTime;
    }
    
}
