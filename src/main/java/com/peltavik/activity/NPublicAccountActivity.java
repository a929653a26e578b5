/*
 * Shows a public account's article list and its menu inside a pull-to-refresh list, opening any
 * article or menu entry in MyWebViewActivity. onCreate reads the locally stored menu for the
 * account url, then asks the server for the menu; only when that callback fires is the first page
 * of articles fetched through getData. Each pull-down raises pageindex and getData puts the
 * returned page at the top of the shared list. A page that is empty or fails rolls pageindex back,
 * never below 1. The menu button is hidden whenever the menu list is empty.
 */
package com.peltavik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.adapter.NPublicAccountListViewAdapter;
import com.peltavik.http.util.GetNPublicAccountHttp;
import com.peltavik.http.util.GetNPublicAccountMenuHttp;
import com.peltavik.lib.db.util.PublicAccountMenuInfo;
import com.peltavik.popupwindow.ChooseMenuPopWindow;

import java.util.ArrayList;

public class NPublicAccountActivity extends BaseActivity implements NPublicAccountListViewAdapter.IOnClickItemListener, ChooseMenuPopWindow.IChooseMenulickListener {
	
	private RelativeLayout backLayout;
	private TextView titleText;
	private RelativeLayout nextLayout;
	private ImageView nextImg;
	private PullToRefreshListView pullListView;
	/**
	 * Backing list shared with the adapter; getData changes it in place and then notifies the
	 * adapter.
	 */
	private ArrayList<GetNPublicAccountHttp.PublicAccountList> list;
	private ListView listView;
	private NPublicAccountListViewAdapter adapter;
	/**
	 * One-based page number sent to the server; it is raised before a request and lowered again
	 * when that request brings nothing back.
	 */
	private int pageindex = 1;
	private int pagesize = 20;
	private String url;
	private String title;
	private ChooseMenuPopWindow pop;
	public static final String URL = "ACCOUNT_URL";
	public static final String TITLE = "ACCOUNT_TITLE";
	/**
	 * Menu entries read from local storage for this url; the click handler reads them again, so
	 * menuOnclick matches against the copy read at the most recent click.
	 */
	private ArrayList<PublicAccountMenuInfo> menuList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.np_public_account_activity);
 
		url = getIntent().getStringExtra(URL);
		title = getIntent().getStringExtra(TITLE);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		pullListView = (PullToRefreshListView) findViewById(R.id.np_public_account_pull_refresh_list);
		nextImg = (ImageView) findViewById(R.id.title_next_image);
		titleText = (TextView) findViewById(R.id.title_text);
		nextImg.setImageResource(R.drawable.title_more_icon);
		// Read before any network call so the menu button's visibility can be set at once from
		// stored data.
		menuList = PublicAccountMenuInfo.read(url);
		
		list = new ArrayList<GetNPublicAccountHttp.PublicAccountList>();
		adapter = new NPublicAccountListViewAdapter(this, list);
		adapter.setOnClickItemListener(this);
		
		TextPaint tp = titleText.getPaint(); 
		tp.setFakeBoldText(true);
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView = pullListView.getRefreshableView();
		if(menuList.isEmpty()) {
			nextLayout.setVisibility(View.GONE);
		}else {
			nextLayout.setVisibility(View.VISIBLE);
		}
		
		if(TextUtils.isEmpty(title)) {
			// Falls back to a fixed title when the extra is missing or empty.
			title = "公众号";
		}
		titleText.setText(title);
		// Shows the refresh spinner straight away; it stays up until getData's callback calls
		// onRefreshComplete.
		pullListView.setRefreshing();
		listView.setAdapter(adapter);
		pullListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		GetNPublicAccountMenuHttp.getNPublicAccountMenu(url, new GetNPublicAccountMenuHttp.IGetNPublicAccountMenuListener() {
			
			@Override
			public void getMenu(ArrayList<PublicAccountMenuInfo> list) {
				// The first page is requested only after the menu request answers, so the article
				// list depends on this callback firing.
				getData();
				// Visibility is set again from the server's list, overriding the choice made from
				// stored data.
				if(list.isEmpty()) {
					nextLayout.setVisibility(View.GONE);
				}else {
					nextLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		nextLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reloads the stored menu on each tap so the popup lists the latest saved entries;
				// only the labels go to the popup.
				menuList = PublicAccountMenuInfo.read(url);
				ArrayList<String> strList = new ArrayList<String>();
				for (PublicAccountMenuInfo info : menuList) {
					strList.add(info.menu);
				}
				pop = new ChooseMenuPopWindow(NPublicAccountActivity.this, strList);
				pop.setChooseMenuListener(NPublicAccountActivity.this);
				pop.showAsDropDown(nextLayout);
			}
		});
		
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pulling from the top loads the next page; pull-up is not handled because the
				// mode is PULL_FROM_START.
				pageindex++;
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				
			}
			
		});

	}
	
	/**
	 * Requests page pageindex of size pagesize for url; newer content is assumed to be on page 1
	 * and each later page is placed above what is already shown.
	 */
	private void getData() {
		GetNPublicAccountHttp.getInstance().getNPublicAccount(pageindex, pagesize, url, new GetNPublicAccountHttp.IGetNPublicAccountHttpListener() {
			
			@Override
			public void success(ArrayList<GetNPublicAccountHttp.PublicAccountList> newList) {
				pullListView.onRefreshComplete();
				if(newList.isEmpty()) {
					// Undo the increment made before the request. Example: at page 1 a pull sets
					// 2; an empty reply sets it back to 1, so the next pull asks for page 2 again.
					pageindex --;
					if(pageindex < 1) {
						pageindex = 1;
					}
					showToast("没有数据了");
				}else {
					// Position of the last new item, used to keep the view in place after
					// prepending.
					int index = newList.size() - 1;
					if(pageindex == 1) {
						// Page 1 replaces the whole list instead of prepending to it.
						list.clear();
					}
					list.addAll(0, newList);
					adapter.notifyDataSetChanged();
					if(pageindex == 1) {
						// On the first page the view jumps toward the end of the list.
						listView.setSelection(listView.getBottom());
					}else {
						// Example: 5 items prepended, index 4, so the last new item is selected
						// and the earlier first row sits just below it.
						listView.setSelection(index);
					}
				}
			}
			
			@Override
			public void fail(String result) {
				pullListView.onRefreshComplete();
				// Same rollback as for an empty page, clamped at 1 so a failed first load keeps
				// page 1.
				pageindex --;
				if(pageindex < 1) {
					pageindex = 1;
				}
				showToast(result);
			}
		});
	}

	@Override
	public void onClickItem(String url, String title, String imgUrl) {
		Intent intent = new Intent();
		intent.putExtra("url", url);
		intent.putExtra("is_showMenu", true);
		intent.putExtra("web_title", title);
		intent.putExtra("share_img", imgUrl);
		goOtherActivity(MyWebViewActivity.class, intent);
	}

	@Override
	public void menuOnclick(final String str) {
		String url = "";
		// The first entry whose label equals the chosen text gives the url; later entries with the
		// same label are never reached.
		for (PublicAccountMenuInfo info : menuList) {
			if(info.menu.equals(str)) {
				url = info.url;
				break;
			}
		}
		Intent intent = new Intent();
		intent.putExtra("url", url);
		intent.putExtra("web_title", str);
		goOtherActivity(MyWebViewActivity.class, intent);
	}
	
}
