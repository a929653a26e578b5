/*
 * Shows a monthly financial report for a school and lets the user change the month or the school.
 * onCreate sets up the title bar and picks the endpoint from the user's investor flag. It then
 * requests the current month, and getHttpData stores that month, which chooseSchool later reuses.
 * getHttpData sends month, OrganizationId and url through SchoolCwbbsHttp. Its success callback
 * fills the header strings and dataList, sending the "总计" row to the header totals, and then
 * refreshes the list adapter. The month picker and the school picker both call back into
 * getHttpData; choosing a school also switches OrganizationId and url.
 */
package com.peltavik.activity.Statistics;

import android.annotation.SuppressLint;
import android.os.Bundle;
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
import com.peltavik.http.util.SchoolCwbbsHttp;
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

/**
 * 月财务报表
 *
 */
public class FinancialStatementsActivity extends BaseActivity implements ChooseMonthPopWindow.IChooseMonthListener, ChooseSchoolPopWindow.IChooseSchoolListener {
	private RelativeLayout backLayout;
	private ImageView nextImg;
	private TextView titleView;

	private RelativeLayout nextLayout;

	private TextView carriedForwardTextView, currentBalanceTextView;
	private TextView totalRevenueTextView, totalExpenditureTextView;
	private String carriedForward;
	private String currentBalance;
	private String totalRevenue;
	private String totalExpenditure;
	/**
	 * Organisation sent with every request; starts as the logged-in user's organisation and is
	 * replaced by chooseSchool.
	 */
	private int OrganizationId;

	private ChooseSchoolPopWindow pop;

	private ArrayList<CwbbMap> dataList;
	private MyAdapter adapter;
	private ListView listView;

	/**
	 * Year-month of the last request, containing a dash; chooseSchool reloads it after the school
	 * changes.
	 */
	private String month;
	/**
	 * Endpoint path for the report; onCreate and chooseSchool switch it between the plural and
	 * singular forms.
	 */
	private String url = "/api/Teacher/SchoolCwbbs";

	/**
	 * One list row: a subject name with its income (shou) and expense (zhi) as doubles.
	 */
	public class CwbbMap {
		public String km;
		public double shou;
		public double zhi;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.financial_statements_activity);

        backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleView = (TextView) findViewById(R.id.title_text);

		carriedForwardTextView = (TextView) findViewById(R.id.financial_statements_shou_carried_forward);
		currentBalanceTextView = (TextView) findViewById(R.id.financial_statements_shou_current_balance);
		totalExpenditureTextView = (TextView) findViewById(R.id.financial_statements_shou_total_expenditure);
		totalRevenueTextView = (TextView) findViewById(R.id.financial_statements_shou_total_revenue);

		titleView = (TextView) findViewById(R.id.title_text);
		
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);

		nextImg = (ImageView) findViewById(R.id.title_next_image);
		nextImg.setImageResource(R.drawable.title_school_icon);
		
		OrganizationId = UserData.getInstance().getUserInfo().OrganizationId;
		
		pop = new ChooseSchoolPopWindow(this);
		pop.setChooseSchoolListener(this);

		dataList = new ArrayList<CwbbMap>();
		adapter = new MyAdapter();

		listView = (ListView) findViewById(R.id.financial_statements_listview);
		listView.setAdapter(adapter);
		
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		// Investors get the plural endpoint and a visible school chooser; other users get the
		// singular endpoint and no chooser, so chooseSchool cannot be triggered for them.
		if (UserData.getInstance().isInvestors()) {
			url = "/api/Teacher/SchoolCwbbs";
			nextLayout.setVisibility(View.VISIBLE);
		} else {
			nextLayout.setVisibility(View.GONE);
			url = "/api/Teacher/SchoolCwbb";
		}
		
		// 选择学校
		nextLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The current organisation is handed to the popup again before each showing.
				pop.setOrganizationId(OrganizationId);
				pop.showAsDropDown(nextLayout);
			}
		});
		
		// 选择日期
		titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no cached semester months the picker is not opened; a fetch is started
				// instead so a later tap can open it.
				if (SemesterMonthInfo.read() == null) {
					showToast("没有可以选择的月份");
					SemesterMonthHttp.getSemesterMon();
				} else {
					ChooseMonthPopWindow pop = new ChooseMonthPopWindow(FinancialStatementsActivity.this);
					pop.setChooseMonthListener(FinancialStatementsActivity.this);
					// 0x50 is the value of Gravity.BOTTOM, so the picker is anchored to the bottom
					// of the window.
					pop.showAtLocation(titleView, 0x50, 0, 0);// 80
				}
			}
		});

		// This first request also sets month, which chooseSchool relies on when it reloads.
		getHttpData(Tools.getNowTimeMonth2());
	}

	/**
	 * 获取月财务报表
	 */
	protected void getHttpData(String yearMonth) {
		month = yearMonth;
		// Each dash becomes 年, so a value such as "Y-M" gives the title "Y年M月财务报表".
		titleView.setText(month.replace("-", "年") + "月财务报表");
		// The dialog opened here is dismissed in both success and fail.
		progressDialog.show();
		SchoolCwbbsHttp.SchoolCwbbsList(month, OrganizationId, url,
				new SchoolCwbbsHttp.IHttpListener() {

					@Override
					public void success(String result) {
						try {
							JSONObject json = new JSONObject(result);
							// optString yields an empty string for a missing key, so the header
							// then shows blank text.
							carriedForward = json.optString("Sqjz");
							currentBalance = json.optString("Bqjy");
							// If "SchoolCwbbs" is missing, jsonArray is null and the list stays
							// empty.
							JSONArray jsonArray = json.optJSONArray("SchoolCwbbs");
							// Cleared before the rows are parsed so that a repeated request
							// replaces the rows rather than appending to them. If the response is
							// not a JSON object, the exception is thrown before this line and the
							// earlier rows stay.
							dataList.clear();
							for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
								CwbbMap map = new CwbbMap();
								map.km = jsonArray.optJSONObject(i).optString("Subject");
								// The "总计" row fills the header totals instead of the list.
								if (map.km.equals("总计")) {
									totalRevenue = jsonArray.optJSONObject(i).optString("Income");
									totalExpenditure = jsonArray.optJSONObject(i).optString("Expense");
								} else {
									// optDouble yields NaN for a missing or non-numeric value, and
									// the list then shows "NaN".
									map.shou = jsonArray.optJSONObject(i).optDouble("Income");
									map.zhi = jsonArray.optJSONObject(i).optDouble("Expense");
									dataList.add(map);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// This also runs after a JSONException, so the toast reflects whatever
						// rows were parsed before the error.
						if (dataList.isEmpty() == true) {
							showToast("没有数据");
						}
						// The total fields are only assigned when a "总计" row arrives, so without
						// one the header keeps the totals from the previous response.
						carriedForwardTextView.setText(carriedForward);
						currentBalanceTextView.setText(currentBalance);
						totalExpenditureTextView.setText(totalExpenditure);
						totalRevenueTextView.setText(totalRevenue);
						adapter.notifyDataSetChanged();
						progressDialog.dismiss();
					}

					@Override
					public void fail(String result) {
						progressDialog.dismiss();
						showToast(result);
					}
				});
	}



	/**
	 * Reads dataList directly. getItem returns null, so callers must index dataList by position.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is ignored, which is why the
			// ViewHolder lint check is suppressed.
			ViewHolder holder = new ViewHolder();
			View view = LayoutInflater.from(FinancialStatementsActivity.this).inflate(R.layout.financial_statements_activity_listview_item, null);
			holder.km = (TextView) view.findViewById(R.id.financial_statements_listview_item_km);
			holder.shou = (TextView) view.findViewById(R.id.financial_statements_listview_item_shou);
			holder.zhi = (TextView) view.findViewById(R.id.financial_statements_listview_item_tui);

			holder.km.setText(dataList.get(position).km);
			// Doubles are printed by string concatenation, so an income of 1200 shows as "1200.0".
			holder.shou.setText(dataList.get(position).shou + "");
			holder.zhi.setText(dataList.get(position).zhi + "");
			return view;
		}
		class ViewHolder {
			protected TextView km;
			protected TextView shou;
			protected TextView zhi;
		}
	}

	@Override
	public void chooseMonthListener(String month) {
		getHttpData(month);
	}

	@Override
	public void chooseSchool(SchoolMap map) {
		OrganizationId = map.organizationId;
		// Organisation 0 selects the plural endpoint and any other id selects the singular one,
		// then the same month is reloaded.
		if (OrganizationId == 0) {
			url = "/api/Teacher/SchoolCwbbs";
		} else {
			url = "/api/Teacher/SchoolCwbb";
		}
		getHttpData(month);
	}
}
