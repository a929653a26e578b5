/*
 * Binds a list of QueryLogBookHttp.MarkMap entries to single-TextView rows. Each row shows the
 * nickname followed by the decoded mark text, the two parts colored differently with spans.
 * LogbookSummaryListViewAdapter creates one of these for each summary row to fill that row's
 * nested mark list.
 */
package com.peltavik.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavik.activity.R;
import com.peltavik.http.util.QueryLogBookHttp;
import com.peltavik.util.Tools;

import java.util.ArrayList;

public class LogBookMarkListViewAdapter extends BaseAdapter {
    
    private Context context;
    /**
     * Read by position on each bind; getCount returns its size, so it must be non-null.
     */
    private ArrayList<QueryLogBookHttp.MarkMap> list;
    
    public LogBookMarkListViewAdapter(Context context, ArrayList<QueryLogBookHttp.MarkMap> list) {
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
        // The id is the position, not a property of the mark.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        // The holder is local here, taken either from a fresh inflate or from the recycled view's
        // tag.
        ViewHolder holder = null;
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.logbook_mark_listview_item, null);
            holder.Comment = (TextView) convertView.findViewById(R.id.logbook_mark_listview_item_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // A new builder is made per bind, so spans from an earlier item never carry over.
        SpannableStringBuilder style = new SpannableStringBuilder();
        
        style.append(list.get(position).nickName);
        // start marks where the nickname ends and the mark text begins. For nickName "Ann" and
        // decoded text ": ok", start is 3 and end is 7.
        int start = style.length();
        
        style.append(Tools.decodeUnicode(list.get(position).markText));
        int end = style.length();
        
        // The nickname gets the color_205292 resource color and the mark text gets color_323232.
        // EXCLUSIVE_EXCLUSIVE keeps each span from growing if text is later inserted at its edges.
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_205292)), 0, start,    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_323232)), start, end,    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        holder.Comment.setText(style);
        
        return convertView;
    }
    
    class ViewHolder{
        private TextView Comment;
    }
}
