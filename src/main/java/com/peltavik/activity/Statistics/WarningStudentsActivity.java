/*
 * Shows a fee-warning screen for one class and month. It reads the month, class and organization
 * from the launching intent, falling back to the current month and the logged-in user's data, then
 * requests the warning list over HTTP. The success callback copies header totals into string
 * fields and rebuilds dataList as one StudentsMap per category, each holding StudentsChargeMap
 * entries; the header TextViews and MyAdapter then redraw from that state. Each list row nests a
 * GridviewAdapter over its category's students. Choosing a month in the title-bar popup calls back
 * into getHttpData, which repeats the same request for that month.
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
import com.peltavik.http.util.SemesterMonthHttp;
import com.peltavik.http.util.StudentsWringListHttp;
import com.peltavik.lib.db.util.SemesterMonthInfo;
import com.peltavik.popupwindow.ChooseMonthPopWindow;
import com.peltavik.util.GalleryGridView;
import com.peltavik.util.Tools;
import com.peltavik.util.UserData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WarningStudentsActivity extends BaseActivity implements ChooseMonthPopWindow.IChooseMonthListener {

	/**
	 * Intent extra keys read in onCreate; a caller that omits them gets the fallbacks applied
	 * there.
	 */
	public static final String MONTH = "month";
	public static final String SCHOOL_NAME = "school_name";
	public static final String CLASS_ID = "class_id";
	public static final String ORG_ID = "OrganizationId";
	private String month;
	private int classId;
	protected String className;
	private RelativeLayout backLayout;
	private TextView titleView;
	private RelativeLayout nextLayout;
	private ImageView nextImg;
	private ListView listView;
	/**
	 * Rebuilt on each successful response and read by MyAdapter; the same list object is kept, so
	 * the adapter never needs rebinding.
	 */
	private ArrayList<StudentsMap> dataList;
	private int OrganizationId;
	private MyAdapter adapter;
	private TextView listViewHeadTitleView;
	private TextView listViewHeadNextMonthNoCharge;
	private TextView listViewHeadNextMonthNoChargeMoney;
	private TextView listViewHeadAttendanceNoCharge;
	private TextView listViewHeadAttendanceNoChargeMoney;
	private TextView listViewHeadNoAttendanceCharge;
	private TextView listViewHeadNoAttendanceChargeMoney;
	private TextView listViewHeadNoAttendanceNoCharge;
	private TextView listViewHeadNoAttendanceNoChargeMoney;
	private TextView listViewHeadExitKindergarten;
	private TextView listViewHeadExitKindergartenMoney;
	/**
	 * Header totals as returned by the server, kept as strings and pasted into the header labels;
	 * optString yields an empty string for a missing key.
	 */
	protected String NextMonthNoCharge;
	protected String NextMonthNoChargeMoney;
	protected String AttendanceNoCharge;
	protected String AttendanceNoChargeMoney;
	protected String NoAttendanceCharge;
	protected String NoAttendanceChargeMoney;
	protected String NoAttendanceNoCharge;
	protected String NoAttendanceNoChargeMoney;
	protected String ExitKindergarten;
	protected String ExitKindergartenMoney;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.peltavik.activity.BaseActivity.BaseActivity#onCreate(android
	 * .os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warming_students_activity);
		month = getIntent().getStringExtra(MONTH);
		className = getIntent().getStringExtra(SCHOOL_NAME);
		OrganizationId = getIntent().getIntExtra(ORG_ID, 0);
		classId = getIntent().getIntExtra(CLASS_ID, 0);
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleView = (TextView) findViewById(R.id.title_text);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		nextImg = (ImageView) findViewById(R.id.title_next_image);
		nextImg.setImageResource(R.drawable.title_data_icon);
		listView = (ListView) findViewById(R.id.warming_students_activity_listview);
		dataList = new ArrayList<StudentsMap>();
		adapter = new MyAdapter();
		// The header goes in before setAdapter because older Android releases reject addHeaderView
		// once an adapter is set, and the header TextViews must exist before any response arrives.
		setListViewHead(listView);
		listView.setAdapter(adapter);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back area in the title bar behaves like the system back key.
				onBackPressed();
			}
		});
		nextLayout.setVisibility(View.VISIBLE);
		nextLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without cached semester months the picker has nothing to offer, so the tap only
				// shows a toast, starts a fetch of the months and returns.
				if (SemesterMonthInfo.read() == null) {
					showToast("没有可以选择的月份");
					SemesterMonthHttp.getSemesterMon();
					return;
				}
				ChooseMonthPopWindow pop = new ChooseMonthPopWindow(
						WarningStudentsActivity.this);
				pop.setChooseMonthListener(WarningStudentsActivity.this);
				// The activity itself receives the picked month through chooseMonthListener.
				pop.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
			}
		});

		// Missing extras fall back: the month comes from Tools, and an id of 0 (the getIntExtra
		// default) is replaced by the logged-in user's organization or class id.
		if (TextUtils.isEmpty(month)) {
			month = Tools.getNowTimeMonth2();
		}
		if (OrganizationId == 0) {
			OrganizationId = UserData.getInstance().getUserInfo().OrganizationId;
		}
		if (classId == 0) {
			classId = UserData.getInstance().getUserInfo().TeacherClassId;
		}
		getHttpData(month);
	}

	/**
	 * Stores the month, updates the title, shows the progress dialog and issues the warning-list
	 * request; the callbacks below do the parsing and redrawing.
	 */
	protected void getHttpData(String m) {
		month = m;
		// Every dash becomes 年, so a year-dash-month value reads as year, 年, month, then the 月收费预警
		// suffix.
		titleView.setText(month.replace("-", "年") + "月收费预警");
		// The dialog is dismissed in both the success and the fail callback.
		progressDialog.show();
		StudentsWringListHttp.sutdentsWringList(month, OrganizationId, classId,
				new StudentsWringListHttp.IHttpListener() {
					@Override
					public void success(String result) {
						try {
							// The response is a top-level object with Name, five count/amount
							// pairs and CostWingChargeStatuses, whose entries hold a TypeName and
							// a StudentNameList of StudentName/Money objects.
							JSONObject json = new JSONObject(result);
							// The class name passed in the intent is overwritten by the server's
							// Name.
							className = json.optString("Name");
							NextMonthNoCharge = json
									.optString("NextMonthNoCharge");
							NextMonthNoChargeMoney = json
									.optString("NextMonthNoChargeMoney");
							AttendanceNoCharge = json
									.optString("AttendanceNoCharge");
							AttendanceNoChargeMoney = json
									.optString("AttendanceNoChargeMoney");
							NoAttendanceCharge = json
									.optString("NoAttendanceCharge");
							NoAttendanceChargeMoney = json
									.optString("NoAttendanceChargeMoney");
							NoAttendanceNoCharge = json
									.optString("NoAttendanceNoCharge");
							NoAttendanceNoChargeMoney = json
									.optString("NoAttendanceNoChargeMoney");
							ExitKindergarten = json.optString("ExitKindergarten");
							ExitKindergartenMoney = json
									.optString("ExitKindergartenMoney");
							// 解析列表数据
							JSONArray jsonArray = json
									.optJSONArray("CostWingChargeStatuses");
							// Clearing happens only after the JSON has parsed; if new JSONObject
							// throws, the previous list and header values stay and are shown again
							// below.
							dataList.clear();
							// A missing CostWingChargeStatuses array leaves the list empty, which
							// triggers the no-data toast.
							for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
								StudentsMap map = new StudentsMap();
								map.type = jsonArray.optJSONObject(i)
										.optString("TypeName");
								JSONArray students = jsonArray.optJSONObject(i)
										.optJSONArray("StudentNameList");
								// A category without a StudentNameList is dropped entirely rather
								// than shown with zero students.
								if (students == null) {
									continue;
								}
								// The count shown in the row is the length of this array; for
								// example, three name entries give 共：3人.
								map.num = students.length();
								map.studentsList = new ArrayList<StudentsChargeMap>();
								for (int j = 0; j < students.length(); j++) {
									StudentsChargeMap sMap = new StudentsChargeMap();
									sMap.name = students.optJSONObject(j)
											.optString("StudentName");
									sMap.charge = students.optJSONObject(j)
											.optString("Money");
									map.studentsList.add(sMap);
								}
								dataList.add(map);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// An empty list only adds a toast; the header below is still filled in.
						if (dataList.isEmpty()) {
							showToast("没有数据");
						}
						// Header text is set after the catch, so it also runs when parsing failed,
						// using whatever values the fields still hold.
						listViewHeadTitleView.setText(className);
						listViewHeadNextMonthNoCharge.setText("下月无费："
								+ NextMonthNoCharge + "人");
						listViewHeadNextMonthNoChargeMoney.setText("≈"
								+ NextMonthNoChargeMoney + "元");
						listViewHeadAttendanceNoCharge.setText("有勤无费："
								+ AttendanceNoCharge + "人");
						listViewHeadAttendanceNoChargeMoney.setText("≈"
								+ AttendanceNoChargeMoney + "元");
						listViewHeadNoAttendanceCharge.setText("无勤有费："
								+ NoAttendanceCharge + "人");
						listViewHeadNoAttendanceChargeMoney.setText("≈"
								+ NoAttendanceChargeMoney + "元");
						listViewHeadNoAttendanceNoCharge.setText("无勤无费："
								+ NoAttendanceNoCharge + "人");
						listViewHeadNoAttendanceNoChargeMoney.setText("≈"
								+ NoAttendanceNoChargeMoney + "元");
						listViewHeadExitKindergarten.setText("离        园："
								+ ExitKindergarten + "人");
						listViewHeadExitKindergartenMoney.setText("≈"
								+ ExitKindergartenMoney + "元");
						// notifyDataSetChanged is needed because dataList was changed in place
						// rather than replaced.
						adapter.notifyDataSetChanged();
						progressDialog.dismiss();
					}

					@Override
					public void fail(String result) {
						// On failure the list and header keep their previous contents, and the
						// message from the request is shown as a toast.
						progressDialog.dismiss();
						showToast(result);
					}
				});
	}

	/**
	 * Inflates the summary header, keeps references to its labels for getHttpData to fill, and
	 * attaches it above the category rows.
	 */
	protected void setListViewHead(ListView listView) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.warming_listview_head, null);
		listViewHeadNextMonthNoCharge = (TextView) view
				.findViewById(R.id.warming_class_activity_NextMonthNoCharge);
		listViewHeadTitleView = (TextView) view
				.findViewById(R.id.warming_class_activity_title);
		listViewHeadNextMonthNoChargeMoney = (TextView) view
				.findViewById(R.id.warming_class_activity_NextMonthNoChargeMoney);
		listViewHeadAttendanceNoCharge = (TextView) view
				.findViewById(R.id.warming_class_activity_AttendanceNoCharge);
		listViewHeadAttendanceNoChargeMoney = (TextView) view
				.findViewById(R.id.warming_class_activity_AttendanceNoChargeMoney);
		listViewHeadNoAttendanceCharge = (TextView) view
				.findViewById(R.id.warming_class_activity_NoAttendanceNoCharge);
		listViewHeadNoAttendanceChargeMoney = (TextView) view
				.findViewById(R.id.warming_class_activity_NoAttendanceNoChargeMoney);
		listViewHeadNoAttendanceNoCharge = (TextView) view
				.findViewById(R.id.warming_class_activity_NoAttendanceCharge);
		listViewHeadNoAttendanceNoChargeMoney = (TextView) view
				.findViewById(R.id.warming_class_activity_NoAttendanceChargeMoney);
		listViewHeadExitKindergarten = (TextView) view
				.findViewById(R.id.warming_class_activity_ExitKindergarten);
		listViewHeadExitKindergartenMoney = (TextView) view
				.findViewById(R.id.warming_class_activity_ExitKindergartenMoney);
		listView.addHeaderView(view);
	}

	/**
	 * Callback from ChooseMonthPopWindow; reloading also replaces the month field and the title.
	 */
	@Override
	public void chooseMonthListener(String month) {
		getHttpData(month);
	}

	/**
	 * Lists one row per StudentsMap; the header view added through addHeaderView is not counted by
	 * getCount.
	 */
	public class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public MyAdapter() {
			this.mInflater = LayoutInflater
					.from(getApplicationContext());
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

		@SuppressLint("ViewHolder") 
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row and ignores convertView, which the SuppressLint above
			// permits; each row gets its own GridviewAdapter over that category's students.
			ViewHolder holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.warming_students_activity_listview_item, null);
			holder.typeName = (TextView) convertView
					.findViewById(R.id.warming_students_activity_listview_item_type_name);
			holder.num = (TextView) convertView
					.findViewById(R.id.warming_students_activity_listview_item_num);
			holder.gridview = (GalleryGridView) convertView
					.findViewById(R.id.warming_students_activity_listview_item_gallerygridview);
			holder.typeName.setText(dataList.get(position).type);
			holder.num.setText("共：" + dataList.get(position).num + "人");
			GridviewAdapter gridviewAdapter = new GridviewAdapter(
					dataList.get(position).studentsList);
			holder.gridview.setAdapter(gridviewAdapter);
			return convertView;
		}

		class ViewHolder {
			protected TextView typeName;
			protected TextView num;
			protected GalleryGridView gridview;
		}
	}

	/**
	 * One warning category: its type name, the number of students, and their names with amounts.
	 */
	private class StudentsMap {
		public String type;
		public int num;
		public ArrayList<StudentsChargeMap> studentsList;
	}

	private class StudentsChargeMap {
		public String name;
		public String charge;
	}

	/**
	 * Fills a row's grid with one cell per student, shown as the name, ≈, then the amount and 元.
	 */
	public class GridviewAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private ArrayList<StudentsChargeMap> studentsList;

		public GridviewAdapter(ArrayList<StudentsChargeMap> studentsList) {
			this.studentsList = studentsList;
			this.mInflater = LayoutInflater
					.from(getApplicationContext());
		}

		@Override
		public int getCount() {
			return studentsList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.warming_students_activity_gridview_item, null);
			holder.studentName = (TextView) convertView
					.findViewById(R.id.warming_students_activity_gridview_item_name);
			// Both values are server strings pasted in as they are, so an empty Money shows as ≈
			// 元.
			holder.studentName.setText(studentsList.get(position).name + " ≈ "
					+ studentsList.get(position).charge + "元");
			return convertView;
		}

		class ViewHolder {
			protected TextView studentName;
		}
	}

}
