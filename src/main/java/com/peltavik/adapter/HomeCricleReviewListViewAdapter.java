/*
 * Renders reply entries as single styled lines of the form "nickname:comment" and forwards a tap
 * on a row to an optional listener. The nickname and colon get the color_333333 color and bold
 * type, and the decoded comment gets color_666666. The adapter reads the list it was given
 * directly, or an empty list when given null. The listener can be set after construction because
 * each click reads the field at that moment.
 */
package com.peltavik.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavik.activity.R;
import com.peltavik.lib.db.util.HomeReviewInfo;
import com.peltavik.util.Tools;

import java.util.ArrayList;

public class HomeCricleReviewListViewAdapter extends BaseAdapter{
	private ArrayList<HomeReviewInfo> list = null;
	private Context context = null;
	private IReplyCommentOnClickListener listener = null;
	public HomeCricleReviewListViewAdapter(Context context,ArrayList<HomeReviewInfo> list){
		// A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
		if(list == null){
			this.list = new ArrayList<HomeReviewInfo>();
		}else{
			this.list = list;
		}
		this.context = context;
	}
	
	public void setOnIReplyCommentOnClickListener(IReplyCommentOnClickListener l){
		listener = l;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows reach their entry through list by position, not through getItem, which returns
		// null.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.home_fragment_review_listview_item, null);
			holder.Comment = (TextView)convertView.findViewById(R.id.home_fragment_review_list_item_comment);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		SpannableStringBuilder style=new SpannableStringBuilder();
		style.append(list.get(position).ReplyNickName);
		style.append(":");
		// index marks the end of "nickname:", so the first two spans cover the name plus colon.
		// For "Ann" and a decoded comment "hi", index is 4 and lastIndex is 6, giving spans 0–4
		// and 4–6.
		int index = style.length();
		style.append(Tools.decodeUnicode(list.get(position).ReplyComment));
		int lastIndex = style.length();
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,index,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_666666)), index,lastIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.Comment.setText(style);
		// A new click handler is set on every bind so that a recycled row reports its current
		// position. With no listener set, a tap does nothing.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.replyCommentOnClickListener(list.get(position));
				}
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		private TextView Comment;
		
	}
	
	public interface IReplyCommentOnClickListener{
		public void replyCommentOnClickListener(HomeReviewInfo info);
	}
}
