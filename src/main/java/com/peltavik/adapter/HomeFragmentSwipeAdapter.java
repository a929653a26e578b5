/*
 * Builds each feed row from a HomeFragmentListInfo. The row shows avatar, name, time, decoded
 * text, a media view from CricleViewFactory, the supporter names, and a nested reply list read
 * from HomeReviewInfo by talkId. Entries with an empty talkId hide the review/support bar and show
 * a resend-or-delete strip when sendState is non-zero. Click handlers open the history or detail
 * screen and toggle to-top through HomeCricleToTopHttp, then post "upDataHomeCricle" on success.
 * They also toggle support before the request returns and roll it back on a non-200 code, hand
 * reply requests to the shared listener, and resend or delete local entries. The caller's list is
 * changed in place (support fields, removal), each time followed by notifyDataSetChanged.
 */
package com.peltavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.HomeCricle.HomeCricleDetailActivity;
import com.peltavik.activity.HomeCricle.HomeCricleHistoryActivity;
import com.peltavik.activity.R;
import com.peltavik.factory.headImg.HeadimgFactory;
import com.peltavik.factory.homeCricle.CricleViewFactory;
import com.peltavik.factory.homeCricle.CricleViewFactoryInterface;
import com.peltavik.http.ImagePostHttpRequestByte;
import com.peltavik.http.util.HomeCricleGreatHttp;
import com.peltavik.http.util.HomeCricleToTopHttp;
import com.peltavik.lib.db.util.HomeFragmentListInfo;
import com.peltavik.lib.db.util.HomeReviewInfo;
import com.peltavik.lib.db.util.SendHomeCricleInfo;
import com.peltavik.util.EventBusMap;
import com.peltavik.util.ImageView.XCRoundRectImageView;
import com.peltavik.util.MyListView;
import com.peltavik.util.Tools;
import com.peltavik.util.UserData;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;

public class HomeFragmentSwipeAdapter extends BaseAdapter {
	private Context mContext = null;
	private ArrayList<HomeFragmentListInfo> list = null;
	private HomeCricleReviewListViewAdapter.IReplyCommentOnClickListener listener = null;
	public HomeFragmentSwipeAdapter(Context ctx, ArrayList<HomeFragmentListInfo> _list) {
		mContext = ctx;
		// The caller's list is kept by reference and must not be null, since getCount reads it.
		list = _list;
	}
	
	public void setOnIReplyCommentOnClickListener(HomeCricleReviewListViewAdapter.IReplyCommentOnClickListener l){
		listener = l;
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
		final ViewHolder holder;
		if (convertView == null) {
			// Inflating with parent and false gives the row the parent's layout params without
			// attaching it.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.home_listview_item, parent, false);
			holder = new ViewHolder();
			holder.circleImageView = (XCRoundRectImageView) convertView
					.findViewById(R.id.home_list_item_head_icon);
			holder.name = (TextView) convertView
					.findViewById(R.id.home_list_item_name);
			holder.time = (TextView) convertView
					.findViewById(R.id.home_list_item_time);
			holder.greatText = (TextView) convertView
					.findViewById(R.id.home_list_item_great);
			holder.hContext = (TextView) convertView
					.findViewById(R.id.home_list_item_context);
			holder.imageViewLayout = (RelativeLayout) convertView
					.findViewById(R.id.home_list_image_layout);
			holder.listView = (MyListView) convertView
					.findViewById(R.id.home_listview_item_review_listview);
			holder.showGreatLayout = (LinearLayout) convertView.findViewById(R.id.home_list_item_great_layout);
			holder.sendAgain = (LinearLayout) convertView.findViewById(R.id.home_list_item_send_again_layout);
			holder.reviewIcon = 	(ImageView) convertView.findViewById(R.id.home_listiew_item_review_icon);
			holder.greatIcon = 	(ImageView) convertView.findViewById(R.id.home_listiew_item_great_icon);
			holder.toTopIcon = 	(ImageView) convertView.findViewById(R.id.home_listiew_item_to_top_icon);
			holder.reviewGreatMsgLayout = 	(RelativeLayout) convertView.findViewById(R.id.home_listiew_item_layout);
			holder.sendTextView = (TextView) convertView.findViewById(R.id.home_list_item_send_again);
			holder.delTextView = (TextView) convertView.findViewById(R.id.home_list_item_send_again_del);
			holder.toTopTextView = (TextView) convertView
					.findViewById(R.id.home_listiew_item_to_top);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set both views because rows are recycled. With an empty talkId, the
		// review/support bar is hidden and the resend strip shows only when sendState is non-zero.
		// Otherwise the strip is hidden and the bar shown.
		if(TextUtils.isEmpty(list.get(position).talkId)){
			holder.reviewGreatMsgLayout.setVisibility(View.GONE);
			if(list.get(position).sendState==0){
				holder.sendAgain.setVisibility(View.GONE);
			}else{
				holder.sendAgain.setVisibility(View.VISIBLE);			
				}
		}else{
			holder.sendAgain.setVisibility(View.GONE);
			holder.reviewGreatMsgLayout.setVisibility(View.VISIBLE);			
		}
		// A toTop of 0 shows to_top_icon1 and hides the label; any other value shows to_top_icon2
		// and the label.
		if(list.get(position).toTop == 0){
			holder.toTopIcon.setImageResource(R.drawable.to_top_icon1);
			holder.toTopTextView.setVisibility(View.GONE);
		}else{
			holder.toTopIcon.setImageResource(R.drawable.to_top_icon2);
			holder.toTopTextView.setVisibility(View.VISIBLE);
			
		}
		// Whatever the toTop state, the icon itself appears only when UserData reports
		// isHomeCricleToTop for this entry's userId.
		if(UserData.getInstance().isHomeCricleToTop(list.get(position).userId)){
			holder.toTopIcon.setVisibility(View.VISIBLE);
		}else{
			holder.toTopIcon.setVisibility(View.GONE);
			
		}
		
		// Replies are read again on every bind, even for an empty talkId. An empty result hides
		// the nested list.
		ArrayList<HomeReviewInfo> reviewList = HomeReviewInfo.read(list
				.get(position).talkId);
		if(!TextUtils.isEmpty(list.get(position).HomeCircleSupports)){
			holder.showGreatLayout.setVisibility(View.VISIBLE);
		}else{
			holder.showGreatLayout.setVisibility(View.GONE);
		}
		if(reviewList.isEmpty()){
			holder.listView.setVisibility(View.GONE);
		}else{
			holder.listView.setVisibility(View.VISIBLE);
		}
		// HeadImg is trimmed before the factory builds the URL, so it must be non-null.
		ImageLoader.getInstance().displayImage(
				HeadimgFactory.getHeadImg("").getHeadImg(null,
						list.get(position).HeadImg.trim()),
				holder.circleImageView);

		holder.time.setText(list.get(position).CreateTime);
		holder.name.setText(list.get(position).NickName);
		holder.greatText.setText(list.get(position).HomeCircleSupports);
		String con = Tools.decodeUnicode(list.get(position).Context);
		if(TextUtils.isEmpty(con)){
			holder.hContext.setVisibility(View.GONE);
		}else{
			holder.hContext.setVisibility(View.VISIBLE);
			holder.hContext.setText(con);
		}
		// The media container is cleared first, so a recycled row does not stack the previous
		// entry's media under the new one.
		holder.imageViewLayout.removeAllViews();
		// 添加图片
		CricleViewFactoryInterface cricle = CricleViewFactory
				.getCricleViewFactory(mContext, list.get(position));
		if (cricle != null) {
			holder.imageViewLayout.addView(cricle.getView());
		}

		// 添加评论数据
		HomeCricleReviewListViewAdapter adapter = new HomeCricleReviewListViewAdapter(
				mContext, reviewList);
		// A fresh review adapter is created for each bind. Setting the listener after setAdapter
		// still works because the nested adapter reads it only at click time.
		holder.listView.setAdapter(adapter);
		adapter.setOnIReplyCommentOnClickListener(listener);
		// Opens the poster's history with id, nikeName and headUrl extras. The cast requires
		// mContext to be an Activity.
		holder.circleImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 历史记录
				Intent intent = new Intent();
				intent.setClass(mContext, HomeCricleHistoryActivity.class);
				intent.putExtra("id", list.get(position).userId);
				intent.putExtra("nikeName",
						list.get(position).NickName);
				intent.putExtra("headUrl",
						list.get(position).HeadImg);
				mContext.startActivity(intent);
				((Activity) mContext).overridePendingTransition(
						R.anim.slide_left_in, R.anim.slide_left_out);
			}
		});
		
		holder.toTopIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Requests the opposite state: toTop 0 sends 1, anything else sends 0. The local
				// toTop is not changed here; a successful call only posts the refresh event, and a
				// failure does nothing.
				int state = list.get(position).toTop == 0?1:0;
				HomeCricleToTopHttp.homeCricleToTop(list.get(position).talkId, state, new HomeCricleToTopHttp.IHttpListener() {
					
					@Override
					public void success(String result) {
						
						EventBus.getDefault().post(new EventBusMap("upDataHomeCricle"));
					}
					
					@Override
					public void fail(String result) {
						
					}
				});
			}
		});
		// Read once per bind and captured by the support handler and its callback below.
		final String nikeName = UserData.getInstance().getUserInfo().NickName;
		if(list.get(position).isSupport){
			holder.greatIcon.setImageResource(R.drawable.great_icon1);
		}else{
			holder.greatIcon.setImageResource(R.drawable.great_icon2);
			
		}
		holder.greatIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Withdrawing, "Ann,Bo" minus "Bo" gives "Ann,", then "Ann " after swapping commas
				// for spaces, then "Ann" after trim. Adding "Bo" to "Ann" gives "Ann Bo", then
				// "Ann,Bo"; adding "Bo" to an empty string gives "Bo" after trim.
				String isSupportName = list.get(position).HomeCircleSupports;
				isSupportName = TextUtils.isEmpty(isSupportName)?"":isSupportName;
				if(list.get(position).isSupport){
					isSupportName = isSupportName.replace(nikeName, "").replaceAll(",", " ").trim().replaceAll(" ", ",");
					list.get(position).HomeCircleSupports = isSupportName;
					list.get(position).isSupport = false;
				}else{
					isSupportName = (isSupportName+" "+nikeName).trim().replaceAll(" ", ",");
					list.get(position).HomeCircleSupports = isSupportName;
					list.get(position).isSupport = true;
				}
				// The row is redrawn before the request, so the new support state shows right
				// away.
				HomeFragmentSwipeAdapter.this.notifyDataSetChanged();
				HomeCricleGreatHttp.sendTalkAboutGreat(""+list.get(position).talkId, new HomeCricleGreatHttp.IIsGreatListener() {
					
					@Override
					public void isGreatListener(int code) {
						// On code 200 the changed entry is saved through
						// HomeFragmentListInfo.upData. On any other code, isSupport is set to
						// false and nikeName is removed, with ",," collapsed to ",". The row is
						// redrawn only when the supporter string was non-empty.
						if(code == 200){
  						HomeFragmentListInfo.upData(list.get(position));

						}else{
							String isSupportName = list.get(position).HomeCircleSupports;
							list.get(position).isSupport = false;
							if(!TextUtils.isEmpty(isSupportName)){
								isSupportName = isSupportName.replace(nikeName, "").replaceAll(",,", ",");
								list.get(position).HomeCircleSupports = isSupportName;
	  	  				HomeFragmentSwipeAdapter.this.notifyDataSetChanged();
							}
							
						}
					}
				});
			}
		});
		
		holder.reviewIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Zero RootCommentId and SuperiorId plus an empty ReplyNickName describe a new
				// top-level comment on this talk rather than a reply to a comment.
				HomeReviewInfo info = new HomeReviewInfo();
				info.RootCommentId = 0;
				info.SuperiorId = 0;
				info.talkId = list.get(position).talkId;
				info.ReplyNickName = "";
				listener.replyCommentOnClickListener(info);
			}
		});
		
		holder.sendTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The stored record keyed by time gets state 0 first. The strip is then hidden at
				// once, and the upload restarts with the record read back by the same time.
				SendHomeCricleInfo.commentState(list.get(position).time, 0);
				holder.sendAgain.setVisibility(View.GONE);
				ImagePostHttpRequestByte.getInstance().rStartUpLoad(SendHomeCricleInfo.readFromTime(list.get(position).time));
			}
		});
		
		holder.delTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The entry is removed from the list first, and its time finds the stored record
				// to delete. Redrawing then rebinds every row so the captured positions match the
				// shortened list.
				HomeFragmentListInfo removed = list.remove(position);
				SendHomeCricleInfo.delete(SendHomeCricleInfo.readFromTime(removed.time));
				HomeFragmentSwipeAdapter.this.notifyDataSetChanged();
			}
		});
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only entries with a talkId open the detail screen, which receives the entry's
				// fields as extras. The cast again requires mContext to be an Activity.
				if(!TextUtils.isEmpty(list.get(position).talkId)){
					// 进入详情
					Intent intent = new Intent();
					intent.setClass(mContext, HomeCricleDetailActivity.class);
					intent.putExtra("homeCricleId", list.get(position).talkId);
					intent.putExtra("Audio", list.get(position).Audio);
					intent.putExtra("Context", list.get(position).Context);
					intent.putExtra("HeadImg", list.get(position).HeadImg);
					intent.putExtra("Images", list.get(position).Images);
					intent.putExtra("NickName", list.get(position).NickName);
					intent.putExtra("phoneNum", list.get(position).userName);
					intent.putExtra("time", list.get(position).time);
					intent.putExtra("Video", list.get(position).Video);
					intent.putExtra("userId", list.get(position).userId);
					mContext.startActivity(intent);
					((Activity) mContext).overridePendingTransition(
							R.anim.slide_left_in, R.anim.slide_left_out);
				}
				
			}
		});
		return convertView;
	}

	/**
	 * Caches every view a row binds or attaches handlers to, so recycled rows skip the lookups.
	 */
	private class ViewHolder {
		private XCRoundRectImageView circleImageView;
		private TextView name, time, hContext,greatText,sendTextView,delTextView,toTopTextView;
		private RelativeLayout imageViewLayout,reviewGreatMsgLayout;
		private MyListView listView;
		private ImageView reviewIcon,greatIcon,toTopIcon;
		private LinearLayout showGreatLayout,sendAgain;
	}
}
