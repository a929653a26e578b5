/*
 * Shows one month's attendance for each class of a school. onCreate reads month, school name and
 * organization id from the intent, defaults any that are missing, and calls getHttpData.
 * getHttpData hands the results to SchoolAttendanceListViewAdapter through the list it shares with
 * that adapter. The title-bar button opens ChooseMonthPopWindow, whose chooseMonthListener
 * callback reloads for the picked month. Tapping a row opens ClassAttendanceActivity with that
 * class, the current month and the organization.
 */
package com.peltavik.activity.Statistics;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.SchoolAttendanceListViewAdapter;
import com.peltavik.http.util.GeSchoolAttendanceHttp;
import com.peltavik.http.util.SemesterMonthHttp;
import com.peltavik.lib.db.util.SemesterMonthInfo;
import com.peltavik.popupwindow.ChooseMonthPopWindow;
import com.peltavik.util.Tools;
import com.peltavik.util.UserData;

import java.util.ArrayList;

/**
 * 学校出勤率统计
 * 
 */
public class SchoolAttendanceActivity extends BaseActivity
		implements ChooseMonthPopWindow.IChooseMonthListener
{
	/** 学校id */
	public static final String ORG_ID = "org_id";
	/** 年月 */
	public static final String MONTH = "month";
	/**
	 * Display name placed in the title; an absent value is replaced by an empty string.
	 */
	public static final String SCHOOL_NAME = "school_name";

	private RelativeLayout backLayout;
	private RelativeLayout nextLayout;
	private TextView titleView;
	private ImageView nextImg;
	private ListView listView;
	private SchoolAttendanceListViewAdapter adapter;
	private String month;
	/**
	 * The same list instance is handed to the adapter, so it is refilled in place rather than
	 * replaced.
	 */
	private ArrayList<GeSchoolAttendanceHttp.SchoolAttendanceDataMap> list;
	private String schoolName;
	private int OrganizationId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_attendance_activity);
		month = getIntent().getStringExtra(MONTH);
		schoolName = getIntent().getStringExtra(SCHOOL_NAME);
		OrganizationId = getIntent().getIntExtra(ORG_ID, 0);
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleView = (TextView) findViewById(R.id.title_text);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		nextImg = (ImageView) findViewById(R.id.title_next_image);
		nextImg.setImageResource(R.drawable.title_data_icon);
		listView = (ListView) findViewById(R.id.attendance_activity_listview);

		list = new ArrayList<GeSchoolAttendanceHttp.SchoolAttendanceDataMap>();
		adapter = new SchoolAttendanceListViewAdapter(this, list);
		listView.setAdapter(adapter);

		// Placeholder title; getHttpData overwrites it with the month and school name.
		titleView.setText("出勤率统计");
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
				// Without cached semester months the picker has nothing to show, so the user is
				// warned and the months are requested through SemesterMonthHttp instead.
				if (SemesterMonthInfo.read() == null)
				{
					showToast("没有可以选择的月份");
					SemesterMonthHttp.getSemesterMon();
				} else
				{
					ChooseMonthPopWindow pop = new ChooseMonthPopWindow(
							SchoolAttendanceActivity.this);
					pop.setChooseMonthListener(SchoolAttendanceActivity.this);
					pop.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
				}
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				Intent intent = new Intent();
				// Extras use literal keys "class_id", "time" and "class_name" plus ORG_ID, and
				// carry the month currently shown.
				intent.putExtra("class_id",
						list.get(position).classId);
				intent.putExtra("time", month);
				intent.putExtra("class_name",
						list.get(position).className);
				intent.putExtra(ORG_ID, OrganizationId);
				goOtherActivity(ClassAttendanceActivity.class, intent);
			}
		});

		if (TextUtils.isEmpty(month))
			month = Tools.getNowTimeMonth2();
		// String concatenation would print a null name as "null" in the title, so it is replaced
		// with "".
		if (TextUtils.isEmpty(schoolName))
			schoolName = "";
		// An id of 0 means none was passed; the logged-in user's organization is used instead.
		if (OrganizationId == 0)
		{
			OrganizationId = UserData.getInstance().getUserInfo().OrganizationId;
		}

		getHttpData(month);
	}

	/** 获取网络数据 */
	protected void getHttpData(String newMonth)
	{
		this.month = newMonth;
		// Each '-' becomes 年, so a value of the form "Y-M" gives "Y年M月" followed by the school
		// name and 出勤率.
		titleView.setText(
				month.replace("-", "年") + "月" + schoolName + "出勤率");
		progressDialog.show();

		// A new request object is created for each load; the dialog is dismissed in both
		// callbacks.
		new GeSchoolAttendanceHttp().geSchoolAttendance(newMonth,
				OrganizationId,
				new GeSchoolAttendanceHttp.IGeSchoolAttendanceHttpListener()
				{
					@Override
					public void success(
							ArrayList<GeSchoolAttendanceHttp.SchoolAttendanceDataMap> dtoList)
					{
						progressDialog.dismiss();
						// Cleared and refilled instead of reassigned, because the adapter holds
						// this same list.
						list.clear();
						list.addAll(dtoList);
						// An empty result still refreshes the adapter, so the list shows as empty
						// along with the toast.
						if (list.isEmpty())
						{
							showToast("没有数据");
						}
						adapter.notifyDataSetChanged();
					}

					@Override
					public void fail(String result)
					{
						progressDialog.dismiss();
						// Keeps the rows from the last successful load.
						showToast(result);
					}
				});
	}

	@Override
	public void chooseMonthListener(String month)
	{
		getHttpData(month);
	}
}
