/*
 * Loads the current user's work log summaries in a single request and lists them; tapping a row
 * opens the detail screen for that entry. The list starts empty and already bound to the adapter.
 * The request callback refills that same dataList object and notifies the adapter, so the adapter
 * keeps seeing the list it was given. The pull list is used only for its inner ListView; no
 * refresh listener is set.
 */
package com.peltavik.activity.WorkLog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.LogbookSummaryListViewAdapter;
import com.peltavik.http.util.QueryLogBookHttp;

import java.util.ArrayList;

/**
 * 日报汇总
 *
 */
public class LogBookHistoryActivity extends BaseActivity
{
	private RelativeLayout exitLayout;
	private TextView titleText;
	private ListView listView;
	private LogbookSummaryListViewAdapter adapter;
	/**
	 * Shared with the adapter. Replace its contents, never the reference, or the adapter keeps
	 * showing the old rows.
	 */
	private ArrayList<QueryLogBookHttp.LogBookSummaryMap> dataList;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logbook_summary_activity);
		exitLayout = (RelativeLayout)findViewById(R.id.title_exit_layout);
		titleText = (TextView)findViewById(R.id.title_text);
		listView = ((PullToRefreshListView)findViewById(R.id.logbook_summary_activity_listview)).getRefreshableView();
		dataList = new ArrayList<QueryLogBookHttp.LogBookSummaryMap>();
		adapter = new LogbookSummaryListViewAdapter(this, dataList);
		listView.setAdapter(adapter);
		titleText.getPaint().setFakeBoldText(true);
		exitLayout.setVisibility(View.VISIBLE);
		titleText.setText("日报汇总");
		// Shown before the request and dismissed in both callbacks.
		progressDialog.show();
		// userInfo.UserId must be a decimal number or parseInt throws. The time, type, search text
		// and page size are passed as empty strings and the page index as 0.
		QueryLogBookHttp.getQueryLogBookHttp().queryLogBook(Integer.parseInt(userInfo.UserId), "", "", "", "", 0, new QueryLogBookHttp.IQueryLogBookHttpListener()
		{
			
			@Override
			public void success(ArrayList<QueryLogBookHttp.LogBookSummaryMap> list)
			{
				progressDialog.dismiss();
				// A null list is reported as a failed fetch. That is distinct from an empty list,
				// which only shows a notice and leaves the current rows in place.
				if(list == null)
				{
					showToast("获取数据失败");
				}
				else
				{
					if(list.isEmpty())
					{
						showToast("没有数据");
					}
					else
					{
						dataList.clear();
						dataList.addAll(list);
						adapter.notifyDataSetChanged();
					}
				}
			}
			
			@Override
			public void fail(String result)
			{
				progressDialog.dismiss();
				showToast(result);
			}
		});
		exitLayout.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long id)
			{
				// The pull list's header row takes position 0.
				position--;
				Intent intent = new Intent();
				// Each field of the tapped entry is copied as a string extra under the detail
				// screen's keys. After the header shift, tapping the first entry (position 1)
				// reads dataList.get(0).
				intent.putExtra(LogBookDetailActivity.LOG_BOOK_COHERE, dataList.get(position).cohere);
				intent.putExtra(LogBookDetailActivity.LOG_BOOK_USERID, dataList.get(position).userId);
				intent.putExtra(LogBookDetailActivity.LOG_BOOK_NICK_NAME, dataList.get(position).nickName);
				intent.putExtra(LogBookDetailActivity.LOG_BOOK_HEAD_IMG, dataList.get(position).headImg);
				intent.putExtra(LogBookDetailActivity.LOG_BOOK_COMPLETE, dataList.get(position).complete);
				intent.putExtra(LogBookDetailActivity.LOG_BOOK_UNCOMPLETE, dataList.get(position).unComplete);
				intent.putExtra(LogBookDetailActivity.LOG_BOOK_PLAN, dataList.get(position).plan);
				intent.putExtra(LogBookDetailActivity.LOG_BOOK_PHOTO_LIST, dataList.get(position).photoList);
				intent.putExtra(LogBookDetailActivity.LOG_BOOK_MEMO, dataList.get(position).memo);
				intent.putExtra(LogBookDetailActivity.LOG_BOOK_TYPE, dataList.get(position).type);
				intent.putExtra(LogBookDetailActivity.LOG_BOOK_WORK_DATE, dataList.get(position).workDate);
				intent.putExtra(LogBookDetailActivity.LOG_BOOK_LOG_TIME, dataList.get(position).logTime);
				goOtherActivity(LogBookDetailActivity.class, intent);
			}
		});
	}
	
	
}
