/*
 * Lets the user pick one working-time option for a teacher and submit it. onCreate reads the
 * teacher id from the launching intent and then fetches the available options, whose reply fills
 * the shared list that MyAdapter draws as rows with a checkbox. Row clicks and checkbox toggles
 * write isCheck on items of that list. The confirm button then reads the checked item back out of
 * the same list and posts its id together with the teacher id.
 */
package com.peltavik.activity.TeacherAttendance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.http.util.GetWrokTimeHttp;
import com.peltavik.http.util.SetTeacherWorkTimeHttp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置老师上班时间
 *
 */
public class SetTeacherWorkingTimeActivity extends BaseActivity {

	private RelativeLayout backLayout,nextLayout;
	private TextView titleView;
	private ListView listView;
	
	/**
	 * One selectable option: id is what gets submitted, officeHours is the text shown in the row,
	 * and isCheck holds the selection state that every redraw of the row is built from.
	 */
	public class TimeMap{
		public int id;
		public String name;
		public String officeHours;
		public boolean isCheck;
	}
	
	private ArrayList<TimeMap> list;
	private MyAdapter adapter;
	
	private String teacherId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_teacher_working_time);
		
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		titleView  = (TextView) findViewById(R.id.title_text);
		listView   = (ListView) findViewById(R.id.activity_set_teacher_working_time_listview);
		
		TextView nextText = (TextView) findViewById(R.id.title_next_text);
		ImageView nextImg = (ImageView) findViewById(R.id.title_next_image);
		
		// Kept as the string it arrives as and passed unchanged to the submit request; it is null
		// if the launching intent lacked the extra.
		teacherId = getIntent().getStringExtra("teacher_id");
		
		titleView.setText("老师上班时间");
        list = new ArrayList<TimeMap>();
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        
        backLayout.setVisibility(RelativeLayout.VISIBLE);
		nextImg.setVisibility(ImageView.GONE);
		
		nextText.setVisibility(TextView.VISIBLE);
		nextText.setText("确定");
		
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		nextLayout.setVisibility(RelativeLayout.VISIBLE);
		nextLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTeacherWorkTimeHttp();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
			}
		});
		
        // The dialog stays up until one of the two callbacks below dismisses it.
        progressDialog.show();
		GetWrokTimeHttp.getWrokTime(new GetWrokTimeHttp.IHttpListener() {
			@Override
			public void success(String result) {
				progressDialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(result);
					// optJSONArray returns null when the key is missing or not an array, in which
					// case no options are added.
					JSONArray array=jsonObject.optJSONArray("attendanceTimes");
					for (int i = 0; array != null && i < array.length(); i++) {
						TimeMap map = new TimeMap();
						map.id=array.optJSONObject(i).optInt("id");
						map.name = array.optJSONObject(i).optString("Name");
						map.officeHours = array.optJSONObject(i).optString("OfficeHours");
						list.add(map);
					}
					// Without this the list view keeps its old row count of zero and shows none of
					// the parsed options.
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
				}				
			}
			
			@Override
			public void fail(String result) {
				progressDialog.dismiss();
				showToast(result);
			}
		});
	}

	/**
	 * Reads straight from the activity's list, so any change to that list shows only after
	 * notifyDataSetChanged.
	 */
	public class MyAdapter extends BaseAdapter{
		
        private LayoutInflater mInflater;
         
        public MyAdapter(){
            super();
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
 
        @SuppressLint({ "ViewHolder", "InflateParams" })
		@Override
        public View getView(final int position, View arg1, ViewGroup arg2) { 
        	 // A fresh row is inflated on every call instead of reusing arg1, so each call also
        	 // wires new listeners bound to this position.
        	 ViewHolder holder=new ViewHolder();
        	 View view = mInflater.inflate(R.layout.listview_set_teacher_work_time_item, null);
        	 holder.time = (TextView) view.findViewById(R.id.listview_set_teacher_work_time_item_time);
        	 holder.checkBox = (CheckBox) view.findViewById(R.id.listview_set_teacher_work_time_item_checkBox);
        	
        	 view.setTag(holder);
        	 holder.time.setText(list.get(position).officeHours);
        	 // Set before the change listener is attached below, so restoring the stored state
        	 // here does not fire that listener and start another refresh.
        	 holder.checkBox.setChecked(list.get(position).isCheck);
        	 
        	 view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicking anywhere on the row makes it the only selected option: all flags
					// are cleared first, then this one is set.
					for (TimeMap map : list) {
						map.isCheck = false;
					}
					list.get(position).isCheck = true;
					adapter.notifyDataSetChanged();
				}
			});
        	 
        	 holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean checked) {
					// Unlike a row click, toggling the box changes only this item, so several
					// boxes can be checked at once.
					list.get(position).isCheck = checked;
					adapter.notifyDataSetChanged();
				}
			});
        	 
             return view;
        }

        
        class ViewHolder{      
            protected TextView time;
            protected CheckBox checkBox;
       }
		
	}
	
	private void setTeacherWorkTimeHttp(){
		
		// -1 marks no selection. When several items are checked the loop keeps going, so the last
		// checked one in list order is sent; with items 0 and 2 checked, item 2's id is used.
		int timeId = -1;
		for (TimeMap map : list) {
			if (map.isCheck) {
				timeId = map.id;
			}
		}
		
		if (timeId==-1) {
			showToast("请选择上班时间");
			return;
		}
		
		progressDialog.show();
		// On success the screen closes through onBackPressed; on failure the server's message is
		// shown and the current selection stays as it was.
		SetTeacherWorkTimeHttp.setTeacherWorkTime(teacherId,timeId, new SetTeacherWorkTimeHttp.IHttpListener() {
			
			@Override
			public void success(String result) {
				progressDialog.dismiss();
				showToast("设置完成");
				onBackPressed();
			}
			
			@Override
			public void fail(String result) {
				progressDialog.dismiss();
				showToast(result);
			}
		});
	}
	
}
