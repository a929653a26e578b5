/*
 * Builds a per-teacher table of home-circle counts from a single request made in onCreate. Each
 * element of HomeCountList carries one UserId, one SendType and counts for today, yesterday, week,
 * last week and month. setDataList merges all elements with the same UserId into one TeacherMap,
 * and setMapData writes the counts into the FS, PL or DZ group chosen by SendType. The adapter is
 * built over dataList, and the list is refreshed with notifyDataSetChanged after parsing.
 */
package com.peltavik.activity.Statistics;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.HomeCricleStatisticsDataAdapter;
import com.peltavik.http.util.GetHomeCricleDataHttp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家园圈统计
 *
 */
public class HomeCricleStatisticsActivity extends BaseActivity {
	private RelativeLayout backLayout;
	private TextView titleView;

	private HomeCricleStatisticsDataAdapter adapter;
	private ListView listView;

	/**
	 * This same list instance is handed to the adapter, so it is cleared and refilled in place and
	 * never reassigned.
	 */
	private ArrayList<TeacherMap> dataList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_cricle_statistics_activity);
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleView = (TextView) findViewById(R.id.title_text);
		listView = (ListView) findViewById(R.id.home_cricle_statistics_activity_list);

		titleView.setText("家园圈统计");
		backLayout.setVisibility(View.VISIBLE);

		dataList = new ArrayList<HomeCricleStatisticsActivity.TeacherMap>();
		adapter = new HomeCricleStatisticsDataAdapter(HomeCricleStatisticsActivity.this, dataList);
		listView.setAdapter(adapter);

		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		progressDialog.show();
		GetHomeCricleDataHttp.getData(new GetHomeCricleDataHttp.IGetHomeCriclrDataHttpListener() {
			@Override
			public void success(String result) {
				// Dismissed before parsing so that the early return below still hides the dialog.
				progressDialog.dismiss();
				try {
					JSONObject json = new JSONObject(result);
					JSONArray array = json.optJSONArray("HomeCountList");
					// With no array, the earlier rows are kept and no refresh happens.
					if (array == null) {
						showToast("没有找到数据");
						return;
					}
					dataList.clear();

					for (int i = 0; i < array.length(); i++) {
						setDataList(array.optJSONObject(i));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void fail(String result) {
				progressDialog.dismiss();
				showToast(result);
			}
		});

	}

	/**
	 * Does a linear search by UserId. For example, elements (UserId 5, FS) followed by (UserId 5,
	 * PL) yield one map with both its send and review fields filled.
	 */
	protected void setDataList(JSONObject opt) {
		int userId = opt.optInt("UserId");
		String type = opt.optString("SendType");

		for (TeacherMap map : dataList) {
			if (map.userId == userId) {
				setMapData(opt, type, map);
				return;
			}
		}

		TeacherMap tMap = new TeacherMap();
		setMapData(opt, type, tMap);
		dataList.add(tMap);
	}

	protected void setMapData(JSONObject opt, String type, TeacherMap map) {
		// Matching ignores case, so "fs" counts as "FS". Any other type only sets name and id, and
		// the map keeps its "0" defaults.
		type = type.toUpperCase();
		// The name is taken from the first element seen for a user and is not overwritten by later
		// ones.
		if (TextUtils.isEmpty(map.name)) {
			map.name = opt.optString("Name");
		}
		map.userId = opt.optInt("UserId");
		// optInt yields 0 for a missing or non-numeric count.
		int today = opt.optInt("Today");
		int yesterday = opt.optInt("Yesterday");
		int month = opt.optInt("Month");
		int week = opt.optInt("Week");
		int lastWeek = opt.optInt("LastWeek");
		if (type.equals("FS")) {
			map.todaySend = String.valueOf(today);
			map.yesterdaySend = String.valueOf(yesterday);
			map.monthSend = String.valueOf(month);
			map.weekSend = String.valueOf(week);
			map.lastWeekSend = String.valueOf(lastWeek);
		} else if (type.equals("PL")) {
			map.todayReview = String.valueOf(today);
			map.yesterdayReview = String.valueOf(yesterday);
			map.monthReview = String.valueOf(month);
			map.weekReview = String.valueOf(week);
			map.lastWeekReview = String.valueOf(lastWeek);
		} else if (type.equals("DZ")) {
			map.todayGreat = String.valueOf(today);
			map.yesterdayGreat = String.valueOf(yesterday);
			map.monthGreat = String.valueOf(month);
			map.weekGreat = String.valueOf(week);
			map.lastWeekGreat = String.valueOf(lastWeek);
		}
	}

	/**
	 * Every count defaults to "0", so groups that never appear in the response display zero.
	 */
	public class TeacherMap {
		public int userId;
		public String name = "";
		public String todaySend = "0", todayReview = "0", todayGreat = "0";
		public String yesterdaySend = "0", yesterdayReview = "0", yesterdayGreat = "0";
		public String monthSend = "0", monthReview = "0", monthGreat = "0";

		public String weekSend = "0", weekReview = "0", weekGreat = "0";
		public String lastWeekSend = "0", lastWeekReview = "0", lastWeekGreat = "0";
	}

}
