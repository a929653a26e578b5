/*
 * Shows a school's monthly food expenditure as item and amount rows plus a total line. The data
 * comes through SchoolZhiChusHttp from one of two endpoint paths. url, OrganizationId and month
 * are shared state that getHttpData reads. Tapping the title picks a new month; for investor
 * users, a title-bar button opens a school picker whose choice sets the organization and path and
 * then reloads. The reply row whose Item equals totalStr becomes the total line instead of a list
 * row, and the other rows fill dataList for the inner MyAdapter.
 */
package com.peltavik.activity.Statistics;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.http.util.SchoolZhiChusHttp;
import com.peltavik.http.util.SemesterMonthHttp;
import com.peltavik.lib.db.util.SemesterMonthInfo;
import com.peltavik.popupwindow.ChooseMonthPopWindow;
import com.peltavik.popupwindow.ChooseSchoolPopWindow;
import com.peltavik.util.SchoolMap;
import com.peltavik.util.Tools;
import com.peltavik.util.UserData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpenditureActivity extends BaseActivity implements ChooseMonthPopWindow.IChooseMonthListener, ChooseSchoolPopWindow.IChooseSchoolListener {
	
	private RelativeLayout backLayout;
	private TextView titleView;
	private ListView listView;
	private ArrayList<ExpenditureMap> dataList;
	private MyAdapter adapter;
	private TextView totalName;
	private TextView totalChange;
	/**
	 * Put in front of the title text; it starts as "".
	 */
	private String schoolName = "";
	/**
	 * One school popup is created once and reused; the current OrganizationId is pushed to it on
	 * each show.
	 */
	private ChooseSchoolPopWindow pop;
	private int OrganizationId;
	private String month;
	private RelativeLayout nextLayout;
	private ImageView nextImg;
	/**
	 * The plural path is used for investors and when organization 0 is chosen; otherwise the
	 * singular path is used.
	 */
	private String url = "/api/Teacher/SchoolZhiChus";
	private String totalStr = "合计";
	/**
	 * Kept between loads, so a reply with no total row leaves the previous total shown, which is
	 * null before the first total arrives.
	 */
	private String change;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expenditure_activity);
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleView = (TextView) findViewById(R.id.title_text);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		nextImg = (ImageView) findViewById(R.id.title_next_image);
		nextImg.setImageResource(R.drawable.title_school_icon);
		listView = (ListView) findViewById(R.id.expenditure_activity_listview);
		totalName = (TextView) findViewById(R.id.expenditure_activity_item_name);
		totalChange = (TextView) findViewById(R.id.expenditure_activity_change);
		OrganizationId = UserData.getInstance().getUserInfo().OrganizationId;
		pop = new ChooseSchoolPopWindow(this);
		pop.setChooseSchoolListener(this);
		dataList = new ArrayList<ExpenditureActivity.ExpenditureMap>();
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Investors get the plural path and the school button; other users get the singular path
		// and no button.
		if (UserData.getInstance().isInvestors()) {
			url = "/api/Teacher/SchoolZhiChus";
			nextLayout.setVisibility(View.VISIBLE);
		}else {
			nextLayout.setVisibility(View.GONE);
			url = "/api/Teacher/SchoolZhiChu";
		}
		nextLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.setOrganizationId(OrganizationId);
				pop.showAsDropDown(nextLayout);
			}
		});
		titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SemesterMonthInfo.read() == null) {
					showToast("没有可以选择的月份");
					SemesterMonthHttp.getSemesterMon();
				}else {
					ChooseMonthPopWindow pop = new ChooseMonthPopWindow(ExpenditureActivity.this);
					pop.setChooseMonthListener(ExpenditureActivity.this);
					pop.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
				}
				
			}
		});
		// The first load uses the current month and the user's own organization.
		getHttpData(Tools.getNowTimeMonth2());
	}
	
	protected void getHttpData(String str){
		// Stored so chooseSchool can reload the same month for a new school.
		month = str;
		titleView.setText(schoolName+month+"伙食支出");
		progressDialog.show();
		SchoolZhiChusHttp.schoolZhiChus(url, month, OrganizationId, new SchoolZhiChusHttp.IHttpListener() {
			
			@Override
			public void success(String str) {
				progressDialog.dismiss();
				try {
					// Expected reply: {"SchoolZhichu":[{"Item","Money","Id"}]}; a missing array
					// gives null, and the loop condition then runs zero times.
					JSONArray jsonArray = new JSONObject(str).optJSONArray("SchoolZhichu");
					dataList.clear();
					for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
						ExpenditureMap map = new ExpenditureMap();
						map.xm = jsonArray.optJSONObject(i).optString("Item");
						// An exact match with "合计" sets the total; for rows A, B and 合计, the list
						// gets two rows and the total comes from the third.
						if (map.xm.equals(totalStr)) {
							change = jsonArray.optJSONObject(i).optString("Money");
						}else {
							map.id = jsonArray.optJSONObject(i).optInt("Id");
							map.je = jsonArray.optJSONObject(i).optString("Money");
							dataList.add(map);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Even with no rows, the total and adapter are still updated, so earlier rows
				// disappear from the screen.
				if (dataList.isEmpty()) {
					showToast("没有数据");
				}
				totalName.setText(totalStr);
				totalChange.setText(change);
				adapter.notifyDataSetChanged();
			}
			
			@Override
			public void fail(String str) {
				progressDialog.dismiss();
				showToast(str);
			}
		});
	}

	/**
	 * xm holds the item text and je the amount text; id is stored from the reply, but the adapter
	 * shows only xm and je.
	 */
	protected class ExpenditureMap{
		public String xm;
		public String je;
		public int id;
	}
	
	public class MyAdapter extends BaseAdapter{
		
		private LayoutInflater mInflater;
		
		/**
		 * The inflater is taken from the application context.
		 */
		public MyAdapter() {
			mInflater = LayoutInflater.from(getApplicationContext());
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null for every position, so row data must be read from dataList by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row instead of reusing convertView, which is why the
			// ViewHolder lint warning is suppressed.
			ViewHolder holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.expenditure_activity_listview_item, null);
			holder.xm = (TextView) convertView.findViewById(R.id.expenditure_activity_listview_item_xm);
			holder.je = (TextView) convertView.findViewById(R.id.expenditure_activity_listview_item_je);
			holder.xm.setText(dataList.get(position).xm);
			holder.je.setText(dataList.get(position).je);
			return convertView;
		}
		
		class ViewHolder{
			protected TextView xm;
			protected TextView je;
		}
	}

	@Override
	public void chooseMonthListener(String month) {
		getHttpData(month);
	}

	@Override
	public void chooseSchool(SchoolMap map) {
		OrganizationId = map.organizationId;
		if (OrganizationId == 0) {
			url = "/api/Teacher/SchoolZhiChus";
		}else {
			url = "/api/Teacher/SchoolZhiChu";
		}
		getHttpData(month);
	}
	
}
