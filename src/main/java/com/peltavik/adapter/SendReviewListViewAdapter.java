/*
 * Shows the replies on a home-circle post, each as one styled line of nickname and comment text. A
 * tap hands the reply to the registered IReplyCommentOnClickListener. A long press opens a
 * MyDialog confirmation, and on OK it asks DelHomeCricleHttpRequest to delete the reply by
 * ReplyId. The context must be a HomeCricleDetailActivity, because a successful delete calls
 * getTalkAboutDetail on it and then posts an "updata" EventBus event.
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
import android.widget.Toast;

import com.peltavik.activity.HomeCricle.HomeCricleDetailActivity;
import com.peltavik.activity.R;
import com.peltavik.http.util.DelHomeCricleHttpRequest;
import com.peltavik.lib.db.util.HomeReviewInfo;
import com.peltavik.lib.ui.dialog.MyDialog;
import com.peltavik.util.EventBusMap;
import com.peltavik.util.Tools;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;

import org.json.JSONException;

public class SendReviewListViewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HomeReviewInfo> list;
	private IReplyCommentOnClickListener listener;

	public SendReviewListViewAdapter(Context context,
			ArrayList<HomeReviewInfo> list) {
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		if (list == null) {
			this.list = new ArrayList<HomeReviewInfo>();
		} else {
			this.list = list;
		}
		this.context = context;
	}

	public void setOnIReplyCommentOnClickListener(
			IReplyCommentOnClickListener l) {
		listener = l;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.send_review_listview_item, null);
			holder.Comment = (TextView) convertView
					.findViewById(R.id.home_fragment_review_list_item_comment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SpannableStringBuilder style = new SpannableStringBuilder();
		style.append(list.get(position).ReplyNickName);
		style.append(":");
		// end marks the boundary after the colon, so the name and the colon get the dark bold
		// style together. Example: nickname "Ann" gives end 4, and a decoded comment of 5
		// characters gives end2 9.
		int end = style.length();
		style.append(Tools.decodeUnicode(list.get(position).ReplyComment));
		int end2 = style.length();
		// EXCLUSIVE_EXCLUSIVE keeps each span from growing over text that is later inserted at its
		// edges.
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(
				R.color.color_333333)), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(
				R.color.color_666666)), end, end2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.Comment.setText(style);

		// Listeners are reattached on every bind so a recycled row acts on its current position.
		// setOnIReplyCommentOnClickListener must have been called before any tap.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.replyCommentOnClickListener(list.get(position));
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				MyDialog dialog = new MyDialog(context, "温馨提示", "真的要删除<"
						+ list.get(position).ReplyNickName + ">的评论么？",
						new MyDialog.Dialogcallback() {
							@Override
							public void ok() {
								DelHomeCricleHttpRequest delHttp = new DelHomeCricleHttpRequest();
								try {
									delHttp.delHomeCricleComment(
											list.get(position).ReplyId,
											new DelHomeCricleHttpRequest.IDelHomeCricleListener() {
												@Override
												public void delListener(
														String code) {
													// Only the code string "200" counts as success. Any
													// other code is shown to the user as a short toast.
													if (code.equals("200")) {
														((HomeCricleDetailActivity) context)
																.getTalkAboutDetail();
														EventBus.getDefault()
																.post(new EventBusMap(
																		"updata"));
													} else {
														Toast.makeText(context,
																code,
																Toast.LENGTH_SHORT)
																.show();
													}
												}
											});
								} catch (JSONException e) {
									// A JSONException while building the request is only printed,
									// and the dialog gives no feedback.
									e.printStackTrace();
								}
							}

							@Override
							public void cancel() {
							}
						});
				dialog.show();
				// Returning true consumes the long press, so the ordinary click does not also
				// fire.
				return true;
			}
		});

		return convertView;
	}

	class ViewHolder {
		private TextView Comment;
	}

	public interface IReplyCommentOnClickListener {
		public void replyCommentOnClickListener(HomeReviewInfo info);
	}
}
