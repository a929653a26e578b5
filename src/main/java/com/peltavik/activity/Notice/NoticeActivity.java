/*
 * Lists notices page by page, with pull-down to reload, pull-up to load the next page, and an
 * optional month filter chosen from a popup. Each trigger first sets the shared pageIndex (and
 * month, for the popup) and then calls getNoticeHttp. getNoticeHttp reads that state and either
 * replaces the list (page 1) or appends to it. Tapping a row opens GartenNoticeDetialActivity with
 * that row's fields and flags the local copy as read. Stored RongYunNotificationInfo entries of
 * type "通知" are deleted both when the screen is created and whenever it stops.
 */
package com.peltavik.activity.Notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.NoticeListViewAdapter;
import com.peltavik.http.util.GetNoticeHttp;
import com.peltavik.http.util.SemesterMonthHttp;
import com.peltavik.lib.db.util.NotificationInfo;
import com.peltavik.lib.db.util.RongYunNotificationInfo;
import com.peltavik.lib.db.util.SemesterMonthInfo;
import com.peltavik.popupwindow.ChooseMonthPopWindow;

import java.util.ArrayList;

public class NoticeActivity extends BaseActivity implements ChooseMonthPopWindow.IChooseMonthListener {
	private TextView titleTextView;
	private PullToRefreshListView refreshLlistView;
	private RelativeLayout exitLayout, nextLayout;
	private ImageView nextImg;
	private ListView listView;

	private NoticeListViewAdapter adapter;
	private ArrayList<NotificationInfo> list;

	/**
	 * One-based page number. Pull-down and choosing a month reset it to 1, and pull-up increments
	 * it.
	 */
	private int pageIndex = 1;
	private final int pageSize = 10;
	/**
	 * Stays null until a month is picked in the popup, and is passed to getNotice unchanged.
	 */
	private String month;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.garten_notice_activity);
		// The same deletion runs in onStop, so entries of this type are cleared on entering and on
		// leaving the screen.
		RongYunNotificationInfo.deleteType("通知");
		titleTextView = (TextView) findViewById(R.id.title_text);
		refreshLlistView = (PullToRefreshListView) findViewById(R.id.garten_notice_listview);
		exitLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		nextImg = (ImageView) findViewById(R.id.title_next_image);
		nextImg.setImageResource(R.drawable.title_data_icon);
		init();
	}

	private void init() {
		list = new ArrayList<NotificationInfo>();
		adapter = new NoticeListViewAdapter(this, list);

		// BOTH turns on both gestures, which drive the two callbacks of the OnRefreshListener2 set
		// below.
		refreshLlistView.setMode(PullToRefreshBase.Mode.BOTH);
		nextLayout.setVisibility(View.VISIBLE);
		exitLayout.setVisibility(View.VISIBLE);
		nextImg.setVisibility(View.VISIBLE);
		titleTextView.getPaint().setFakeBoldText(true);
		titleTextView.setText("通知消息");
		listView = refreshLlistView.getRefreshableView();
		listView.setAdapter(adapter);
		nextLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no stored semester months, the tap only shows a toast and requests them. A
				// later tap reads SemesterMonthInfo again.
				if (SemesterMonthInfo.read() == null) {
					showToast("没有可以选择的月份");
					SemesterMonthHttp.getSemesterMon();
				} else {
					ChooseMonthPopWindow pop = new ChooseMonthPopWindow(NoticeActivity.this);
					pop.setChooseMonthListener(NoticeActivity.this);
					// The popup reports the picked month back through chooseMonthListener, because
					// this activity was registered as its listener.
					pop.showAtLocation(titleTextView, Gravity.BOTTOM, 0, 0);
				}
			}
		});
		refreshLlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the pull-to-refresh header takes list position 0
				position -= 1;
				if (position < 0) {
					position = 0;
				}
				Intent intent = new Intent();
				intent.setClass(NoticeActivity.this, GartenNoticeDetialActivity.class);
				// The url is sent as "data", so the detail screen shows it directly instead of
				// fetching by id.
				intent.putExtra("data", list.get(position).url);
				intent.putExtra("title", list.get(position).title);
				intent.putExtra("name", list.get(position).name);
				intent.putExtra("time", list.get(position).time);
				intent.putExtra("isread", list.get(position).isRead);
				intent.putExtra("type", "通知");
				// The detail screen reads the id as an int, so the string id is parsed here.
				intent.putExtra("id", Integer.parseInt(list.get(position).id));
				// The local copy is flagged read before the detail opens, matching what the detail
				// screen will report.
				list.get(position).isRead = true;
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
		});
		exitLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		refreshLlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageIndex = 1;
				getNoticeHttp();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageIndex += 1;
				getNoticeHttp();
			}
		});

		getNoticeHttp();
	}

	protected void getNoticeHttp() {
		// Puts the list into its refreshing state without scrolling. Both callbacks end that state
		// with onRefreshComplete.
		refreshLlistView.setRefreshing(false);
		GetNoticeHttp.getNotice(pageSize, pageIndex, month, new GetNoticeHttp.IGetNoticeHttpListener() {
			@Override
			public void success(ArrayList<NotificationInfo> notices) {
				refreshLlistView.onRefreshComplete();
				// Page 1 replaces the contents. Page 3, for example, appends up to pageSize (10)
				// rows after the 20 already shown.
				if (pageIndex == 1) {
					list.clear();
				}
				list.addAll(notices);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void fail(String result) {
				// On failure, a pull-up's increment is undone so the same page is asked for again.
				if (pageIndex > 1) {
					pageIndex -= 1;
				}
				refreshLlistView.onRefreshComplete();
				showToast(result);
			}
		});

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Deleting again here also clears entries of this type that arrived while the screen was
		// open.
		RongYunNotificationInfo.deleteType("通知");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void chooseMonthListener(String month) {
		// A new month restarts at page 1, so the previous month's rows are cleared on success.
		pageIndex = 1;
		this.month = month;
		getNoticeHttp();
	}
}
