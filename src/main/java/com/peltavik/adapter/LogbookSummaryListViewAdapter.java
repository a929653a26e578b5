/*
 * Binds work-log summaries to rows that show a date header, author, time, report type, photo
 * count, a composed body, and a nested list of marks. The date header appears only on the first
 * row of each workDate, found by a linear search for the first list entry with the same date. The
 * body is built in one SpannableStringBuilder whose recorded offsets let headings and contents be
 * colored separately. Taps on a mark, on the next layout, or on the text and photo count go either
 * to the listener from setListener or to ImagePagerActivity with the row's photo URLs.
 */
package com.peltavik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.ImagePagerActivity;
import com.peltavik.activity.R;
import com.peltavik.factory.headImg.HeadimgFactory;
import com.peltavik.http.util.QueryLogBookHttp;
import com.peltavik.util.GetDisplayImageOptions;
import com.peltavik.util.ImageView.XCRoundRectImageView;
import com.peltavik.util.MyListView;

import java.util.ArrayList;

public class LogbookSummaryListViewAdapter extends BaseAdapter {
    
    private Context context;
    /**
     * Replaced as a whole by updateListView, and read by position in getView and the section
     * helpers.
     */
    private ArrayList<QueryLogBookHttp.LogBookSummaryMap> list;
    
    public LogbookSummaryListViewAdapter(Context context, ArrayList<QueryLogBookHttp.LogBookSummaryMap> list) {
        this.context = context;
        this.list = list;
    }
    
    /**
     * Swaps in the new list reference and notifies the attached view, which then asks again for
     * the count and rows.
     */
    public void updateListView(ArrayList<QueryLogBookHttp.LogBookSummaryMap> list) {
        this.list = list;
        super.notifyDataSetChanged();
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
        // The id is the position, so it changes when updateListView reorders entries.
        return position;
    }

    @SuppressLint("InflateParams") @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        
        // The holder is local, coming either from a fresh inflate or from the recycled view's tag.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.logbook_summary_listview_item, null);
            holder.headImg = (XCRoundRectImageView) convertView.findViewById(R.id.logbook_summary_listview_item_headportrait);
            holder.dataText = (TextView) convertView.findViewById(R.id.logbook_summary_listview_item_date_text);
            holder.nicknameText = (TextView) convertView.findViewById(R.id.logbook_summary_listview_item_name_text);
            holder.conText = (TextView) convertView.findViewById(R.id.logbook_summary_listview_item_conText);
            holder.timeText = (TextView) convertView.findViewById(R.id.logbook_summary_listview_item_time_text);
            holder.nextLayout = (RelativeLayout) convertView.findViewById(R.id.logbook_summary_listview_item_next_layout);
            holder.photoNumText = (TextView) convertView.findViewById(R.id.logbook_summary_listview_item_photo_num_text);
            holder.typeText = (TextView) convertView.findViewById(R.id.logbook_summary_listview_item_type_text);
            holder.markListView = (MyListView) convertView.findViewById(R.id.logbook_summary_listview_item_mark_listview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // If positions 0 and 1 share workDate A and position 2 has B, position 1 finds A first at
        // 0 and hides its header, while position 2 finds B at 2 and shows it. Equal dates must be
        // adjacent for every group to get one header.
        String data = getSectionForPosition(position);
        int section = getPositionForSection(data);
        if(position == section) {
            holder.dataText.setVisibility(View.VISIBLE);
            holder.dataText.setText(list.get(position).workDate);
        } else {
            holder.dataText.setVisibility(View.GONE);
        }
        
        // headImg is trimmed before it goes to the factory, so it must be non-null.
        ImageLoader.getInstance().displayImage(HeadimgFactory.getHeadImg(null).getHeadImg(null, list.get(position).headImg.trim()), holder.headImg, GetDisplayImageOptions.getOptions());
        
        // The nickname is drawn with fake bold through the paint, not with a bold typeface.
        holder.nicknameText.getPaint().setFakeBoldText(true);
        holder.nicknameText.setText(list.get(position).nickName);
        holder.timeText.setText(list.get(position).logTime);
        
        // photoList holds comma-separated URLs, and the label shows how many pieces it splits
        // into: "a,b" gives 2. A string made only of commas splits into zero pieces and hides the
        // label.
        if (TextUtils.isEmpty(list.get(position).photoList)) {
            holder.photoNumText.setVisibility(View.GONE);
        } else {
            holder.photoNumText.setVisibility(View.VISIBLE);
            String[] str = list.get(position).photoList.split(",");
            if (str == null || str.length == 0) {
                holder.photoNumText.setVisibility(View.GONE);
            } else {
                holder.photoNumText.setText(str.length + "张图片");
            }
        }
        
        
        // These hold the period word used in the three work headings and the word for the
        // following period used in the plan heading.
        String textType = "";
        String textTime = "";
        
        // 本周   下周
        if (list.get(position).type.equals("week")) {
            holder.typeText.setText("周报");
            textType = "本周";
            textTime = "下周";
        } else if(list.get(position).type.equals("month")) {
            holder.typeText.setText("月报");
            textType = "本月";
            textTime = "下月";
        } else {
            holder.typeText.setText("日报");
            textType = "今日";
            textTime = "明日";
        }
        
        SpannableStringBuilder style = new SpannableStringBuilder();
        
        
        // Acts as the line separator placed around every heading.
        final String Name = "\n";
        
        // A heading is added only when its section has text. The offsets around each section are
        // recorded either way, so an empty section gives equal start and end offsets.
        if (!TextUtils.isEmpty(list.get(position).complete)) {
            style.append(textType + "完成工作：" + Name);
        }
        // For type "week" and complete "A", the heading is 2 + 5 + 1 = 8 characters long, so
        // textStart is 8 and textEnd is 9.
        int textStart = style.length();
        style.append(list.get(position).complete);
        int textEnd = style.length();
        
        if (!TextUtils.isEmpty(list.get(position).unComplete)) {
            style.append(Name + textType + "未完成工作：" + Name);
        }
        int textStart1 = style.length();
        style.append(list.get(position).unComplete);
        int textEnd1 = style.length();
        
        if (!TextUtils.isEmpty(list.get(position).cohere)) {
            style.append(Name + textType + "需要协调工作：" + Name);
        }
        int textStart2 = style.length();
        style.append(list.get(position).cohere);
        int textEnd2 = style.length();
        
        if (!TextUtils.isEmpty(list.get(position).plan)) {
            style.append(Name + textTime + "计划：" + Name);
        }
        int textStart3 = style.length();
        style.append(list.get(position).plan);
        int textEnd3 = style.length();
        
        if (!TextUtils.isEmpty(list.get(position).memo)) {
            style.append(Name + "备注：" + Name);
        }
        int textStart4 = style.length();
        style.append(list.get(position).memo);
        int textEnd4 = style.length();
        
        // Heading ranges, from the previous section's end to the next section's start, get
        // color_999999. Content ranges get color_333333. Both kinds stay zero-length when their
        // section is empty.
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_999999)), 0, textStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), textStart, textEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_999999)), textEnd, textStart1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), textStart1, textEnd1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_999999)), textEnd1, textStart2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), textStart2, textEnd2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_999999)), textEnd2, textStart3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), textStart3, textEnd3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_999999)), textEnd3, textStart4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), textStart4, textEnd4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        
        // markList must be non-null. A new nested adapter is built on every bind from that row's
        // own marks.
        if (!list.get(position).markList.isEmpty()) {
            holder.markListView.setVisibility(View.VISIBLE);
            LogBookMarkListViewAdapter adapter = new LogBookMarkListViewAdapter(context, list.get(position).markList);
            holder.markListView.setAdapter(adapter);
            // A tap on a mark reports this row's userId and workId together with the tapped mark's
            // nickname.
            holder.markListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int positionHead, long id) {
                    // The listener field is called directly, so setListener must be called before
                    // any tap.
                    listener.logBookSummaryAdapterOnClick(
                            list.get(position).userId, 
                            list.get(position).workId, 
                            list.get(position).markList.get(positionHead).nickName);
                }
            });
        } else {
            holder.markListView.setVisibility(View.GONE);
        }
        
        
        holder.conText.setText(style);
        
        // A tap here reports a null nickname, which tells the listener it came from the row itself
        // rather than from a mark.
        holder.nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.logBookSummaryAdapterOnClick(list.get(position).userId, list.get(position).workId,null);
            }
        });
        
        // A tap on the body splits the photo URLs again at tap time and, when there are any,
        // passes the array under "image_urls" to ImagePagerActivity.
        holder.conText.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(list.get(position).photoList)) {
                    String[] str = list.get(position).photoList.split(",");
                    if (str != null && str.length != 0) {
                        Intent intent = new Intent();
                        intent.setClass(context, ImagePagerActivity.class);
                        intent.putExtra("image_urls", str);
                        context.startActivity(intent);
                    }
                }
            }
        });
        
        // Same action as a tap on the body, so the photo count label also opens the pager.
        holder.photoNumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(list.get(position).photoList)) {
                    String[] str = list.get(position).photoList.split(",");
                    if (str != null && str.length != 0) {
                        Intent intent = new Intent();
                        intent.setClass(context, ImagePagerActivity.class);
                        intent.putExtra("image_urls", str);
                        context.startActivity(intent);
                    }
                }
            }
        });
        
        return convertView;
    }
    
    class ViewHolder{
        private TextView dataText;
        private XCRoundRectImageView headImg;
        private TextView timeText;
        private TextView nicknameText;
        private TextView conText;
        private RelativeLayout nextLayout;
        private TextView photoNumText;
        private TextView typeText;
        private MyListView markListView;
    }
    
    /**
     * 根据ListView的当前位置获取该项的日期分组
     */
    public String getSectionForPosition(int position) {
        // The section key for a row is simply its workDate.
        return list.get(position).workDate;
    }

    /**
     * 获取该日期第一次出现的位置，没有则返回-1
     */
    public int getPositionForSection(String sortStr) {
        // Returns the first index whose workDate equals sortStr, or -1 when none does. Each
        // entry's workDate must be non-null because equals is called on it.
        for (int i = 0; i < getCount(); i++) {
            String sortStr1 = list.get(i).workDate;
            if (sortStr1.equals(sortStr)) {
                return i;
            }
        }
        return -1;
    }
    
    
    
    
    // 接口回调
    public interface ILogBookSummaryAdapterListener{
        /**
         * Receives the row's userId and workId. nickName is the tapped mark's nickname, or null
         * for a tap on the next layout.
         */
        void logBookSummaryAdapterOnClick(int userId, int workId, String nickName);
    }
    
    /**
     * Null until setListener is called.
     */
    private ILogBookSummaryAdapterListener listener;
    
    public void setListener(ILogBookSummaryAdapterListener listener){
        this.listener = listener;
    }
    
}
