/*
 * Lists each school's attendance for one month and lets the user switch months or open one
 * school's detail screen. onCreate sets up the title bar and list, then loads the current month
 * through getHttpData. Each request stores the month, retitles the screen and, in its callback,
 * refills dataList from the reply before telling MyAdapter to redraw. The month popup calls back
 * into chooseMonthListener, which reruns getHttpData. dataList and month are shared by the
 * callbacks, the adapter and the item-click handler, which passes the stored month plus the row's
 * school id and name to SchoolAttendanceActivity.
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
import com.peltavik.http.util.SchoolStudentAttendanceListHttp;
import com.peltavik.http.util.SemesterMonthHttp;
import com.peltavik.lib.db.util.SemesterMonthInfo;
import com.peltavik.popupwindow.ChooseMonthPopWindow;
import com.peltavik.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 园所出勤率统计
 */
public class SchoolsAttendanceActivity extends BaseActivity implements ChooseMonthPopWindow.IChooseMonthListener{

	/** 返回键的布局 */
	private RelativeLayout backLayout;
	/** 标题栏控件 */
	private TextView titleView;
	/** 下一步控件 */
	private RelativeLayout nextLayout;
	/**
	 * Right-hand title bar icon; it is given the data icon and, with nextLayout, opens the month
	 * chooser.
	 */
	private ImageView nextImg;

	/** listview控件 */
	private ListView listView;
	/** listview控件 适配器 */
	private MyAdapter adapter;

	/** 列表数据 */
	private ArrayList<SchoolsAttendanceMap> dataList;
	
	/** 月份 */
	private String month;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.schools_attendance_activity);

		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleView = (TextView) findViewById(R.id.title_text);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		nextImg = (ImageView) findViewById(R.id.title_next_image);
		/** 下一项显示的图标 */
		nextImg.setImageResource(R.drawable.title_data_icon);

		listView = (ListView) findViewById(R.id.schools_attendance_activity_listview);


		dataList = new ArrayList<SchoolsAttendanceActivity.SchoolsAttendanceMap>();
		adapter = new MyAdapter();
		listView.setAdapter(adapter);


		titleView.setText("出勤率统计");

		/** 返回键功能 */
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		/** 下一个显示服务器返回月份列表按钮 */
		nextLayout.setVisibility(View.VISIBLE);
		nextLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null read() means there is no stored month list: the click only shows a toast
				// and starts SemesterMonthHttp.getSemesterMon(). The popup is built only when
				// read() returns a value.
				if(SemesterMonthInfo.read()==null)
				{
					showToast("没有可以选择的月份");
					SemesterMonthHttp.getSemesterMon();
				}else
				{
					ChooseMonthPopWindow pop=new ChooseMonthPopWindow(SchoolsAttendanceActivity.this);
					// The listener is attached before the popup is shown, so a chosen month
					// reaches chooseMonthListener and reloads the list.
					pop.setChooseMonthListener(SchoolsAttendanceActivity.this);	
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
				// position indexes dataList directly, because the adapter's rows map one-to-one
				// onto dataList and getItem returns null.
				intent.putExtra("org_id", dataList.get(position).orgId);
				intent.putExtra("school_name", dataList.get(position).schoolName);
				goOtherActivity(SchoolAttendanceActivity.class, intent);
				
			}
		});
		//网络请求初始化数据
		getHttpData(Tools.getNowTimeMonth2());

	}


	/** 网络请求 */
	protected void getHttpData(String m) {
		// month is stored before the request goes out, so the title and any later item click use
		// the newly requested month.
		month=m;
		
		// Each "-" becomes 年, so a year-month value such as "Y-M" reads "Y年M月考勤统计".
		titleView.setText(month.replace("-", "年")+"月考勤统计");
		
		// The dialog is dismissed in both success and fail.
		progressDialog.show();
		SchoolStudentAttendanceListHttp.schoolStudentAttendanceList(month, new SchoolStudentAttendanceListHttp.IHttpListener() {
			
			@Override
			public void success(String result) {
	
				try {
					// optJSONArray gives null when the key is missing, so the loop skips reading
					// rows in that case.
					JSONArray jsonArray=new JSONObject(result).optJSONArray("SchoolAttendList");
					// If result is not valid JSON, the JSONObject constructor throws before this
					// clear, so the previous rows stay on screen.
					dataList.clear();
					for(int i=0;jsonArray!=null&&i<jsonArray.length();i++)
					{
						SchoolsAttendanceMap map=new SchoolsAttendanceMap();
						// optString yields "" for a missing key, and optInt yields 0 for a missing
						// Id, so incomplete rows still appear.
						map.schoolName=jsonArray.optJSONObject(i).optString("Name");
						map.haveAttendance=jsonArray.optJSONObject(i).optString("HaveAttend");
						map.realAttendance=jsonArray.optJSONObject(i).optString("RealAttend");
						map.attendance=jsonArray.optJSONObject(i).optString("Attendance");
						map.orgId=jsonArray.optJSONObject(i).optInt("Id");
						dataList.add(map);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
					
				// The toast covers a missing array, an empty array, and a parse failure when no
				// earlier rows were kept.
				if(dataList.isEmpty())
				{
					showToast("没有数据");
				}
				
				// The adapter is notified only after dataList has been rebuilt, because getCount
				// and getView read it directly.
				adapter.notifyDataSetChanged();
				progressDialog.dismiss();
			}
			
			@Override
			public void fail(String result) {
				// A failed request clears the previous month's rows and shows the failure message.
				dataList.clear();
				adapter.notifyDataSetChanged();
				showToast(result);
				progressDialog.dismiss();
			}
		});
		
	}

	/**选择月份回调方法*/
	@Override
	public void chooseMonthListener(String month) {
		// Feeds the month picked in ChooseMonthPopWindow into a fresh request; the title and rows
		// follow that month.
		getHttpData(month);
	}
	/** 列表内容实体类 */
	private class SchoolsAttendanceMap
	{
		/** 学校名称 */
		public String schoolName;
		/** 应出勤 */
		public String haveAttendance;
		/** 实出勤 */
		public String realAttendance;
		/** 出勤率 */
		public String attendance;
		/** 学校关键ID */
		public int orgId;
	}

	/** listview控件 适配器 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return dataList.size();
		}

		@Override
		public Object getItem(int position) {

			// Always null; the click handler and getView read dataList by position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {

			// The row id is just the position.
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A new row is inflated on every call and convertView is ignored, so the holder only
			// groups the lookups for this one view.
			ViewHolder holder = new ViewHolder();
			View view = LayoutInflater.from(SchoolsAttendanceActivity.this).inflate(
					R.layout.schools_attendance_activity_listview_item, null);
			
			holder.schoolName = (TextView) view.findViewById(R.id.schools_attendance_activity_listview_item_name);
			holder.haveAttendance = (TextView) view.findViewById(R.id.schools_attendance_activity_listview_item_have);
			holder.realAttendance = (TextView) view.findViewById(R.id.schools_attendance_activity_listview_item_real);
			holder.attendance = (TextView) view.findViewById(R.id.schools_attendance_activity_listview_item_attendance);

			holder.schoolName.setText(dataList.get(position).schoolName);
			// Both day counts are shown as received, wrapped in a label and the 天 unit.
			holder.haveAttendance.setText("应出勤："+dataList.get(position).haveAttendance+"天");
			holder.realAttendance.setText("实出勤："+dataList.get(position).realAttendance+"天");
			// The rate is printed as the server's string, with no formatting or unit added.
			holder.attendance.setText("出勤率："+dataList.get(position).attendance);


			return view;
		}

		class ViewHolder {
			protected TextView schoolName;
			protected TextView haveAttendance;
			protected TextView realAttendance;
			protected TextView attendance;
		}

	}
}
