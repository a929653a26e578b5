/*
 * Shows one teacher's clock-in records for a month. The teacher id and month arrive as intent
 * extras, and one HTTP request fetches the records. The JSON reply is parsed into day rows, each
 * holding a list of punch entries. The outer ListView shows one row per day, and every row embeds
 * a grid with its own adapter over that day's entries. Tapping a grid cell opens the image viewer
 * when the entry's photo URL is a web address. The activity, the list adapter and the click
 * handlers all share the parsed list, so it must be filled before notifyDataSetChanged is called.
 */
package com.peltavik.activity.TeacherAttendance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.peltavik.activity.ImagePagerActivity;
import com.peltavik.activity.R;
import com.peltavik.http.util.GetTeacherSelfAttendanceDetailHttp;
import com.peltavik.util.MyGridView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老师详情模块
 */
public class TeacherSelfAttendanceDetailActivity extends BaseActivity {

	private int teacherId;
	private String month;
	private String sex;

	private RelativeLayout backLayout;

	private TextView titleView;

	private ListView listView;

	private ArrayList<ListDataMap> list;

	private MyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_self_attendance_detail);
		// Defaults to 0 when the extra is absent; month is null in that case and is passed to the
		// request as it stands.
		teacherId=getIntent().getIntExtra("teacher_id", 0);
		month=getIntent().getStringExtra("month");
		sex=getIntent().getStringExtra("sex");
		//控件相关初始化
		backLayout=(RelativeLayout)findViewById(R.id.title_exit_layout);
		titleView=(TextView)findViewById(R.id.title_text);
		listView=(ListView)findViewById(R.id.activity_teacher_self_attendance_detail_listview);
		titleView.setText("打卡记录");
		backLayout.setVisibility(View.VISIBLE);
		list=new ArrayList<ListDataMap>();
		adapter=new MyAdapter();
		listView.setAdapter(adapter);
		
		//监听事件
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		getAttendanceHttp();
	}
	
	private void getAttendanceHttp(){
		// The dialog is shown before the request and dismissed in both callbacks, so either
		// outcome closes it.
		progressDialog.show();
		GetTeacherSelfAttendanceDetailHttp.getTeacherSelfAttendanceDetail(month, teacherId, new GetTeacherSelfAttendanceDetailHttp.IHttpListener() {
			
			@Override
			public void success(String msg) {
				progressDialog.dismiss();
				JSONArray array;
				// Rows are appended without clearing the list; this request runs only once, from
				// onCreate, so the list starts empty.
				try {
					// A missing "AttendancePhotos" or "PhotoList" array yields null from
					// optJSONArray, and is then treated as an empty list.
					array = new JSONObject(msg).optJSONArray("AttendancePhotos");
					for(int i=0;array!=null&&i<array.length();i++){
						ListDataMap map=new ListDataMap();
						// optString gives an empty string when a day has no "day" field, so the
						// row label is blank rather than null.
						map.day=array.optJSONObject(i).optString("day");
						JSONArray photoArray=array.optJSONObject(i).optJSONArray("PhotoList");
						for(int j=0;photoArray!=null&&j<photoArray.length();j++){
							TeacherMap map1=new TeacherMap();
							map1.imgUrl=photoArray.optJSONObject(j).optString("Photo");
							// optInt yields 0 when state is missing or not numeric, and the grid
							// adapter labels 0 as absence (缺勤).
							map1.state=photoArray.optJSONObject(j).optInt("state");
							map1.time=photoArray.optJSONObject(j).optString("Time");
							map.list.add(map1);
						}
						list.add(map);
					}
				} catch (JSONException e) {
				}
				// Runs whether or not parsing threw, so any rows added before a JSONException are
				// still shown and the rest are dropped.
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
	 *
	 */
	public class MyAdapter extends BaseAdapter {

		//用于将布局文件转换为view对象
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// 自定义视图
			ViewHolder holder = new ViewHolder();
			// 获取list_item布局文件的视图
			convertView = mInflater.inflate(R.layout.listview_teacher_self_attendance_detail, null);
			// 获取控件对象
			holder.gridView = (MyGridView) convertView.findViewById(R.id.listview_teacher_self_attendance_detail_gridview);
			holder.textView = (TextView) convertView.findViewById(R.id.listview_teacher_self_attendance_detail_text);
			//设置控件集到convertView
			convertView.setTag(holder);
			holder.textView.setText(list.get(position).day);
			//设置数据源
			MyGridViewAdapter mAdapter=new MyGridViewAdapter(list.get(position).list);
			// A new grid adapter is built on every getView call and holds the day's own entry
			// list, not a copy of it.
			holder.gridView.setAdapter(mAdapter);
			holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
					// position is the captured day row and pos is the grid cell. Only URLs
					// starting with "http" open the viewer, so an entry with an empty URL, shown
					// with the placeholder image, does nothing when tapped.
					if(list.get(position).list.get(pos).imgUrl.startsWith("http")){
						Intent intent=new Intent();
						intent.putExtra("image_url", list.get(position).list.get(pos).imgUrl);
						goOtherActivity(ImagePagerActivity.class, intent);
					}
				}
			});

			return convertView;
		}

		//内部类
		class ViewHolder {
			protected MyGridView gridView;
			protected TextView textView;
		}
	}
	//内部类
	protected class ListDataMap{
		/**
		 * One day of records: the label and its punch entries, both filled in the HTTP success
		 * callback.
		 */
		public String day="";
		public ArrayList<TeacherMap> list=new ArrayList<TeacherMap>();
	}
	//用于存储老师信息的 内部类
	protected class TeacherMap{
		public int id;
		/**
		 * Numeric status code from the reply; MyGridViewAdapter.getView turns it into a label.
		 */
		public int state;
		public String time;
		public String imgUrl;
	}
	
	//配置gridview的适配器.
	public  class MyGridViewAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		ArrayList<TeacherMap> tList;
		public  MyGridViewAdapter(ArrayList<TeacherMap> tList) {
			this.tList=tList;
			mInflater=LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return tList.size();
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
			ViewHolder holder;
			// Unlike the outer list adapter, grid cells reuse convertView and take their holder
			// back from its tag.
			if(convertView==null){
				holder=new ViewHolder();
				convertView=mInflater.inflate(R.layout.gridview_teacher_self_attendance_detail_listview_item, null);
				holder.img=(ImageView)convertView.findViewById(R.id.gridview_teacher_self_attendance_detail_listview_item_img);
				holder.time=(TextView)convertView.findViewById(R.id.gridview_teacher_self_attendance_detail_listview_item_time);
				holder.description=(TextView)convertView.findViewById(R.id.gridview_teacher_self_attendance_detail_listview_item_description);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			String imgurl=tList.get(position).imgUrl;
			// A null or empty photo URL falls back to a bundled asset image.
			if(TextUtils.isEmpty(imgurl)){
				imgurl="assets://buqian_icon.png";
			}
			ImageLoader.getInstance().displayImage(imgurl, holder.img);
			holder.time.setText(tList.get(position).time);
			// Fallback label for codes with no case. For example, state 6 yields 早退, while state 4
			// or any value above 7 keeps 考勤.
			String msgState="考勤";
			switch (tList.get(position).state) {
			case 0:
				msgState="缺勤";
				break;
			case 1:
				msgState="考勤机打卡";
				break;
			case 2:
				msgState="后台补签";
				break;
			case 3:
				msgState="App补签";
				break;
			case 5:
				msgState="请假";
				break;
			case 6:
				msgState="早退";
				
				break;
			case 7:
				msgState="迟到";
				break;
			default:
				break;
			}
			holder.description.setText(msgState);
			return convertView;
		}
		class ViewHolder{
			protected ImageView img;
			protected TextView time,description;
		}
		
	}

}
