/*
 * Shows one day's teacher attendance grouped by status, built from a JSON string handed over in
 * the launching intent rather than fetched here. setListData splits that JSON into up to four
 * sections in a fixed order (normal, absent, left early, late), each holding its teachers. The
 * outer adapter draws one row per section, a label plus a grid, and gives each grid its own
 * adapter over that section's teachers. Tapping a teacher in a grid opens that teacher's own
 * attendance screen with the teacher's id, name and sex.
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
import com.peltavik.util.MyGridView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老师考勤详情Activity
 *
 */
public class TeacherAttendanceDetailActivity extends BaseActivity {

	private RelativeLayout backLayout;
	private TextView titleView;
	private ListView listView;
	/**
	 * Sections in display order; only non-empty ones are added, so a position in this list does
	 * not stand for a fixed status.
	 */
	private ArrayList<ListDataMap> list;
	
	/**
	 * One section: the label shown above its grid and the teachers listed in that grid.
	 */
	protected class ListDataMap{
		public String state = "";
		public ArrayList<TeacherMap> list;
		
		public ListDataMap() {
			list = new ArrayList<TeacherMap>();
		}
	}
	
	/**
	 * One teacher entry as parsed from the JSON; attendanceState decides whether attendanceTime is
	 * shown in the grid cell.
	 */
	protected class TeacherMap{
		public int id;
		public String headImg;
		public String name;
		public String sex;
		public String attendanceTime;
		public int attendanceState;
	}
	
	private MyAdapter adapter;
	private String result;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the layout is set; setListData at the end of onCreate parses it once, and
		// nothing here refreshes the screen after that.
		result = getIntent().getStringExtra("result");
		setContentView(R.layout.activity_teacher_attendance_detail);
		
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleView  = (TextView) findViewById(R.id.title_text);
		listView   = (ListView) findViewById(R.id.activity_teacher_attendance_detail_listview);
		
		list = new ArrayList<TeacherAttendanceDetailActivity.ListDataMap>();
		adapter= new MyAdapter();
		listView.setAdapter(adapter);
		
		titleView.setText("今日考勤");
		
		backLayout.setVisibility(RelativeLayout.VISIBLE);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		setListData(result);
	}
	
	
	/**
	 * The four blocks below differ only in their source array and label, and each reads the same
	 * six keys per element, with optInt giving 0 and optString an empty string for a missing key.
	 * For example, with Attendance holding 3 entries, UnAttendance empty and Late holding 1, the
	 * list gets two sections: normal with 3 teachers, then late with 1. A string that is not a
	 * JSON object throws at the constructor, before anything is added, so the list stays empty.
	 */
	protected void setListData(String result){
		try {
			JSONObject jsonObject = new JSONObject(result);
			// If any of these four keys is missing, its array is treated as empty and its section
			// is skipped.
			JSONArray attendanceArray=jsonObject.optJSONArray("Attendance");
			JSONArray unAttendance=jsonObject.optJSONArray("UnAttendance");
			JSONArray leaveEarly = jsonObject.optJSONArray("LeaveEarly");
			JSONArray lateArray=jsonObject.optJSONArray("Late");
			if (attendanceArray == null) attendanceArray = new JSONArray();
			if (unAttendance == null) unAttendance = new JSONArray();
			if (leaveEarly == null) leaveEarly = new JSONArray();
			if (lateArray == null) lateArray = new JSONArray();
			
			//正常考勤
			ListDataMap attendanceMap = new ListDataMap();
			attendanceMap.state = "正常出勤";
			for (int i = 0; i < attendanceArray.length(); i++) {
				TeacherMap map = new TeacherMap();
				map.id = attendanceArray.optJSONObject(i).optInt("id");
				map.headImg = attendanceArray.optJSONObject(i).optString("Headimg");
				map.name = attendanceArray.optJSONObject(i).optString("Name");
				map.sex = attendanceArray.optJSONObject(i).optString("Sex");
				map.attendanceTime = attendanceArray.optJSONObject(i).optString("AttendanceTime");
				map.attendanceState = attendanceArray.optJSONObject(i).optInt("AttendanceState");
				
				attendanceMap.list.add(map);
			}
			
			// Empty sections are skipped so that no label appears above an empty grid.
			if (!attendanceMap.list.isEmpty()) {
				list.add(attendanceMap);	
			}
			
			//缺勤
			ListDataMap unAttendanceMap = new ListDataMap();
			unAttendanceMap.state = "缺勤";
			for (int i = 0; i < unAttendance.length(); i++) {
				TeacherMap map = new TeacherMap();
				map.id = unAttendance.optJSONObject(i).optInt("id");
				map.headImg = unAttendance.optJSONObject(i).optString("Headimg");
				map.name = unAttendance.optJSONObject(i).optString("Name");
				map.sex = unAttendance.optJSONObject(i).optString("Sex");
				map.attendanceTime = unAttendance.optJSONObject(i).optString("AttendanceTime");
				map.attendanceState = unAttendance.optJSONObject(i).optInt("AttendanceState");	
				
				unAttendanceMap.list.add(map);
			}
			
			if (!unAttendanceMap.list.isEmpty()) {
				list.add(unAttendanceMap);	
			}
			
			//早退
			ListDataMap leaveEarlyMap = new ListDataMap();
			leaveEarlyMap.state = "早退";
			for (int i = 0; i < leaveEarly.length(); i++) {
				TeacherMap map = new TeacherMap();
				map.id = leaveEarly.optJSONObject(i).optInt("id");
				map.headImg = leaveEarly.optJSONObject(i).optString("Headimg");
				map.name = leaveEarly.optJSONObject(i).optString("Name");
				map.sex = leaveEarly.optJSONObject(i).optString("Sex");
				map.attendanceTime = leaveEarly.optJSONObject(i).optString("AttendanceTime");
				map.attendanceState = leaveEarly.optJSONObject(i).optInt("AttendanceState");	
				
				leaveEarlyMap.list.add(map);
			}
			
			if (!leaveEarlyMap.list.isEmpty()) {
				list.add(leaveEarlyMap);
			}
			
			//迟到
			ListDataMap lateMap = new ListDataMap();
			lateMap.state = "迟到";
			for (int i = 0; i < lateArray.length(); i++) {
				TeacherMap map = new TeacherMap();
				map.id = lateArray.optJSONObject(i).optInt("id");
				map.headImg = lateArray.optJSONObject(i).optString("Headimg");
				map.name = lateArray.optJSONObject(i).optString("Name");
				map.sex = lateArray.optJSONObject(i).optString("Sex");
				map.attendanceTime = lateArray.optJSONObject(i).optString("AttendanceTime");
				map.attendanceState = lateArray.optJSONObject(i).optInt("AttendanceState");	
				
				lateMap.list.add(map);
			}
			
			if (!lateMap.list.isEmpty()) {
				list.add(lateMap);
			}
			
			// Called once after all four sections are built, so the whole list appears in a single
			// refresh.
			adapter.notifyDataSetChanged();
			
		} catch (JSONException e) {
			
		}
	}
	
	/**
	 * Draws one section per row; getCount is the number of non-empty sections, not the number of
	 * teachers.
	 */
	public class MyAdapter extends BaseAdapter{

		private LayoutInflater mInflater;
		
		public MyAdapter() {
			mInflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		
		@SuppressLint({ "InflateParams", "ViewHolder" })
		@Override
		public View getView(final int position, View arg1, ViewGroup arg2) {
			
			// Inflates a new row and builds a new grid adapter on every call, so the grid always
			// shows the section currently at this position.
			ViewHolder holder=new ViewHolder();
			View view = mInflater.inflate(R.layout.listview_teacher_attendance_detail, null);
			holder.gridView = (MyGridView) view.findViewById(R.id.listview_teacher_attendance_detail_gridview);
			holder.textView = (TextView) view.findViewById(R.id.listview_teacher_attendance_detail_text);
			
			view.setTag(holder);
			
			holder.textView.setText(list.get(position).state);
			
			// The grid adapter keeps a reference to this section's own teacher list and reads from
			// it directly.
			MyGridViewAdapter mAdapter = new MyGridViewAdapter(list.get(position).list);
			holder.gridView.setAdapter(mAdapter);
			holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int gridViewPosition, long arg3) {
					
					Intent intent = new Intent();
					// position picks the section and gridViewPosition the teacher within it; the
					// id goes out as an int extra.
					intent.putExtra("teacher_id", list.get(position).list.get(gridViewPosition).id);
					intent.putExtra("teacher_name", list.get(position).list.get(gridViewPosition).name);
					intent.putExtra("sex", list.get(position).list.get(gridViewPosition).sex);
					goOtherActivity(TeacherSelfAttendanceActivity.class, intent);
				}
			});
			 
			return view;
		}

		class ViewHolder{      
	       protected MyGridView gridView;
	       protected TextView textView;
	   }
	}
	
/**
 * Draws the teacher cells for one section's list and, unlike the outer adapter, reuses recycled
 * cells.
 */
public class MyGridViewAdapter extends BaseAdapter{
		
		private LayoutInflater mInflater;
		ArrayList<TeacherMap> tList;
		
        public MyGridViewAdapter(ArrayList<TeacherMap> tList){
            super();
            this.tList = tList;
            mInflater = LayoutInflater.from(context);
        }
        
        @Override
        public int getCount() {
            return tList.size();
        }
 
        @Override
        public Object getItem(int arg0) {
            return null;
        }
 
        @Override
        public long getItemId(int arg0) {
            return arg0;
        }
 
        @SuppressLint({ "ViewHolder", "InflateParams" })
		@Override
        public View getView(final int position, View arg1, ViewGroup arg2) {    
        	 ViewHolder holder=null;
        	 // A null arg1 means there is no recycled cell, so a new one is inflated and its views
        	 // are cached in a holder. Otherwise the holder stored in the tag is reused, which is
        	 // why every field below must be set on each call, or a previous teacher's values
        	 // would show through.
        	 if (arg1 == null) {
	        	 holder=new ViewHolder();   	 
	             arg1 = mInflater.inflate(R.layout.gridview_teacher_attendance_detail_listview_item, null);
	        	 holder.head = (ImageView) arg1.findViewById(R.id.gridview_teacher_attendance_detail_listview_item_headimg);
	        	 holder.name = (TextView) arg1.findViewById(R.id.gridview_teacher_attendance_detail_listview_item_name);
	        	 holder.time = (TextView) arg1.findViewById(R.id.gridview_teacher_attendance_detail_listview_item_time);
	        	
	        	 arg1.setTag(holder);
        	 }
        	 else{
        		 holder = (ViewHolder) arg1.getTag();
        	 }
        	
        	 // The image source comes from the factory for the teacher kind and depends on the
        	 // teacher's sex and stored head image value.
        	 ImageLoader.getInstance().displayImage(
 					HeadimgFactory.getHeadImg("teacher").getHeadImg(tList.get(position).sex, tList.get(position).headImg),
 					holder.head);
        	 holder.name.setText(tList.get(position).name);
        	 holder.time.setText(tList.get(position).attendanceTime);
        	 
        	 //只有考勤状态为6或7时显示时间
        	 if (tList.get(position).attendanceState == 6 || tList.get(position).attendanceState == 7) {
        		 holder.time.setVisibility(TextView.VISIBLE);
			 }
        	 else{
        		 // Any other state, including 0 from a missing key, hides the time; hiding it
        		 // explicitly matters because a recycled cell may still have it visible.
        		 holder.time.setVisibility(TextView.GONE);
        	 }
        	 
             return arg1;
        }

        
        class ViewHolder{      
            protected ImageView head;
            protected TextView name;
            protected TextView time;
       }
	}
}
