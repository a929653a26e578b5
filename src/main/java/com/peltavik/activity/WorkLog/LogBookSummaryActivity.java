/*
 * Shows a paged, filterable list of work log summaries and lets the user send a review comment on
 * an entry. The filter state (month in time, report type, search text from the edit box, target
 * user) and pageIndex live in fields. Every change to them resets or moves pageIndex and calls
 * getLogBookData, which reads those fields, rebuilds the title and replaces the list with the
 * returned page. Month, type and comment choices arrive through the popup listener callbacks this
 * class implements. The adapter's row callback stores the ids that the later comment submission
 * uses.
 */
package com.peltavik.activity.WorkLog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.LogbookSummaryListViewAdapter;
import com.peltavik.http.util.CommitMarkLogBookHttp;
import com.peltavik.http.util.QueryLogBookHttp;
import com.peltavik.http.util.SemesterMonthHttp;
import com.peltavik.lib.db.util.SemesterMonthInfo;
import com.peltavik.popupwindow.ChooseMonthPopWindow;
import com.peltavik.popupwindow.CommitLogBookMarkWindow;
import com.peltavik.popupwindow.SelectLogBookTypeWindow;
import com.peltavik.util.ClearEditText;

import java.util.ArrayList;

public class LogBookSummaryActivity extends BaseActivity implements ChooseMonthPopWindow.IChooseMonthListener, CommitLogBookMarkWindow.ICommitLogBookMarListener, 
LogbookSummaryListViewAdapter.ILogBookSummaryAdapterListener, SelectLogBookTypeWindow.IChoseLogbookTypeClickListener
{
	private RelativeLayout exitLayout;
	private TextView titleText;
	private ListView listView;
	private PullToRefreshListView mPullRefreshListView;
	private ImageView nextImg;
	private TextView nextText;
	private RelativeLayout nextLayout;
	private CommitLogBookMarkWindow popWindow;
	private SelectLogBookTypeWindow chooseTypeWin;
	private LogbookSummaryListViewAdapter adapter;
	private ArrayList<QueryLogBookHttp.LogBookSummaryMap> dataList;
    /**
     * Both start empty; with both empty, setTitleText shows the plain all-logs title.
     */
    private String time = "";
    private String type = "";
    private String userId;
    private String searchStr;
    /**
     * Sent as a string, so each request asks for one page of this size. The returned page replaces
     * what is shown rather than being appended.
     */
    private String pageSize = "50";
    private int pageIndex = 1;
    
    /**
     * Set by logBookSummaryAdapterOnClick and read by reviewSendMsg, so a row must be tapped
     * before a comment is sent.
     */
    private int sysUserid;
    private int workId;
    
    public static final String USERID = "log_userid";
    private RelativeLayout searchLayout;
    private ClearEditText mClearEditText;
    private Button searchBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logbook_summary_activity);
		userId = getIntent().getStringExtra(USERID);
		exitLayout = (RelativeLayout)findViewById(R.id.title_exit_layout);
		titleText = (TextView)findViewById(R.id.title_text);
		mPullRefreshListView = (PullToRefreshListView)findViewById(R.id.logbook_summary_activity_listview);
		nextImg = (ImageView)findViewById(R.id.title_next_image);
		nextText = (TextView)findViewById(R.id.title_next_text);
		nextLayout = (RelativeLayout)findViewById(R.id.title_next_layout);
		chooseTypeWin = new SelectLogBookTypeWindow(this);
		mClearEditText = (ClearEditText)findViewById(R.id.logbook_summary_activity_edit);
		searchBtn = (Button)findViewById(R.id.logbook_summary_activity_search_btn);
		searchLayout = (RelativeLayout)findViewById(R.id.logbook_summary_activity_search_layout);
		chooseTypeWin.setListener(this);
		nextImg.setVisibility(View.GONE);
		nextText.setVisibility(View.VISIBLE);
		nextText.setText("筛选");
		nextLayout.setVisibility(View.VISIBLE);
		popWindow = new CommitLogBookMarkWindow(this);
		popWindow.setListener(this);
		dataList = new ArrayList<QueryLogBookHttp.LogBookSummaryMap>();
		adapter = new LogbookSummaryListViewAdapter(this, dataList);
		adapter.setListener(this);
		iniListView();
		exitLayout.setVisibility(View.VISIBLE);
		titleText.setText("所有日志");
		// Without a user id extra, the search bar is shown and "0" is sent as the user; with one,
		// search is hidden. userId must parse as an int in getLogBookData.
		if(TextUtils.isEmpty(userId))
		{
			searchLayout.setVisibility(View.VISIBLE);
			userId = "0";
		}
		else
		{
			searchLayout.setVisibility(View.GONE);
		}
		mPullRefreshListView.setRefreshing(false);
		progressDialog.show();
		getLogBookData();
		exitLayout.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
		nextLayout.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				chooseTypeWin.showAsDropDown(nextLayout);
			}
		});
        searchBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                pageIndex = 1;
                progressDialog.show();
                getLogBookData();
            }
        });
		titleText.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// With no cached months, a fetch of months is started and no popup opens this
				// time. The popup opens only once months are stored.
				if(SemesterMonthInfo.read() == null)
				{
					showToast("没有可以选择的月份");
					SemesterMonthHttp.getSemesterMon();
				}
				else
				{
					ChooseMonthPopWindow chooseMonthWindow = new ChooseMonthPopWindow(LogBookSummaryActivity.this);
					chooseMonthWindow.setChooseMonthListener(LogBookSummaryActivity.this);
					chooseMonthWindow.showAtLocation(titleText, Gravity.BOTTOM, 0, 0);
				}
			}
		});
	}
	/**
	 * 获取日志数据
	 */
	protected void getLogBookData()
	{
		setTitleText();
        searchStr = mClearEditText.getText().toString();
        // Full-width commas become ASCII commas, so "a，b" is sent as "a,b".
        searchStr = searchStr.replaceAll("，",",");
		QueryLogBookHttp.getQueryLogBookHttp().queryLogBook(Integer.parseInt(userId), time, type, searchStr, pageSize, pageIndex, new QueryLogBookHttp.IQueryLogBookHttpListener()
		{
			
			@Override
			public void success(ArrayList<QueryLogBookHttp.LogBookSummaryMap> list)
			{
				progressDialog.dismiss();
				mPullRefreshListView.onRefreshComplete();
				if(list == null)
				{
					showToast("获取数据失败");
				}
				else
				{
					if(list.isEmpty())
					{
						// An empty later page means the end has been passed. For example, pulling
						// up from page 2 makes pageIndex 3; the empty reply steps it back to 2 and
						// the rows on screen stay. An empty first page clears the list.
						if(pageIndex != 1)
						{
							showToast("已经到底了");
							pageIndex --;
							return;
						}
						showToast("没有数据");
					}
					dataList.clear();
					dataList.addAll(list);
					adapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void fail(String result)
			{
				// Undoes the page step made before the request, so the next pull up retries the
				// same page; page 1 is not decremented.
				if(pageIndex != 1)
				{
					pageIndex --;
				}
				progressDialog.dismiss();
				mPullRefreshListView.onRefreshComplete();
				showToast(result);
			}
		});
	}
	private void iniListView()
	{
		// BOTH enables pull down, which reloads page 1, and pull up, which fetches the next page.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView = mPullRefreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) 
			{
				pageIndex = 1;
				getLogBookData();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) 
			{
				// With nothing shown, pulling up loads page 1 instead of advancing.
				if(dataList == null || dataList.size() == 0)
				{
					pageIndex = 1;
				}
				else
				{
					pageIndex ++;
				}
				getLogBookData();
			}
		});
	}
	@Override
	public void chooseMonthListener(String m)
	{
		time = m;
		pageIndex = 1;
		progressDialog.show();
		getLogBookData();
		mPullRefreshListView.setRefreshing();
	}
	@Override
	public void onClick(String t)
	{
		type = t;
		pageIndex  = 1;
		// A type choice reloads page 1 without showing the progress dialog.
		getLogBookData();
	}
	private void setTitleText()
	{
		String str;
		if(type.equals("day"))
		{
			str = "日报";
		}
		else if(type.equals("week"))
		{
			str = "周报";
		}
		else if(type.equals("month"))
		{
			str = "月报";
		}
		else
		{
			str = "所有日志";
		}
		// The month string is prefixed to the type label, so type "week" with time "" gives just
		// the weekly label.
		titleText.setText(time + str);
	}
	
	@Override
	public void reviewSendMsg(String msg)
	{
		// On success the current page is reloaded so the new comment shows; on failure only the
		// message is shown.
		CommitMarkLogBookHttp.commitMark(sysUserid, workId, msg, new CommitMarkLogBookHttp.ICommitMarkLogBookHttpListener()
		{
			@Override
			public void success(String msg)
			{
				getLogBookData();
			}
			
			@Override
			public void fail(String result)
			{
				showToast(result);
			}
		});
	}
	private void popupInputMethodWindow()
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard so the user can type in the comment box at once.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	@Override
	public void logBookSummaryAdapterOnClick(int uid, int wid, String name)
	{
		String s;
		
		// A null name becomes "", so the popup's text is never set to null.
		if(TextUtils.isEmpty(name))
		{
			s = "";
		}
		else
		{
			s = name;
		}
		sysUserid  = uid;
		workId = wid;
		popWindow.setEditText(s);
		popWindow.showAtLocation(mPullRefreshListView, Gravity.BOTTOM, 0, 0);
		popupInputMethodWindow();
	}
}
