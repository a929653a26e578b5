/*
 * Shows a payment notice for one of the user's students, with a header summary and a list of
 * charge items grouped by month. The students come from local storage; the first is loaded on
 * open, and the title button, shown only for more than one student, opens a picker that changes
 * studentId and reloads. getPaymentOrderList fetches the notice, fills the header fields and
 * flattens each month's items into PaymentMap rows. MyAdapter draws those rows and shows a month
 * heading only on the first row of each month.
 */
package com.peltavik.activity;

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
import com.peltavik.http.util.PaymentHttp;
import com.peltavik.lib.db.util.StudentSInfo;
import com.peltavik.popupwindow.SelectStudentPopWindow;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivityForStudents extends BaseActivity {
	
	private RelativeLayout backLayout;
	private RelativeLayout nextLayout;
	private TextView titleView;
	private TextView nameTextView;
	private TextView totalTextView;
	private TextView alreadyTextView;
	private TextView shouldPayTextView;
	private TextView msgOne;
	private TextView msgTwo;
	private ListView listView;
	private MyAdapter adapter;
	/**
	 * One row per charge item; each row also carries its month's title and total so the adapter
	 * can draw headings.
	 */
	private ArrayList<PaymentMap> dataList;
	private ArrayList<StudentSInfo> studentList;
	private ImageView nextImg;
	/**
	 * Charge id list from the last response, kept as raw text.
	 */
	private String ChargeIdList;
	
	/**
	 * Student whose notice is shown; set before each call to getPaymentOrderList.
	 */
	private int studentId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_students_activity);
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		titleView = (TextView) findViewById(R.id.title_text);
		nameTextView = (TextView) findViewById(R.id.payment_students_activity_name);
		totalTextView = (TextView) findViewById(R.id.payment_students_activity_total_rmb);
		alreadyTextView = (TextView) findViewById(R.id.payment_students_activity_already_rmb);
		shouldPayTextView = (TextView) findViewById(R.id.payment_students_activity_all_rmb);
		msgOne = (TextView) findViewById(R.id.payment_students_activity_msg1);
		msgTwo = (TextView) findViewById(R.id.payment_students_activity_msg2);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		nextImg = (ImageView) findViewById(R.id.title_next_image);
		nextImg.setImageResource(R.drawable.title_students_icon);
		listView =  (ListView) findViewById(R.id.payment_students_activity_listView);
		dataList = new ArrayList<PaymentActivityForStudents.PaymentMap>();
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		titleView.setText("缴费通知单");
		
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
				SelectStudentPopWindow pop = new SelectStudentPopWindow(PaymentActivityForStudents.this, null, new SelectStudentPopWindow.IChooseStudentListener() {
					
					@Override
					public void onChooseStudent(StudentSInfo info) {
						nameTextView.setText(info.StudentName + " >");
						studentId = info.StudentId;
						getPaymentOrderList();
					}
				});
				pop.showAtLocation(nextLayout, Gravity.CENTER, 0, 0);	
			}
		});
		
		studentList = StudentSInfo.readStudent();
		// With no stored students nothing is requested and the page stays empty.
		if(!studentList.isEmpty()) {
			if(studentList.size() > 1) {
				nextLayout.setVisibility(View.VISIBLE);
			}else {
				nextLayout.setVisibility(View.GONE);
			}
			nameTextView.setText(studentList.get(0).StudentName);
			studentId = studentList.get(0).StudentId;
			getPaymentOrderList();
		}
	}
	
	private void getPaymentOrderList() {
		// The dialog is dismissed in both success and fail callbacks.
		progressDialog.show();
		PaymentHttp.paymentHttp(studentId, new PaymentHttp.IHttpListener() {
			
			@Override
			public void success(String result) {
				progressDialog.dismiss();
				// Cleared before parsing so switching students replaces the rows instead of adding
				// to them.
				dataList.clear();
				try {
					JSONObject json = new JSONObject(result);
					msgOne.setText(json.optString("Title"));
					msgTwo.setText(json.optString("Message"));
					// The "should pay" line shows TotalMoney and the total line shows
					// ShouldChargeMoney.
					shouldPayTextView.setText("本次应缴：" + json.optString("TotalMoney")+"元");
					alreadyTextView.setText("已缴：" + json.optString("AlreadyChargeMoney") + "元");
					totalTextView.setText("总额：" + json.optString("ShouldChargeMoney") + "元");
					ChargeIdList = json.optString("ChargeIdList");
					// A missing "PaymentOrderApiResponses" or "ChargeItemApiResponses" array
					// yields null and is treated as an empty list.
					JSONArray jsonArray = json.optJSONArray("PaymentOrderApiResponses");
					for(int i = 0; jsonArray != null && i < jsonArray.length();i++) {
						JSONObject jsonM = jsonArray.optJSONObject(i);
						String title = jsonM.optString("Month");
						String money = jsonM.optString("TotalMoney");
						JSONArray jsonA = jsonM.optJSONArray("ChargeItemApiResponses");
						// Every item becomes its own row that copies the month title and month
						// total. Example: March with 2 items and April with 1 gives 3 rows: March,
						// March, April.
						for(int j = 0; jsonA != null && j < jsonA.length();j++) {
							PaymentMap map = new PaymentMap();
							map.title = title;
							map.totalMoney = money;
							map.chargeItem = jsonA.optJSONObject(j).optString("ChargeItem");
							map.shouldReceiveMoney = jsonA.optJSONObject(j).optString("ShouldReceiveMoney");
							dataList.add(map);
						}
					}
					adapter.notifyDataSetChanged();
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void fail(String result) {
				progressDialog.dismiss();
				showToast(result);
			}
		});
	}
	
	public class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		public MyAdapter(){
			mInflater = LayoutInflater.from(getApplicationContext());
		}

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

		class ViewHolder {
			protected RelativeLayout titleLayout;
			protected TextView title;
			protected TextView totalRmb;
			protected TextView name;
			protected TextView charge;
		}

		@Override
		@SuppressLint("ViewHolder")
		public View getView(final int arg0, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call, so convertView is never reused.
			ViewHolder holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.payment_for_student_activity_listview_item, null);
			holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.payment_for_student_activity_listview_item_title_layout);
			holder.title = (TextView) convertView.findViewById(R.id.payment_for_student_activity_listview_item_title);
			holder.totalRmb = (TextView) convertView.findViewById(R.id.payment_for_student_activity_listview_item_total);
			holder.name = (TextView) convertView.findViewById(R.id.payment_for_student_activity_listview_item_name);
			holder.charge = (TextView) convertView.findViewById(R.id.payment_for_student_activity_listview_item_charge);

			// 只在每个月份的第一项显示月份标题
			String str = getSectionForPosition(arg0);
			int i = getPositionForSection(str);
			// A heading is shown only when this row is the first in the list with this month
			// title. Example: rows March, March, April show headings at positions 0 and 2.
			if(i == arg0) {
				holder.titleLayout.setVisibility(View.VISIBLE);
				holder.title.setText(dataList.get(arg0).title);
				holder.totalRmb.setText(dataList.get(arg0).totalMoney);
			}else {
				holder.titleLayout.setVisibility(View.GONE);
			}
			holder.name.setText(dataList.get(arg0).chargeItem);
			holder.charge.setText(dataList.get(arg0).shouldReceiveMoney);
			return convertView;
		}
		
		
		/**
		 * Linear scan that returns the first index whose title equals the given text, or -1 when
		 * none does; it is O(n) per call, so drawing costs O(n²) over the list.
		 */
		public int getPositionForSection(String sectionIndex) {
			for(int i = 0; i < dataList.size(); i++) {
				PaymentMap info = dataList.get(i);
				if(info.title.equals(sectionIndex)) {
					return i;
				}
			}
			return -1;
		}

		public String getSectionForPosition(int position) {
			String str = dataList.get(position).title;
			return str;
		}
	}
	
	/**
	 * Flat row model holding the month title and month total repeated on each row, plus one charge
	 * item and its amount.
	 */
	public class PaymentMap {
		public String title;
		public String totalMoney;
		public String chargeItem;
		public String shouldReceiveMoney;
	}
}
