/*
 * Lists park-visit sign-up records fetched from the server, one card per record. onCreate sets up
 * an empty list and its adapter. The request's success callback then parses each entry of the
 * "Glances" array into a StudentsMap, appends it to dataList and refreshes the adapter. MyAdapter
 * reads dataList by position to fill each row, turns the sex code and date strings into display
 * text, and lets a tap on either parent's contact start a phone call.
 */
package com.peltavik.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.http.util.GLanceListResponseHttp;
import com.peltavik.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LookParkStudentsActivity extends BaseActivity{
	
	private Context context;
	private RelativeLayout backLayout;
	private TextView       titleView;
	private MyAdapter myAdapter;
	/**
	 * Backing data for MyAdapter. It is only appended to, in the success callback, so getCount is
	 * 0 until the response has been parsed.
	 */
	private ArrayList<StudentsMap>dataList;
	private ListView listView;
	private RelativeLayout nextLayout;
	private ImageView nextImg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.look_park_students_activity);
		myAdapter = new MyAdapter();
		
		backLayout = (RelativeLayout)findViewById(R.id.title_exit_layout);
		titleView  = (TextView) findViewById(R.id.title_text);
		listView   = (ListView) findViewById(R.id.look_park_students_activity_list);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		nextImg    = (ImageView) findViewById(R.id.title_next_image);
		
		nextImg.setImageResource(R.drawable.title_more_icon);
		titleView.setText("报名记录");
		dataList = new ArrayList<StudentsMap>();
		Tools.setTextViewBold(titleView);
		backLayout.setVisibility(View.VISIBLE);
		
		listView.setAdapter(myAdapter);
		
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		nextLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		
		GLanceListResponseHttp.gLanceListResponse(new GLanceListResponseHttp.IGLanceListResponseHttpListener() {
			
			@Override
			public void success(String result) {
				try {
					JSONObject data = new JSONObject(result);
					JSONArray students = data.optJSONArray("Glances");
					// A response without a "Glances" array leaves the list empty and the adapter
					// untouched; a JSONException from the outer object is only printed.
					if(students != null){
						for (int i = 0; i < students.length(); i++) {
							StudentsMap students_map = new StudentsMap();
							students_map.id = students.optJSONObject(i).optString("Id");
							students_map.Name = students.optJSONObject(i).optString("Name");
							// optInt yields 0 when "Sex" is missing or not a number, and the
							// adapter then shows an empty sex.
							students_map.Sex = students.optJSONObject(i).optInt("Sex");
							students_map.Birthday = students.optJSONObject(i).optString("Birthday");
							// The JSON keys are "MotherContact" and "FatherContact", stored in the
							// fields whose names end in Content.
							students_map.MotherContent = students.optJSONObject(i).optString("MotherContact");
							students_map.FatherContent = students.optJSONObject(i).optString("FatherContact");
							students_map.Owner = students.optJSONObject(i).optString("Owner");
							students_map.Address = students.optJSONObject(i).optString("Address");
							students_map.Follow = students.optJSONObject(i).optString("Follow");
							students_map.Referee = students.optJSONObject(i).optString("Referee");
							students_map.SeeDate = students.optJSONObject(i).optString("SeeDate");
							dataList.add(students_map);
						}
						// One refresh after the whole array has been appended, not one per entry.
						myAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void fail(String msg) {
				
			}
		});

	
	}
	
	/**
	 * Serves rows straight from dataList: the count is its size and the item id is the position.
	 */
	public class MyAdapter extends BaseAdapter{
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
		
		
		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			ViewHolder holder;
			// Only a new row is inflated, and its nine TextViews are cached in a ViewHolder. A
			// recycled convertView gets its holder back from the tag, so findViewById runs once
			// per row view.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.glance_list_response_listview_item, null);
				
				holder.ownerTextView   = (TextView)convertView.findViewById(R.id.glance_list_response_listview_item_owner);
				holder.nameTextView    = (TextView)convertView.findViewById(R.id.glance_list_response_listview_item_name);
				holder.timeTextView    = (TextView)convertView.findViewById(R.id.glance_list_response_listview_item_time);
				holder.sexTextView     = (TextView)convertView.findViewById(R.id.glance_list_response_listview_item_sex);
				holder.brithdayTextView= (TextView)convertView.findViewById(R.id.glance_list_response_listview_item_brithday);
				holder.fTelTextView    = (TextView)convertView.findViewById(R.id.glance_list_response_listview_item_father);
				holder.mTelTextView    = (TextView)convertView.findViewById(R.id.glance_list_response_listview_item_mother);
				holder.addressTextView = (TextView)convertView.findViewById(R.id.glance_list_response_listview_item_address);
				holder.recommenderTextView = (TextView)convertView.findViewById(R.id.glance_list_response_listview_item_recommender);
				
				convertView.setTag(holder);
				
			}else {
				holder= (ViewHolder) convertView.getTag();
			}
			
			String sex;
			// Code 2 shows 男 (male) and 4 shows 女 (female). Any other value, including the 0 from
			// a missing field, shows nothing.
			if (dataList.get(position).Sex == 2) {
				sex = "男";
			} else if(dataList.get(position).Sex == 4){
				sex = "女";
			} else {
				sex = "";
			}
			
			String seeDate = dataList.get(position).SeeDate;
			// Strings longer than 11 characters keep only their first 10. For example, a
			// 19-character timestamp is cut to its first 10 characters, while a value of exactly
			// 11 characters is shown whole.
			if (seeDate.length()>11) {
				seeDate = seeDate.substring(0,10);
			}
			String birthday = dataList.get(position).Birthday;
			if (birthday.length()>11) {
				birthday = birthday.substring(0,10);
			}
			
			holder.nameTextView.setText("姓名："+dataList.get(position).Name);
			holder.timeTextView.setText("报名日期："+seeDate);
			holder.sexTextView.setText("性别："+sex);
			holder.brithdayTextView.setText("出生日期："+birthday);
			holder.fTelTextView.setText("爸爸："+dataList.get(position).FatherContent);
			holder.mTelTextView.setText("妈妈："+dataList.get(position).MotherContent);
			holder.addressTextView.setText("住址："+dataList.get(position).Address);
			holder.recommenderTextView.setText("推荐人："+dataList.get(position).Referee);
			holder.ownerTextView.setText("二维码归属人："+dataList.get(position).Owner);
			
			// Listeners are set again on every call, so a recycled row dials the numbers of its
			// current position, not the one it was first built for. An empty contact ignores the
			// tap; otherwise ACTION_CALL is started with a tel: URI.
			holder.fTelTextView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(dataList.get(position).FatherContent)) {
					      Intent intent=new Intent(android.content.Intent.ACTION_CALL,Uri.parse("tel:"+dataList.get(position).FatherContent));
					      startActivity(intent);
					}
				}
			});
			
			holder.mTelTextView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(dataList.get(position).MotherContent)) {
					      Intent intent=new Intent(android.content.Intent.ACTION_CALL,Uri.parse("tel:"+dataList.get(position).MotherContent));
					      startActivity(intent);
					}
				}
			});
			
			return convertView;
		}
	}
		
	/**
	 * Cached row views for MyAdapter, stored as each row's tag.
	 */
	class ViewHolder{
		private TextView nameTextView ;
		private TextView timeTextView;
		private TextView sexTextView;
		private TextView brithdayTextView;
		private TextView fTelTextView;
		private TextView mTelTextView;
		private TextView addressTextView;
		private TextView recommenderTextView;
		private TextView ownerTextView;
	}

	/**
	 * One sign-up record parsed from a "Glances" entry. Fields hold the JSON strings as received,
	 * apart from Sex, which is an int code.
	 */
	public class StudentsMap{
			public String id;
			public String Name;
			public int Sex;
			public String Birthday;
			public String MotherContent;
			public String FatherContent;
			public String Owner;
			public String Address;
			public String Follow;
			public String Referee;
			public String SeeDate;	
	}
}
