/*
 * Shows one month's fee totals for each class of an organization. onCreate reads the month and
 * organization id from the intent and falls back to the current month and the logged-in user's
 * organization. It then calls getHttpData, whose success callback rebuilds dataList, which
 * MyAdapter reads directly, and fills the fixed summary row from the entry named "合计". The
 * title-bar button opens ChooseMonthPopWindow, whose chooseMonthListener callback reloads with the
 * picked month. Tapping a class row opens PaymentClassActivity for that class, the organization
 * and the current month.
 */
package com.peltavik.activity.Statistics;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.peltavik.http.util.SchoolClassSftjHttp;
import com.peltavik.http.util.SemesterMonthHttp;
import com.peltavik.lib.db.util.SemesterMonthInfo;
import com.peltavik.popupwindow.ChooseMonthPopWindow;
import com.peltavik.util.Tools;
import com.peltavik.util.UserData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学费统计
 */
public class PaymentActivity extends BaseActivity implements
		ChooseMonthPopWindow.IChooseMonthListener
{
	/**
	 * Intent extra keys read in onCreate; a missing month or an organization id of 0 triggers the
	 * defaults applied later in onCreate.
	 */
	public static final String MONTH = "month";
	public static final String SHCOOL_ID = "OrganizationId";

	/**
	 * One class row from the response; the charge fields keep the server's strings as-is and are
	 * shown without numeric parsing, while classesid is forwarded on row tap.
	 */
	protected class PayMentMap
	{
		protected int classesid;
		protected String name, trustCharge, foodCharge, totalChange;
	}

	private RelativeLayout backLayout;
	private RelativeLayout nextLayout;
	private TextView titleView;
	private ImageView nextImg;
	private ListView listView;
	private MyAdapter adapter;
	private String month;
	private ArrayList<PayMentMap> dataList;
	private TextView totalName, totalTrust, totalFood, totalChange;
	/**
	 * Marks the response entry that holds the totals; that entry feeds the header fields instead
	 * of dataList, and the same text labels the total row.
	 */
	private String totalStr = "合计";
	/**
	 * Totals survive across requests and are not reset, so a response without a "合计" entry leaves
	 * the previous values (null on first load) in the total row.
	 */
	private String trust, food, change;
	private int OrganizationId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_activity);
		// May be null here; it is defaulted before getHttpData runs, which calls month.replace and
		// would throw on null.
		month = getIntent().getStringExtra(MONTH);
		OrganizationId = getIntent().getIntExtra(SHCOOL_ID, 0);
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleView = (TextView) findViewById(R.id.title_text);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		nextImg = (ImageView) findViewById(R.id.title_next_image);
		nextImg.setImageResource(R.drawable.title_data_icon);
		listView = (ListView) findViewById(R.id.payment_activity_listview);
		totalName = (TextView) findViewById(R.id.payment_activity_item_name);
		totalTrust = (TextView) findViewById(R.id.payment_activity_trust_charge);
		totalFood = (TextView) findViewById(R.id.payment_activity_food_charge);
		totalChange = (TextView) findViewById(R.id.payment_activity_total_change);

		dataList = new ArrayList<PaymentActivity.PayMentMap>();
		adapter = new MyAdapter();
		listView.setAdapter(adapter);

		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});

		nextLayout.setVisibility(View.VISIBLE);
		nextLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// With no cached semester months the picker has nothing to offer, so the user is
				// told so and the months are requested through SemesterMonthHttp instead of
				// opening the picker.
				if (SemesterMonthInfo.read() == null)
				{
					showToast("没有可以选择的月份");
					SemesterMonthHttp.getSemesterMon();
				} else
				{
					ChooseMonthPopWindow pop = new ChooseMonthPopWindow(
							PaymentActivity.this);
					// The picker reports its choice through chooseMonthListener, which reloads
					// this screen for that month.
					pop.setChooseMonthListener(PaymentActivity.this);
					pop.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
				}
			}
		});

		// These defaults must run before getHttpData at the end of onCreate; 0 is treated as "no
		// organization given".
		if (TextUtils.isEmpty(month))
			month = Tools.getNowTimeMonth2();
		if (OrganizationId == 0)
		{
			OrganizationId = UserData.getInstance().getUserInfo().OrganizationId;
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// Positions index dataList directly; this lines up with the rows because the
				// summary entry is never added to dataList.
				Intent intent = new Intent();
				intent.putExtra(PaymentClassActivity.CLASS_NAME,
						dataList.get(position).name);
				intent.putExtra(PaymentClassActivity.CLASS_ID,
						dataList.get(position).classesid);
				intent.putExtra(PaymentClassActivity.SHCOOL_ID, OrganizationId);
				// Passes the month currently shown, so the class screen opens on the same month
				// the user picked.
				intent.putExtra(PaymentClassActivity.MONTH, month);
				goOtherActivity(PaymentClassActivity.class, intent);
			}
		});

		getHttpData(month);
	}

	/** 获取网络数据 */
	protected void getHttpData(String newMonth)
	{
		// Stored first so the title and any row tap use the new month even while the request is
		// pending.
		this.month = newMonth;
		// Each '-' becomes 年, so a value of the form "Y-M" shows as "Y年M月学费".
		titleView.setText(month.replace("-", "年") + "月学费");
		// Dismissed in both success and fail callbacks.
		progressDialog.show();
		SchoolClassSftjHttp.schoolClassSftj(month, OrganizationId,
				new SchoolClassSftjHttp.IHttpListener()
				{
					@Override
					public void success(String result)
					{
						try
						{

							JSONObject jsonObject = new JSONObject(result);
							// optJSONArray yields null when the key is absent or not an array; the
							// loop guard then adds nothing, leaving dataList empty after the
							// clear.
							JSONArray jsonArray = jsonObject
									.optJSONArray("SchoolClassChargeResponse");
							// Cleared only after the result parsed as a JSON object; if the
							// constructor throws, the old rows stay.
							dataList.clear();
							for (int i = 0; jsonArray != null && i < jsonArray.length(); ++i)
							{
								PayMentMap map = new PayMentMap();
								map.name = jsonArray.optJSONObject(i)
										.optString("Name");
								// optString returns "" for a missing Name, so name is never null
								// here; only an exact "合计" match is routed to the totals.
								if (map.name.equals(totalStr))
								{
									trust = jsonArray.optJSONObject(i)
											.optString("TrustCharge");
									food = jsonArray.optJSONObject(i)
											.optString("FoodCharge");
									change = jsonArray.optJSONObject(i)
											.optString("TotalCharge");
								} else
								{
									map.classesid = jsonArray.optJSONObject(i)
											.optInt("ClassesId");
									map.trustCharge = jsonArray.optJSONObject(
											i).optString("TrustCharge");
									map.foodCharge = jsonArray.optJSONObject(i)
											.optString("FoodCharge");
									map.totalChange = jsonArray
											.optJSONObject(i).optString(
													"TotalCharge");
									dataList.add(map);
								}
							}

						} catch (JSONException e)
						{
							// Reached only when result is not a valid JSON object; the refresh
							// below still runs.
							e.printStackTrace();
						}
						// Runs after parsing whether it succeeded or not, so the dialog is always
						// dismissed on success and the total row shows whatever trust, food and
						// change currently hold.
						totalName.setText(totalStr);
						totalTrust.setText(trust);
						totalFood.setText(food);
						totalChange.setText(change);
						adapter.notifyDataSetChanged();
						progressDialog.dismiss();
					}

					@Override
					public void fail(String result)
					{
						// Leaves the previously loaded rows and totals on screen.
						progressDialog.dismiss();
						showToast(result);
					}
				});
	}

	/**
	 * Reads the activity's dataList directly, so the list must be changed in place and followed by
	 * notifyDataSetChanged, as getHttpData does.
	 */
	public class MyAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;

		public MyAdapter()
		{
			mInflater = LayoutInflater.from(getApplicationContext());
		}

		@Override
		public int getCount()
		{
			return dataList.size();
		}

		@Override
		public Object getItem(int position)
		{
			// Returns null for every position; the row click listener reads dataList by position
			// instead.
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Each call inflates a fresh row and ignores convertView, which is why the ViewHolder
			// lint warning is suppressed; the holder only lives for this call.
			ViewHolder holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.payment_activity_listview_item,
					null);
			holder.schoolName = (TextView) convertView
					.findViewById(R.id.payment_activity_activity_listview_item_name);
			holder.trustCharge = (TextView) convertView
					.findViewById(R.id.payment_activity_activity_listview_item_trust_charge);
			holder.foodCharge = (TextView) convertView
					.findViewById(R.id.payment_activity_activity_listview_item_food_charge);
			holder.totalChange = (TextView) convertView
					.findViewById(R.id.payment_activity_activity_listview_item_total_change);
			holder.schoolName.setText(dataList.get(position).name);
			holder.trustCharge.setText(dataList.get(position).trustCharge);
			holder.foodCharge.setText(dataList.get(position).foodCharge);
			holder.totalChange.setText(dataList.get(position).totalChange);
			return convertView;
		}

		class ViewHolder
		{
			protected TextView schoolName, trustCharge, foodCharge, totalChange;
		}
	}

	@Override
	public void chooseMonthListener(String month)
	{
		getHttpData(month);
	}
}
