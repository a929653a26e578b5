/*
 * Lists reply and like notifications on home-circle posts. `onCreate` loads them with
 * `HomeCricleReviewNotificationInfo.readData(isRead)`, then immediately marks every message read.
 * `ReviewAdapter` renders each entry as nickname, comment or like label, post thumbnail, text or
 * sound icon, relative time and avatar. Tapping a row opens `HomeCricleDetailActivity` for that
 * post, adding reply context only for comment notifications.
 */
package com.peltavik.activity.HomeCricle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.lib.db.util.HomeCricleReviewNotificationInfo;
import com.peltavik.util.GetDisplayImageOptions;
import com.peltavik.util.ImageView.XCRoundRectImageView;

import java.util.ArrayList;

public class ReviewMessageActivity extends BaseActivity {

	private RelativeLayout exitLayout;
	private ListView listView;
	/**
	 * Loaded once in `onCreate`; the adapter and the click handler both index into it by list
	 * position.
	 */
	private ArrayList<HomeCricleReviewNotificationInfo> list;
	private boolean isRead = false;
	private TextView titleText;
	private ReviewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.review_message_activity);
		exitLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		listView = (ListView) findViewById(R.id.review_message_listview);
		isRead = getIntent().getBooleanExtra("isRead", false);
		// The list is read before `setAllMsgRead`, so it reflects each message's state before this
		// screen marks them read.
		list = HomeCricleReviewNotificationInfo.readData(isRead);
		HomeCricleReviewNotificationInfo.setAllMsgRead();
		exitLayout.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.title_text);
		// Fake bold is drawn by the paint, so no bold typeface is needed.
		titleText.getPaint().setFakeBoldText(true);
		titleText.setText("消息列表");
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(ReviewMessageActivity.this,
						HomeCricleDetailActivity.class);
				intent.putExtra("homeCricleId",
						String.valueOf(list.get(position).homeCricleId));
				// Likes carry an empty comment, so they open the post without RootCommentId,
				// SuperiorId or nickname extras.
				if(!TextUtils.isEmpty(list.get(position).comment)){
					intent.putExtra("RootCommentId",list.get(position).RootCommentId);
					intent.putExtra("SuperiorId",list.get(position).SuperiorId);
					intent.putExtra("commentNikeName",
							list.get(position).commentNikeName);
				}
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);
			}
		});

		// 标题栏返回键
		exitLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		setListViewData();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void setListViewData() {
		// For a null or empty list no adapter is set, so the ListView stays blank.
		if (list == null) {

		} else if (list.isEmpty()) {

		} else {
			adapter = new ReviewAdapter();
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip `findViewById`.
	 */
	class ViewHolder {
		private TextView nikeNameTextView, commentTextView, contTextView,
				timeTextView;
		private XCRoundRectImageView headImg;
		private ImageView firstImg;
	}

	private class ReviewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null; `getView` and the click listener read from `list` directly instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HomeCricleReviewNotificationInfo info;
			ViewHolder holder;
			info = list.get(position);
			// Inflation happens only when there is no recycled row; otherwise the cached holder is
			// reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ReviewMessageActivity.this)
						.inflate(R.layout.review_message_listview_item, null);
				holder.nikeNameTextView = (TextView) convertView
						.findViewById(R.id.review_message_listview_item_nikename);
				holder.commentTextView = (TextView) convertView
						.findViewById(R.id.review_message_listview_item_comment);
				holder.contTextView = (TextView) convertView
						.findViewById(R.id.review_message_listview_item_cont);
				holder.timeTextView = (TextView) convertView
						.findViewById(R.id.review_message_listview_item_time);
				holder.headImg = (XCRoundRectImageView) convertView
						.findViewById(R.id.review_message_listview_item_headimg);
				holder.firstImg = (ImageView) convertView
						.findViewById(R.id.review_message_listview_item_firstimg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.nikeNameTextView.setText(info.commentNikeName);
			// A like shows a fixed label in place of the comment text.
			if(info.isSupport){
				holder.commentTextView.setText("赞");
			}else{
				holder.commentTextView.setText(info.comment);
			}
			// With no post image the post text is shown; otherwise the image URL is trimmed and
			// loaded, and the text is hidden.
			if(TextUtils.isEmpty(info.firstImg)){
				String str = info.content;
				holder.contTextView.setText(str);
				holder.contTextView.setVisibility(View.VISIBLE);
				holder.firstImg.setVisibility(View.GONE);
			}else{
				holder.firstImg.setVisibility(View.VISIBLE);
				holder.contTextView.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(info.firstImg.trim(), holder.firstImg, GetDisplayImageOptions.getOptions());
			}
			// A positive audio length overrides both branches above, replacing the thumbnail with
			// the sound icon.
			if(info.audio_time>0){
				holder.firstImg.setVisibility(View.VISIBLE);
				holder.contTextView.setVisibility(View.GONE);
				holder.firstImg.setImageResource(R.drawable.sound);
			}
			holder.timeTextView.setText(DateTimeToNear(info.time));
			if (!TextUtils.isEmpty(info.headImg)) {
				ImageLoader.getInstance().displayImage(info.headImg.trim(),
						holder.headImg, GetDisplayImageOptions.getOptions());

			} else {// 默认图片
				// An empty avatar URL falls back to the bundled head image; it is also set
				// explicitly so a recycled row never keeps another user's avatar.
				holder.headImg.setImageResource(R.drawable.head_image);
			}
			return convertView;
		}

	}

	/**
	 * 将时间转换为距今的相对描述
	 */
	public static String DateTimeToNear(long formatTime) {
		// Integer division truncates at each step. A time 50 hours ago gives min 3000, hour 50,
		// day 2, so the result is "2天前". The bands are: day over 30 (month), 15–30 (two weeks),
		// 8–14 (one week), 1–7 (days), then hours, then minutes. A future or under-a-minute time
		// gives a non-positive min, which returns the "just now" text.
		long nowTime = System.currentTimeMillis();
		long min = (nowTime - formatTime) / (1000 * 60); // 分钟
		long hour = min / 60; // 小时
		long day = hour / 24; // 天数
		if (day > 30) {
			return "1个月前";
		} else if (day > 14) {
			return "2周前";
		} else if (day > 7) {
			return "1周前";
		} else if (day > 0) {
			return day + "天前";
		} else if (hour > 0) {
			return hour + "小时前";
		} else if (min > 0) {
			return min + "分钟前";
		} else {
			return "刚刚";
		}
	}

}
