/*
 * Shows one month's fee totals for each student of one class. onCreate reads month, organization
 * id, class id and class name from the intent, which PaymentActivity fills on a row tap. Missing
 * values fall back to the current month and to the logged-in user's organization, class and class
 * name, then getHttpData loads the data. Its success callback rebuilds dataList, which MyAdapter
 * reads directly, and fills the fixed summary row from the entry named "合计". The title-bar button
 * opens ChooseMonthPopWindow, whose chooseMonthListener callback reloads the same class for the
 * picked month.
 */
package com.peltavik.activity.Statistics;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.peltavik.http.util.SchoolStudentSftjHttp;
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
 * 班级学费统计
 * 
 */
public class PaymentClassActivity extends BaseActivity implements ChooseMonthPopWindow.IChooseMonthListener
{
	/**
	 * Intent extra keys; PaymentActivity writes all four when a class row is tapped, and missing
	 * or zero values are replaced by defaults in onCreate.
	 */
	public static final String MONTH = "month";
	public static final String SHCOOL_ID = "OrganizationId";
	public static final String CLASS_ID = "class_id";
	public static final String CLASS_NAME = "class_name";

	/**
	 * One student row; the charge strings are shown exactly as the server sent them, and studentId
	 * is read from the lowercase "studentid" key.
	 */
	protected class PayMentMap
	{
		protected int studentId;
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
	 * Marks the response entry that holds the class totals; it feeds the header fields instead of
	 * dataList and also labels the total row.
	 */
	private String totalStr = "合计";
	/**
	 * Not reset between requests, so a response lacking the "合计" entry keeps the earlier month's
	 * totals (null on first load).
	 */
	private String trust, food, change;
	/**
	 * 0 from the intent means "not given" for both ids.
	 */
	private int OrganizationId, classId;
	private String className;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_activity);
		// May be null; it is defaulted below before getHttpData calls month.replace, which would
		// throw on null.
		month = getIntent().getStringExtra(MONTH);
		OrganizationId = getIntent().getIntExtra(SHCOOL_ID, 0);
		classId = getIntent().getIntExtra(CLASS_ID, 0);
		className = getIntent().getStringExtra(CLASS_NAME);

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

		dataList = new ArrayList<PaymentClassActivity.PayMentMap>();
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
				// Without cached semester months there is nothing to pick, so the user is warned
				// and the months are requested through SemesterMonthHttp instead of opening the
				// picker.
				if (SemesterMonthInfo.read() == null)
				{
					showToast("没有可以选择的月份");
					SemesterMonthHttp.getSemesterMon();
				} else
				{
					ChooseMonthPopWindow pop = new ChooseMonthPopWindow(
							PaymentClassActivity.this);
					// The picked month comes back through chooseMonthListener.
					pop.setChooseMonthListener(PaymentClassActivity.this);
					pop.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
				}
			}
		});

		if (TextUtils.isEmpty(month))
			month = Tools.getNowTimeMonth2();
		if (OrganizationId == 0)
		{
			OrganizationId = UserData.getInstance().getUserInfo().OrganizationId;
		}
		// Opening this screen with no class id shows the logged-in teacher's own class.
		if (classId == 0)
		{
			classId = UserData.getInstance().getUserInfo().TeacherClassId;
		}
		if (TextUtils.isEmpty(className))
		{
			className = UserData.getInstance().getUserInfo().TeacherClassName;
		}

		// First load; all defaults above must already be applied.
		getHttpData(month);
	}

	/** 获取网络数据 */
	protected void getHttpData(String newMonth)
	{
		// Stored before the request so the title reflects the new month while the request is
		// pending.
		this.month = newMonth;
		// Each '-' becomes 年, so a value of the form "Y-M" reads "Y年M月学费".
		titleView.setText(month.replace("-", "年") + "月学费");
		progressDialog.show();
		// The request is scoped by month, organization and class together.
		SchoolStudentSftjHttp.schoolStudentSftj(month, OrganizationId,
				classId, new SchoolStudentSftjHttp.IHttpListener()
				{
					@Override
					public void success(String result)
					{
						try
						{
							JSONObject jsonObject = new JSONObject(result);
							// optJSONArray returns null for an absent or non-array key; the loop
							// guard then adds nothing, so dataList ends up empty.
							JSONArray jsonArray = jsonObject
									.optJSONArray("SchoolStudentChargeResponse");
							// Reached only if result parsed as a JSON object; otherwise the
							// exception skips it and the old rows remain.
							dataList.clear();
							for (int i = 0; jsonArray != null && i < jsonArray.length(); ++i)
							{
								PayMentMap map = new PayMentMap();
								map.name = jsonArray.optJSONObject(i)
										.optString("Name");
								// optString gives "" for a missing Name, so the equals call is on
								// a non-null string; only an exact "合计" becomes the totals.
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
									map.studentId = jsonArray.optJSONObject(i)
											.optInt("studentid");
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
							e.printStackTrace();
						}
						// Runs after the try whether parsing succeeded or not, so the dialog is
						// dismissed and the total row is refreshed from the stored fields.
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
						// Leaves the previously loaded rows and totals unchanged.
						progressDialog.dismiss();
						showToast(result);
					}
				});
	}

	/**
	 * Reads the activity's dataList directly; that list is mutated in place, so
	 * notifyDataSetChanged is enough to refresh it.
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
			// Returns null for every position; rows come from dataList by position.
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
			// A new row is inflated on every call and convertView is ignored, hence the suppressed
			// ViewHolder warning; the holder exists only for this call.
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
