/*
 * Shows one month's leave requests for the students whose ids arrive in the Intent. onCreate reads
 * the ids and month, builds the title, binds an adapter to an empty list and starts the history
 * request. The success callback swaps in the returned list and tells the adapter to redraw. A
 * failure only shows the returned message as a toast and leaves the list empty.
 */
package com.peltavik.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.http.util.StudentAskForLeaveHistoryHttp;
import com.peltavik.http.util.StudentAskForLeaveHistoryHttp.StudentAskForLeaveHistoryMap;
import com.peltavik.util.Tools;

import java.util.ArrayList;

public class StudentAskForLeaveHistoryActivity extends BaseActivity {
	private RelativeLayout exitLayout;
	private TextView titleText;
	private ListView listView;
	private MyAdapter adapter;
	/**
	 * Backing data for MyAdapter. It starts empty, so getCount returns 0 until the request
	 * answers, and the success callback replaces the whole reference rather than adding to it.
	 */
	private ArrayList<StudentAskForLeaveHistoryMap> list;
	private ArrayList<String> studentIds;
	private String month;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leave_state_activity);
		studentIds=getIntent().getStringArrayListExtra("studentId");
		month=getIntent().getStringExtra("month");
		// A missing or empty month extra falls back to the current month from Tools, so the title
		// and the request use that value instead.
		if(TextUtils.isEmpty(month)){
			month=Tools.getNowTimeMonth2();
		}
		list=new ArrayList<StudentAskForLeaveHistoryMap>();
		exitLayout=(RelativeLayout) findViewById(R.id.title_exit_layout);
		listView=(ListView) findViewById(R.id.leave_state_list);
		titleText=(TextView) findViewById(R.id.title_text);
		adapter=new MyAdapter();
		listView.setAdapter(adapter);
		// Each hyphen becomes 年 and 月请假历史 is appended, so a month shaped YYYY-MM yields the title
		// YYYY年MM月请假历史.
		String headStr=month.replace("-", "年");
		headStr=headStr+"月请假历史";
		titleText.setText(headStr);
		exitLayout.setVisibility(View.VISIBLE);
		exitLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		StudentAskForLeaveHistoryHttp.getInstance().getStudentAskForLeaveHistory(studentIds,month,
				new StudentAskForLeaveHistoryHttp.IGetStudentAskForLeaveHistoryListener() {
					
					@Override
					public void success(ArrayList<StudentAskForLeaveHistoryMap> list) {
						// MyAdapter reads this outer field on every call, so replacing the
						// reference here is enough for notifyDataSetChanged to show the new rows.
						StudentAskForLeaveHistoryActivity.this.list=list;
						adapter.notifyDataSetChanged();
					}
					
					@Override
					public void fail(String result) {
						showToast(result);
					}
				});
		
	}
	public class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return list.size();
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
			ViewHolder holder;
			
			// Rows are recycled: a fresh row is inflated and its six TextViews are cached in a
			// ViewHolder tag once, and recycled views reuse those references instead of searching
			// again.
			if(convertView==null){
				holder=new ViewHolder();
				convertView=LayoutInflater.from(getApplicationContext()).inflate(R.layout.student_leave_history_listview_item, null);
				holder.creatTime=(TextView) convertView.findViewById(R.id.student_leave_history_listview_item_creat_time);
				holder.name=(TextView) convertView.findViewById(R.id.student_leave_history_listview_item_name);
				holder.type=(TextView) convertView.findViewById(R.id.student_leave_history_listview_item_type);
				holder.stratAndEnd=(TextView) convertView.findViewById(R.id.student_leave_history_listview_item_strat_end);
				holder.content=(TextView) convertView.findViewById(R.id.student_leave_history_listview_item_content);
				holder.stateText=(TextView) convertView.findViewById(R.id.student_leave_history_listview_item_state);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			holder.creatTime.setText("申请时间："+list.get(position).CreateTime);
			holder.name.setText("姓名："+list.get(position).StudentName);
			holder.type.setText("类型："+list.get(position).LeaveType);
			holder.stratAndEnd.setText("时间："+list.get(position).LeaveTime);
			holder.content.setText("备注："+list.get(position).LeaveContent);
			// State 0 is shown as 未确认, 1 as 已确认 and 2 as 有考勤, and each of these uses its own
			// colour resource.
			switch (list.get(position).state) {
			case 0:
				holder.stateText.setTextColor(getResources().getColor(R.color.color_ff243e));
				holder.stateText.setText("未确认");
				break;
			case 1:
				holder.stateText.setTextColor(getResources().getColor(R.color.color_88ce00));
				holder.stateText.setText("已确认");
				break;
			case 2:
				holder.stateText.setTextColor(getResources().getColor(R.color.color_a4a4a4));
				holder.stateText.setText("有考勤");
				break;

			default:
				break;
			}
			return convertView;
		}
		
		class ViewHolder{
			private TextView creatTime;
			private TextView name;
			private TextView content;
			private TextView type;
			private TextView stratAndEnd;
			private TextView stateText;
		}
		
	}
}
