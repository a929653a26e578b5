/*
 * Shows the latest contact-book entry for one student. onCreate reads student_id and student_name
 * from the Intent and sets up a title bar whose right-hand link opens
 * ContactBookStudentHistoryActivity for the same student. It then calls getStudentData once, which
 * fetches the entry. The rating and checkbox items go into dataList for MyAdapter to render, and
 * the teacher and parent remarks are written into text views in the list footer. getBottomView
 * builds that footer before the fetch starts, so both text views exist when the callback fills
 * them.
 */
package com.peltavik.activity.ContactBook;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.http.util.GetContactBookHttp;
import com.peltavik.lib.db.util.ConactBookInfo;
import com.peltavik.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactBookActivity extends BaseActivity {
	/**
	 * Replaced in onCreate by the Intent extras, which are null when the launcher omits them.
	 */
	private String studentId = "";
	private String studentName = "";
	
	private RelativeLayout backLayout;
	private TextView titleView;
	
	private ListView listView;
	
	private ArrayList<ConactBookInfo> dataList;
	private MyAdapter adapter;
	
	/**
	 * Point into the footer inflated by getBottomView and stay null until it runs.
	 */
	private TextView teacher2Parent;
	private TextView parent2Teacher;
	/**
	 * Id and date of the most recently fetched entry, overwritten on each successful response.
	 */
	private int contactBookId;
	private String contactBookDate;

	private TextView nextTextView;
	private RelativeLayout nextLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_book);
		
		studentId = getIntent().getStringExtra("student_id");
		studentName = getIntent().getStringExtra("student_name");
		
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleView = (TextView) findViewById(R.id.title_text);
		listView = (ListView) findViewById(R.id.activity_contact_book_students_listview);
		
		dataList = new ArrayList<ConactBookInfo>();
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		// The footer carries the remark text views; it is created here, before getStudentData, so
		// the callback can write into them.
		listView.addFooterView(getBottomView());
		
		titleView.setText(studentName + "-联系册");
		Tools.setTextViewBold(titleView);
		// 右侧
		nextTextView = (TextView) findViewById(R.id.title_next_text);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		((ImageView)findViewById(R.id.title_next_image)).setVisibility(View.GONE);
		nextTextView.setText("历史记录");
		nextLayout.setVisibility(View.VISIBLE);
		nextTextView.setVisibility(View.VISIBLE);
		

		backLayout.setVisibility(View.VISIBLE);
		
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ContactBookActivity.this.onBackPressed();
			}
		});
		
		// Passes the same student on so the history screen can show that student's earlier
		// entries.
		nextLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("student_id", studentId);
				intent.putExtra("student_name", studentName);
				goOtherActivity(ContactBookStudentHistoryActivity.class, intent);
			}
			
		});
	
		getStudentData();
	}
	
	
	private void getStudentData(){

		GetContactBookHttp.getContactBook(studentId, new GetContactBookHttp.IHttpListener() {
			
			@Override
			public void success(String result) {
				try {
					// A missing or non-object contactBooks means there is no entry: the list,
					// footer included, is hidden and a toast is shown.
					JSONObject json = new JSONObject(result).optJSONObject("contactBooks");
					if(json == null){
						listView.setVisibility(View.GONE);
						showToast("暂无数据");
					}else{
						listView.setVisibility(View.VISIBLE);
						contactBookId = json.optInt("Id");
						contactBookDate = json.optString("ContactBookDate");
						// Content is a JSON string nested inside the object and is parsed a second
						// time; if it is not valid JSON, the JSONException skips every update
						// below.
						JSONObject jsonCont = new JSONObject(json.optString("Content"));
						JSONArray jsonArray = jsonCont.optJSONArray("ContactList");

						teacher2Parent.setText(jsonCont.optString("TeacherSay"));
						parent2Teacher.setText(jsonCont.optString("ParentSay"));
						
						// A null or missing ContactList leaves the list empty after this clear.
						dataList.clear();
						for(int i = 0; jsonArray != null && i < jsonArray.length(); i++){
							ConactBookInfo info = new ConactBookInfo();
							// optInt gives 0 for a missing field, which the adapter treats as the
							// rating type and as the first checkbox.
							info.Switch = jsonArray.optJSONObject(i).optInt("ContactSwitch");
							info.type = jsonArray.optJSONObject(i).optInt("ContactType");
							info.description = jsonArray.optJSONObject(i).optString("ContactContent");
							info.name = jsonArray.optJSONObject(i).optString("ContactName");
							info.star = jsonArray.optJSONObject(i).optInt("ContactRatNum");

							dataList.add(info);
						}
						
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {}
			}
			
			@Override
			public void fail(String result) {
				showToast(result);
			}
		});
	}
	
	
	/**
	 * Inflates the footer and, as a side effect, captures the two remark text views into fields
	 * for the fetch callback.
	 */
	private View getBottomView(){
		View view = LayoutInflater.from(this).inflate(R.layout.listview_bottom_contact_book, null);
		teacher2Parent = (TextView) view.findViewById(R.id.listview_bottom_contact_book_teacher2parents);
		parent2Teacher = (TextView) view.findViewById(R.id.listview_bottom_contact_book_parent2teacher);
		return view;
	}
	
	/**
	 * Renders dataList rows; each row shows either a star rating with its label or a pair of
	 * checkboxes, depending on the item type.
	 */
	public class MyAdapter extends BaseAdapter
    {
	  private LayoutInflater mInflater;
	  
        public MyAdapter(){
        	this.mInflater = LayoutInflater.from(ContactBookActivity.this);
        }
 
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
        @SuppressLint({"ViewHolder", "InflateParams"})
        public View getView(int position, View convertView, ViewGroup parent) {
        	ViewHolder holder;
			// Recycled rows reuse the ViewHolder stored in the tag, so every field below is set on
			// each call to overwrite the previous row's values.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.listview_contact_book_item, null);
				holder.ratingBar = (RatingBar) convertView.findViewById(R.id.listview_contact_book_item_ratingbar);
				holder.name = (TextView) convertView.findViewById(R.id.listview_contact_book_item_name);
				holder.grid = (TextView) convertView.findViewById(R.id.listview_contact_book_item_grid);
				holder.description = (TextView) convertView.findViewById(R.id.listview_contact_book_item_description);
				holder.checkBoxLayout = (LinearLayout) convertView.findViewById(R.id.listview_contact_book_item_checkbox_layout);
				holder.checkBox1 = (CheckBox) convertView.findViewById(R.id.listview_contact_book_item_check1);
				holder.checkBox2 = (CheckBox) convertView.findViewById(R.id.listview_contact_book_item_check2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.name.setText(dataList.get(position).name);
			holder.ratingBar.setRating(dataList.get(position).star);
			holder.grid.setText(this.getStr(dataList.get(position).star));
			// Type 0 shows the rating bar and label and hides the checkboxes; any other type does
			// the reverse.
			if(dataList.get(position).type == 0){
				holder.checkBoxLayout.setVisibility(View.GONE);
				holder.ratingBar.setVisibility(View.VISIBLE);
				holder.grid.setVisibility(View.VISIBLE);

			}else{
				holder.checkBoxLayout.setVisibility(View.VISIBLE);
				holder.ratingBar.setVisibility(View.GONE);
				holder.grid.setVisibility(View.GONE);
			}
			// Switch 0 checks the first box and any other value checks the second, so exactly one
			// box is checked.
			if(dataList.get(position).Switch == 0){
				holder.checkBox1.setChecked(true);
				holder.checkBox2.setChecked(false);
			}else{
				holder.checkBox1.setChecked(false);
				holder.checkBox2.setChecked(true);
			}
			holder.description.setText("补充说明："+dataList.get(position).description);
 
            return convertView;
        }
        
        /**
         * Maps a star count to a label: 0 and 1 share one label, 2 to 5 each get their own, and
         * any other value, such as 6 or -1, keeps the initial default.
         */
        private String getStr(int star){
			String str = "差";
			switch (star) {
			case 0:
			case 1:
				str = "要加油";
				break;
			case 2:
				str = "有进步";
				break;
			case 3:
				str = "不错哦";
				break;
			case 4:
				str = "好棒啊";
				break;
			case 5:
				str = "非常棒";
				break;
			}
			return str;
		}
        
     
     /**
      * Caches the row's child views so findViewById runs only when a row is first inflated.
      */
     class ViewHolder {
         protected RatingBar ratingBar;
         protected TextView name;
         protected TextView grid;
         protected TextView description;
         protected LinearLayout checkBoxLayout;
         protected CheckBox checkBox1;
		 protected CheckBox checkBox2;
   };
    }
	
}
