/*
 * Lets the user pick an organization and then opens that organization's class list. onCreate
 * requests the organization list over HTTP and appends each entry to dataList as a SchoolMap.
 * filledData then gives every entry a sort letter taken from the pinyin of its name and reorders
 * the list with SchoolNamePinyinComparator before the adapter is refreshed. MyAdapter shows a
 * letter header above the first row of each letter group, which it finds by scanning dataList for
 * the first row with that letter. Tapping a row opens ContactBookClassListActivity with the
 * organization's id.
 */
package com.peltavik.activity.ContactBook;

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

public class ContactBookGartenListActivity extends BaseActivity {
	private RelativeLayout backLayout;
	private TextView titleView;
	private ListView listView;
	
	/**
	 * Holds the organizations in display order once filledData has run. Row clicks and MyAdapter
	 * both index it by position.
	 */
	private ArrayList<SchoolMap> dataList;
	private MyAdapter adapter;
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private SchoolNamePinyinComparator pinyinComparator;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_book_garten_list);
		
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleView = (TextView) findViewById(R.id.title_text);
		listView = (ListView) findViewById(R.id.activity_contact_book_garten_list_list);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new SchoolNamePinyinComparator();
		
		dataList = new ArrayList<SchoolMap>();
		adapter = new MyAdapter();
		
		titleView.setText("选择园所");
		Tools.setTextViewBold(titleView);
		
		backLayout.setVisibility(View.VISIBLE);
		
		listView.setAdapter(adapter);
		
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// organizationId is an int, and appending "" turns it into the string that
				// ContactBookClassListActivity reads back under the same key.
				intent.putExtra("OrganizationId", dataList.get(position).organizationId + "");
				goOtherActivity(ContactBookClassListActivity.class, intent);
			}
		});
		
		GetListOrganizationHttp.listOrganization(new GetListOrganizationHttp.IHttpListener() {
			
			@Override
			public void success(String result) {
				try {
					// optJSONArray returns null when the key is missing, and the loop condition
					// checks for that, so such a response gives an empty list rather than an
					// exception.
					JSONArray jsonArray = new JSONObject(result).optJSONArray("OrganizationApiResponses");
					for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
						SchoolMap map = new SchoolMap();
						map.organizationId = jsonArray.optJSONObject(i).optInt("Id");
						map.schoolName = jsonArray.optJSONObject(i).optString("Name");
						// Entries are appended without clearing dataList first. The request is
						// made only from onCreate, so the list starts out empty.
						dataList.add(map);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This runs after a JSONException as well, so whatever was added before it is
				// still lettered and ordered before display.
				filledData(dataList);
				adapter.notifyDataSetChanged();
			}
			
			@Override
			public void fail(String result) {
				// A fixed message is shown and the list stays empty; nothing retries the request.
				showToast("获取园所失败");
			}
		});
	}
	
	/**
	 * Sets sortLetters on each entry in place, then rewrites date in comparator order. The first
	 * pinyin character is upper-cased, so a name whose pinyin starts with "b" gets "B" and one
	 * starting with a digit or symbol gets "#". The same SchoolMap objects are kept and only their
	 * order changes.
	 */
	private void filledData(ArrayList<SchoolMap> date){
		ArrayList<SchoolMap> mSortList = new ArrayList<SchoolMap>();
		for(int i=0; i<date.size(); i++){  
			//汉字转换成拼音  
			String pinyin = characterParser.getSelling(date.get(i).schoolName);     
			String sortString = pinyin.substring(0, 1).toUpperCase();  
			
			//正则表达式，判断首字母是否是英文字母  
			if(sortString.matches("[A-Z]")){  
				date.get(i).sortLetters = sortString.toUpperCase();
			}else{
				date.get(i).sortLetters = "#";
			}
			
			mSortList.add(date.get(i));  
		}
		// 根据a-z进行排序
		Collections.sort(mSortList, pinyinComparator);
		
		// date is cleared and refilled from the sorted copy, so the caller's list (here dataList)
		// takes the new order without being replaced.
		date.clear();
		date.addAll(mSortList);
	}
	
	
	public class MyAdapter extends BaseAdapter {
		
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are reused through the view tag. Header visibility is set on every call below,
			// so a reused row never keeps a header from its previous position.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ContactBookGartenListActivity.this).inflate(R.layout.listview_activity_contact_book_garten_list, null);
				
				holder.gartenName = (TextView) convertView.findViewById(R.id.listview_activity_contact_book_garten_list_name);
				holder.letterTextView = (TextView) convertView.findViewById(R.id.listview_activity_contact_book_garten_list_catalog);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			//根据position获取分类的首字母的Char ascii值  
			int section = getSectionForPosition(position);
			
			//如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
			if(position == getPositionForSection(section)){  
				holder.letterTextView.setVisibility(View.VISIBLE);  
				holder.letterTextView.setText(dataList.get(position).sortLetters);  
			}else{  
				holder.letterTextView.setVisibility(View.GONE);  
			}
			
			holder.gartenName.setText(dataList.get(position).schoolName);
			
			return convertView;
		}
		
		/** 
		 * 根据ListView的当前位置获取分类的首字母的Char ascii值 
		 */
		public int getSectionForPosition(int position) {  
			// Returns the character code of the row's letter; for example, "B" gives 66.
			// sortLetters is set only by filledData, so this relies on filledData having run over
			// dataList.
			return dataList.get(position).sortLetters.charAt(0);  
		}
		
		/** 
		 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置 
		 */
		public int getPositionForSection(int section) {  
			// A linear scan, so each drawn row can cost one pass over dataList. For a section
			// taken from an existing row, the scan finds at least that row, so -1 is reached only
			// for a letter that no row has.
			for (int i = 0; i < getCount(); i++) {  
				String sortStr = dataList.get(i).sortLetters;  
				char firstChar = sortStr.toUpperCase().charAt(0);  
				if (firstChar == section) {  
					return i;  
				}  
			}  
			return -1;  
		}
		
		class ViewHolder{
			private TextView gartenName;
			private TextView letterTextView;
		}
	}
}
