/*
 * Lists organizations in alphabetical order of the pinyin of their names, with a letter header
 * above the first entry for each letter, and opens the teacher attendance screen for the one
 * tapped. onCreate fetches the organizations, and the success callback fills dataList. filledData
 * then gives each entry a sort letter and reorders the list in place before the adapter draws from
 * it. Where getView places headers depends on the order filledData leaves behind.
 */
package com.peltavik.activity.TeacherAttendance;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.http.util.GetListOrganizationHttp;
import com.peltavik.util.CharacterParser;
import com.peltavik.util.SchoolMap;
import com.peltavik.util.SchoolNamePinyinComparator;
import com.peltavik.util.Tools;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老师考勤园所列表Activity
 *
 */
public class TeacherAttendanceGartenListActivity extends BaseActivity {

	private RelativeLayout backLayout;
	private TextView titleView;
	private ListView listView;
	
	private MyAdapter adapter;
	private ArrayList<SchoolMap> dataList;
	
	private CharacterParser characterParser;
	private SchoolNamePinyinComparator pinyinComparator;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_attendance_garten_list);
		
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleView  = (TextView) findViewById(R.id.title_text);
		listView   = (ListView) findViewById(R.id.activity_teacher_attendance_garten_list_list);
		//实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		//根据a-z进行排序源数据
		pinyinComparator = new SchoolNamePinyinComparator();
		
		dataList = new ArrayList<SchoolMap>();
		adapter  = new MyAdapter();
		
		titleView.setText("园所列表-教师考勤");
		Tools.setTextViewBold(titleView);
		
		backLayout.setVisibility(RelativeLayout.VISIBLE);
		
		listView.setAdapter(adapter);
		
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// The id is sent as a string, built by concatenating the int with an empty string.
				intent.putExtra("OrganizationId", ""+dataList.get(position).organizationId);
				goOtherActivity(TeachersAttendanceActivity.class, intent);
			}
		});
		
		
		GetListOrganizationHttp.listOrganization(new GetListOrganizationHttp.IHttpListener() {
			
			@Override
			public void success(String result) {
				
				try {
					JSONObject jsonObject = new JSONObject(result);
					JSONArray jsonArray = jsonObject.optJSONArray("OrganizationApiResponses");
					
					// A missing array key leaves the list empty, but sorting and refresh below
					// still run.
					for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
						SchoolMap map = new SchoolMap();
						map.organizationId = jsonArray.optJSONObject(i).optInt("Id");
						map.schoolName = jsonArray.optJSONObject(i).optString("Name");
						dataList.add(map);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
					
				//数据源排序
				filledData(dataList);
				// Also reached after a caught JSON error, in which case only the entries added
				// before the error are shown.
				adapter.notifyDataSetChanged();
			}
			
			@Override
			public void fail(String result) {
				showToast("获取园所失败");
			}
		});
	}
	
	/**
	 * 为ListView填充数据
	 */
	private void filledData(ArrayList<SchoolMap> date){

		// Each entry gets sortLetters from the first pinyin character, uppercased: a name whose
		// pinyin starts with b gets "B", and one starting with a digit gets "#". The sorted copy
		// is then written back into the list passed in, so the caller only has to notify the
		// adapter.
		ArrayList<SchoolMap> mSortList = new ArrayList<SchoolMap>();
		for(int i=0; i < date.size(); i++){  
			//汉字转换成拼音
			String pinyin = characterParser.getSelling(date.get(i).schoolName);
			//取第一个字符
			String sortString = pinyin.substring(0, 1).toUpperCase();
			  
			if(sortString.matches("[A-Z]")){   //正则表达式验证是否为 A-Z
				date.get(i).sortLetters = sortString.toUpperCase();
				
			}else{
				date.get(i).sortLetters = "#";
			}
			
			mSortList.add(date.get(i));
			
		}
		
		//根据a-z进行排序
		Collections.sort(mSortList, pinyinComparator);
	
		// Clearing and refilling keeps the same list object, which the adapter reads through
		// dataList.
		date.clear();
		date.addAll(mSortList);
	}
		
	public class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View arg1, ViewGroup arg2) {
			
			ViewHolder holder=null;
        	 if (arg1 == null) {
	        	 holder=new ViewHolder();   	 
	             arg1 = LayoutInflater.from(TeacherAttendanceGartenListActivity.this).inflate(R.layout.listview_activity_teacher_attendance_garten_list,null);
	             holder.gartenName = (TextView) arg1.findViewById(R.id.listview_activity_teacher_attendance_garten_list_name);
	             holder.letterTextView = (TextView) arg1.findViewById(R.id.listview_activity_teacher_attendance_garten_list_catalog);

	        	 arg1.setTag(holder);
        	 }
        	 else{
        		 holder = (ViewHolder) arg1.getTag();
        	 }
		
			 //根据position获取分类的首字母
			 int section = getSectionForPosition(position);

	        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
			 if(position == getPositionForSection(section)){
				 // A header is shown only at the first position that carries this letter. With
				 // letters A, A, B at positions 0, 1, 2, positions 0 and 2 get headers and
				 // position 1 does not. If equal letters were not adjacent, later runs of them
				 // would get no header.
				 holder.letterTextView.setVisibility(View.VISIBLE);
				 holder.letterTextView.setText(dataList.get(position).sortLetters);
			 }else{
				 // Hidden explicitly because a recycled row may still be showing a header.
				 holder.letterTextView.setVisibility(View.GONE);
			 }
				
			 holder.gartenName.setText(dataList.get(position).schoolName);
			 
	        return arg1;
		} 
		
        class ViewHolder{      
            private TextView letterTextView;
            private TextView gartenName;
        }
	
		/**
		 * 根据ListView的当前位置获取分类的首字母的Char ascii值
		 */
		public int getSectionForPosition(int position) {
			// Returns the char code of the letter, for example 65 for "A", and
			// getPositionForSection compares against that same code.
			return dataList.get(position).sortLetters.charAt(0);
		}
		
		/**
		 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
		 */
		public int getPositionForSection(int section) {
			// A linear scan from the top, so each getView call can cost one pass over the whole
			// list. It returns -1 when no entry has that letter, which never equals a real
			// position.
			for (int i = 0; i < getCount(); i++) {
				String sortStr = dataList.get(i).sortLetters;
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
			
			return -1;
		}
	}
}
