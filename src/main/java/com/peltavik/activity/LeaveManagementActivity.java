/*
 * Lists leave notes and opens one for review. Each onResume shows the progress dialog and
 * refetches through StudentAskForLeaveHttp. The success callback clears dateList, turns each entry
 * of the StudentAskForLeaveResponses array into a LeaveManagementMap, and tells MyAdapter to
 * redraw. Because of this, returning from the review screen reloads the list with any changed
 * status. Tapping a row passes that row's raw JSON object to LeaveAuditActivity, which then
 * displays it without its own fetch.
 */
package com.peltavik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.http.util.StudentAskForLeaveHttp;
import com.peltavik.http.util.StudentAskForLeaveHttp.IStudentAskForLeaveHttpListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveManagementActivity extends BaseActivity {

	private RelativeLayout exitLayout;

	private TextView titleText;

	private ListView listView;

	private Context context;

	/**
	 * Backing list for MyAdapter; it is replaced in full on each successful load and indexed by
	 * row position.
	 */
	private ArrayList<LeaveManagementMap> dateList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leave_management_activity);
		context = this;

		exitLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleText = (TextView) findViewById(R.id.title_text);
		listView = (ListView) findViewById(R.id.leave_management_activity_listView);

		dateList = new ArrayList<LeaveManagementMap>();

		titleText.setText("请假条");
		exitLayout.setVisibility(View.VISIBLE);

		// Assigned here, before onResume, which uses it in the load callback.
		adapter = new MyAdapter();
		listView.setAdapter(adapter);

		exitLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				intent.putExtra(LeaveAuditActivity.JSON,
						dateList.get(arg2).json.toString());
				goOtherActivity(LeaveAuditActivity.class, intent);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each return to the screen, not only the first, so the list always reflects the
		// latest server data.
		progressDialog.show();

		StudentAskForLeaveHttp
				.studentAskForLeave(new IStudentAskForLeaveHttpListener() {

					@Override
					public void success(String result) {
						progressDialog.dismiss();
						// Old rows are removed before parsing, so a reload replaces the list
						// rather than appending duplicates.
						dateList.clear();
						try {
							JSONObject json = new JSONObject(result);
							JSONArray jsonArray = json
									.optJSONArray("StudentAskForLeaveResponses");
							for (int i = 0; i < jsonArray.length(); i++) {
								LeaveManagementMap map = new LeaveManagementMap();
								// The whole object is kept beside the parsed fields because
								// LeaveAuditActivity reads more keys from it than the row shows.
								map.json = jsonArray.optJSONObject(i);
								String leaveStartTime = map.json
										.optString("LeaveStartTime");
								String LeaveEndTime = map.json
										.optString("LeaveEndTime");
								map.id = map.json.optInt("Id");
								map.studentId = map.json.optInt("StudentId");
								map.Status = map.json.optInt("Status");
								map.studentName = map.json
										.optString("StudentName");
								map.leaveType = map.json.optString("LeaveType");
								// Keeps only the date part before the first space, e.g. 2020-01-02
								// 08:00 becomes 2020-01-02; a time with no space is kept whole.
								map.LeaveStartTime = datePart(leaveStartTime);
								map.LeaveEndTime = datePart(LeaveEndTime);
								map.LeaveContent = map.json
										.optString("LeaveContent");
								map.ClassesName = map.json.optString("ClassesName");
								dateList.add(map);
							}
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}

						System.out.println(result);
					}

					@Override
					public void fail(String result) {
						progressDialog.dismiss();
						showToast(result);
					}
				});
	}

	private MyAdapter adapter;

	/**
	 * Cuts at the first space only; an empty string has no space and comes back empty.
	 */
	private static String datePart(String time) {
		int end = time.indexOf(" ");
		return end < 0 ? time : time.substring(0, end);
	}

	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return dateList.size();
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
			// A new row is inflated on every call and convertView is ignored; the holder only
			// groups the four lookups, and the lint check for this pattern is suppressed above.
			ViewHolder holder = new ViewHolder();
			View view = LayoutInflater.from(context).inflate(
					R.layout.leave_management_listview_item, null);
			holder.nameText = (TextView) view
					.findViewById(R.id.leave_management_listview_item_name);
			holder.startText = (TextView) view
					.findViewById(R.id.leave_management_listview_item_start_time);
			holder.endText = (TextView) view
					.findViewById(R.id.leave_management_listview_item_end_time);
			holder.typeText = (TextView) view
					.findViewById(R.id.leave_management_listview_item_type);

			holder.nameText.setText(dateList.get(position).studentName);
			holder.startText.setText(dateList.get(position).LeaveStartTime);
			holder.endText.setText(dateList.get(position).LeaveEndTime);
			holder.typeText.setText(dateList.get(position).leaveType);

			return view;
		}

		class ViewHolder {
			protected TextView nameText;
			protected TextView startText;
			protected TextView endText;
			protected TextView typeText;
		}
	}

	/**
	 * One list row: the raw JSON plus fields copied from it; only the name, shortened dates and
	 * type appear in the row view.
	 */
	public class LeaveManagementMap {
		public JSONObject json;
		public int id;
		public int studentId;
		public int Status;
		public String studentName;
		public String ClassesName;
		public String leaveType;
		public String LeaveStartTime, LeaveEndTime, CreateTime;
		public String LeaveContent;
	}

}
