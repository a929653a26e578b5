/*
 * Shows each school's fee figures for one month, plus a separate summary row, with a month chooser
 * and a drill-down to PaymentActivity. onCreate wires the title bar, list and summary views, then
 * loads the current month through getHttpData. A successful reply is split in two: the entry named
 * totalStr fills trust, food and change for the summary views, and every other entry becomes a row
 * in dataList for MyAdapter. chooseMonthListener reruns the request for a picked month. An item
 * click sends the stored month and that row's organization id onward.
 */
package com.peltavik.activity.Statistics;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.http.util.SchoolSftjbHttp;
import com.peltavik.http.util.SemesterMonthHttp;
import com.peltavik.lib.db.util.SemesterMonthInfo;
import com.peltavik.popupwindow.ChooseMonthPopWindow;
import com.peltavik.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 园所财务统计报表
 *
 */
public class SchoolsPaymentActivity extends BaseActivity implements ChooseMonthPopWindow.IChooseMonthListener{

	/** 返回键的布局 */
	private RelativeLayout backLayout;
	/**标题栏控件 */
	private TextView titleView;
	/**
	 * Summary-row views outside the list; after each successful reply they receive totalStr and
	 * the three stored totals.
	 */
	private TextView totalName;
	private TextView totalTrust;
	private TextView totalFood;
	private TextView totalChange;
	/** 下一步控件 */
	private RelativeLayout nextLayout;
	private ImageView nextImg;
	
	/** listview控件 */
	private ListView listView;
	/** listview控件 适配器 */
	private MyAdapter adapter;
	/** listview数据集*/
	private ArrayList<PayMentMap> dataList;
	
	/** 月份   */
	private String month;
	/**
	 * Totals from the last "合计" entry; they are reset per request, so a month whose reply has
	 * no total row shows empty figures.
	 */
	private String trust;
	private String food;
	private String change;
	/**
	 * Used both to recognise the summary entry in the reply and as the summary label, so changing
	 * it changes both.
	 */
	private String totalStr="合计";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.schools_payment_activity);
		
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleView = (TextView) findViewById(R.id.title_text);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		nextImg = (ImageView) findViewById(R.id.title_next_image);
		/**下一项显示的图标 */
		nextImg.setImageResource(R.drawable.title_data_icon);
	
		listView = (ListView) findViewById(R.id.schools_payment_activity_listview);
		totalName=(TextView) findViewById(R.id.schools_payment_activity_item_name);
		totalTrust=(TextView) findViewById(R.id.schools_payment_activity_trust_charge);
		totalFood=(TextView) findViewById(R.id.schools_payment_activity_food_charge);
		totalChange=(TextView) findViewById(R.id.schools_payment_activity_total_change);

		dataList = new ArrayList<PayMentMap>();
		adapter = new MyAdapter();
		listView.setAdapter(adapter);

		/** 返回键功能 */
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		nextLayout.setVisibility(View.VISIBLE);
		nextLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(SemesterMonthInfo.read()==null)
				{
					showToast("没有可以选择的月份");
					SemesterMonthHttp.getSemesterMon();
				}else
				{
					ChooseMonthPopWindow pop=new ChooseMonthPopWindow(SchoolsPaymentActivity.this);
					pop.setChooseMonthListener(SchoolsPaymentActivity.this);	
					pop.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
				}
			}
		});
		/** 列表点击事件 */
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent=new Intent();
				intent.putExtra("month", month);
				// The extra key is "OrganizationId". The value is 0 when the reply row had no
				// OrganizationId.
				intent.putExtra("OrganizationId", dataList.get(position).OrganizationID);
				
				goOtherActivity(PaymentActivity.class, intent);
				
			}
		});
		//网络请求初始化数据
		getHttpData(Tools.getNowTimeMonth2());
	}
	
	/** 网络请求 */
	protected void getHttpData(String m) {
		month=m;
		
		// Title pattern: the hyphen becomes 年, followed by 月费.
		titleView.setText(month.replace("-", "年")+"月费");
		
		progressDialog.show();
		SchoolSftjbHttp.schoolSftjbList(month, new SchoolSftjbHttp.IHttpListener() {
			
			@Override
			public void success(String result) {

				try {
					// A missing array leaves the list and the totals empty.
					JSONArray jsonArray=new JSONObject(result).optJSONArray("SchoolChargeTotalResponses");
					// Invalid JSON throws before these resets, so the old rows stay and the
					// summary views are refilled with the previous totals.
					dataList.clear();
					trust=null;
					food=null;
					change=null;
					for(int i=0;jsonArray!=null&&i<jsonArray.length();i++)
					{
						PayMentMap map=new PayMentMap();
						map.name=jsonArray.optJSONObject(i).optString("Name");
						// optString returns "" rather than null for a missing Name, so equals is
						// safe to call. If several entries are named totalStr, the last one sets
						// the totals. None of them becomes a list row.
						if(map.name.equals(totalStr))
						{
							trust=jsonArray.optJSONObject(i).optString("TrustCharge");
							food=jsonArray.optJSONObject(i).optString("FoodCharge");
							change=jsonArray.optJSONObject(i).optString("TotalChange");
						}else
						{
							// OrganizationId is read only for school rows; the summary entry
							// carries no id in this code.
							map.OrganizationID=jsonArray.optJSONObject(i).optInt("OrganizationId");
							map.trustCharge=jsonArray.optJSONObject(i).optString("TrustCharge");
							map.foodCharge=jsonArray.optJSONObject(i).optString("FoodCharge");
							map.totalChange=jsonArray.optJSONObject(i).optString("TotalChange");
							dataList.add(map);
						}
					}
						
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				totalName.setText(totalStr);
				totalTrust.setText(trust);
				totalFood.setText(food);
				totalChange.setText(change);
				
				// Notify after the summary views are set, so the list and the totals reflect the
				// same reply.
				adapter.notifyDataSetChanged();
				progressDialog.dismiss();
			}
			
			@Override
			public void fail(String result) {
				// Unlike success, a failure keeps the previous month's rows and totals, while the
				// title already shows the new month.
				progressDialog.dismiss();
				showToast(result);
			}
		});

	}
	/**选择月份回调方法*/
	@Override
	public void chooseMonthListener(String month) {
		// Reloads both the list and the summary for the month picked in the popup.
		getHttpData(month);
	}
	/** listview 数据实体类 */
	protected class PayMentMap{

		/**
		 * School name from the reply's Name field; summary entries never reach dataList.
		 */
		protected String name;
		/** 托管费 */
		protected String trustCharge;
		/**
		 * Food fee, as received.
		 */
		protected String foodCharge;
		/**
		 * Overall amount for the school, as received.
		 */
		protected String totalChange;
		/**
		 * Read from OrganizationId; it becomes the OrganizationId extra on click.
		 */
		protected int OrganizationID;
	}
	
	/** listview控件 适配器 */
	public class MyAdapter extends BaseAdapter {

		/**
		 * One inflater built from the application context is reused by every getView call.
		 */
		private LayoutInflater mInflater=LayoutInflater.from(getApplicationContext());
	
		@Override
		public int getCount() {

			return dataList.size();
		}

		@Override
		public Object getItem(int position) {

			// Always null; rows are read straight from dataList.
			return null;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder = new ViewHolder();
			// A fresh row is inflated each time and convertView is not reused.
			View view = mInflater.inflate(R.layout.schools_payment_activity_listview_item, null);

			holder.schoolName = (TextView) view.findViewById(R.id.schools_payment_activity_activity_listview_item_name);
			holder.trustCharge = (TextView) view.findViewById(R.id.schools_payment_activity_activity_listview_item_trust_charge);
			holder.foodCharge = (TextView) view.findViewById(R.id.schools_payment_activity_activity_listview_item_food_charge);
			holder.totalChange = (TextView) view.findViewById(R.id.schools_payment_activity_activity_listview_item_total_change);

			holder.schoolName.setText(dataList.get(position).name);
			// The three figures are shown as raw strings, with no label or unit, unlike the
			// attendance list.
			holder.trustCharge.setText(dataList.get(position).trustCharge);
			holder.foodCharge.setText(dataList.get(position).foodCharge);
			holder.totalChange.setText(dataList.get(position).totalChange);
			
			return view;
		}

		class ViewHolder 
		{
			protected TextView schoolName;
			protected TextView trustCharge;
			protected TextView foodCharge;
			protected TextView totalChange;
		}

	}
}
