/*
 * Lists teachers grouped by working hours. Each time the screen resumes, the list is cleared and
 * refilled from an HTTP request whose reply holds groups of teachers under one office-hours
 * string. Every teacher becomes a row carrying that group's hours and the group's size. The rows
 * are then sorted with TeacherAttendanceTimeComparator, and the adapter shows an hours header only
 * on the first row of each hours value. Tapping a row sends that teacher's fields as string extras
 * to TeacherWorkingTimeDetailActivity.
 */
package com.peltavik.activity.TeacherAttendance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.factory.headImg.HeadimgFactory;
import com.peltavik.http.util.GetTeacherWrokTimeHttp;
import com.peltavik.util.TeacherAttendanceTimeComparator;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老师上班时间界面模块
 * 
 *
 */
public class TeacherWorkingTimeActivity extends BaseActivity {

	private RelativeLayout backLayout;
	private TextView titleView;

	private ListView listView;

	private ArrayList<TeacherMap> list;

	private MyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_working_time);
		// 控件相关初始化
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleView = (TextView) findViewById(R.id.title_text);
		listView = (ListView) findViewById(R.id.activity_teacher_working_time_listview);
		titleView.setText("老师上班时间");
		list = new ArrayList<TeacherMap>();
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		backLayout.setVisibility(View.VISIBLE);
		// 监听事件
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		//listview 设置
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// Every extra is sent as a String, including teacher_id, which the detail screen
				// reads with getStringExtra.
				Intent intent=new Intent();
				intent.putExtra("teacher_name", list.get(pos).teacherName);
				intent.putExtra("head_url", list.get(pos).headUrl);
				intent.putExtra("card_num", list.get(pos).cardNum);
				intent.putExtra("class_name", list.get(pos).calssName);
				intent.putExtra("work_time", list.get(pos).workTime);
				intent.putExtra("sex", list.get(pos).sex);
				intent.putExtra("teacher_id", list.get(pos).teacherId);
				goOtherActivity(TeacherWorkingTimeDetailActivity.class, intent);
			}
		});
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// This runs on first start and on every return to the screen. Clearing first stops a
		// reload from appending duplicate rows, and the notify keeps the ListView in step with the
		// emptied list while the request is pending.
		list.clear();
		adapter.notifyDataSetChanged();
		progressDialog.show();
		GetTeacherWrokTimeHttp.getTeacherWrokTime(new GetTeacherWrokTimeHttp.IHttpListener() {
			
			@Override
			public void success(String result) {
				progressDialog.dismiss();
				JSONArray array;
				try {
					array = new JSONObject(result).optJSONArray("AttendanceTimeInfo");
					for(int i=0;array!=null&&i<array.length();i++){
						String wrokTime=array.optJSONObject(i).optString("OfficeHours");
						JSONArray teacherArray=array.optJSONObject(i).optJSONArray("TeacherInfos");
						for(int j=0;teacherArray!=null&&j<teacherArray.length();j++){
							TeacherMap map=new TeacherMap();
							// num is the size of the whole TeacherInfos group, not a position;
							// with three teachers under one hours string, each of the three rows
							// shows 3人.
							map.num=teacherArray.length();
							map.workTime=wrokTime;
							map.calssName=teacherArray.optJSONObject(j).optString("ClassName");
							map.teacherName=teacherArray.optJSONObject(j).optString("Name");
							// optString keeps the id as text, so a numeric id in the reply is
							// passed on in its string form.
							map.teacherId=teacherArray.optJSONObject(j).optString("id");
							map.headUrl=teacherArray.optJSONObject(j).optString("HeadImg");
							map.cardNum=teacherArray.optJSONObject(j).optString("CardInfo");
							map.sex=teacherArray.optJSONObject(j).optString("Sex");
							list.add(map);
						}
					}
				} catch (JSONException e) {
				}
				//最后排序
				Collections.sort(list, new TeacherAttendanceTimeComparator());
				// The sort runs after all groups are added, even after a parse error, so getView's
				// header logic always works on the sorted order.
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
	 * 配置list数据信息章的适配器
	 * 
	 */
	public class MyAdapter extends BaseAdapter {

		// 用于将布局文件转换为view对象
		private LayoutInflater mInflater;

		public MyAdapter() {
			mInflater = LayoutInflater.from(context);
		}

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

		@SuppressLint({ "ViewHolder", "InflateParams" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 自定义视图
			ViewHolder holder = new ViewHolder();
			// 获取list_item布局文件的视图
			convertView = mInflater.inflate(R.layout.listview_teacher_work_time_item, null);
			// 获取控件对象
			holder.headImg = (ImageView) convertView.findViewById(R.id.listview_teacher_work_time_item_work_head_img);
			holder.time = (TextView) convertView.findViewById(R.id.listview_teacher_work_time_item_work_time);
			holder.num = (TextView) convertView.findViewById(R.id.listview_teacher_work_time_item_work_num);
			holder.name = (TextView) convertView.findViewById(R.id.listview_teacher_work_time_item_work_name);
			holder.timeLayout = (RelativeLayout) convertView
					.findViewById(R.id.listview_teacher_work_time_item_layout);
			// 设置控件集到convertView
			convertView.setTag(holder);
			holder.time.setText(list.get(position).workTime);
			holder.name.setText(list.get(position).teacherName);
			ImageLoader.getInstance().displayImage(
					HeadimgFactory.getHeadImg("teacher").getHeadImg(list.get(position).sex, list.get(position).headUrl),
					holder.headImg);
			holder.num.setText(list.get(position).num + "人");
			// 只在每个上班时间分组的第一项显示时间栏
			String section = getSectionForPosition(position);
			// The header shows only on the first row with these hours. For workTime values [A, A,
			// B], rows 0 and 2 show it and row 1 hides it. This gives one header per group only
			// when equal hours sit next to each other after sorting.
			if (position == getPositionForSection(section)) {
				holder.timeLayout.setVisibility(View.VISIBLE);
			} else {
				holder.timeLayout.setVisibility(View.GONE);
			}
			return convertView;
		}

		/**
		 * 根据上班时间获取其第一次出现的位置
		 */
		public int getPositionForSection(String section) {
			// Scans linearly from the start, so each getView call costs time in proportion to the
			// list size. It returns -1 only for hours absent from the list, which a section read
			// from the list itself never produces.
			for (int i = 0; i < getCount(); i++) {
				String sortStr = list.get(i).workTime;
				if (sortStr.equals(section)) {
					return i;
				}
			}
			return -1;
		}

		/**
		 * 根据ListView的当前位置获取其所属的上班时间
		 */
		public String getSectionForPosition(int position) {
			return list.get(position).workTime;
		}

		// 内部类
		class ViewHolder {
			protected ImageView headImg;
			protected TextView time, num, name;
			protected RelativeLayout timeLayout;
		}
	}

	/**
	 * One row per teacher; workTime and num are copied from the enclosing office-hours group.
	 */
	public class TeacherMap {
		public String headUrl;
		public String cardNum;
		public String calssName;
		public String workTime;
		public String teacherName;
		public String teacherId;
		public String sex;
		public int num;
	}
}
