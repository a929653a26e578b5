/*
 * Lets a teacher fill in a contact-book entry for one student and submit it. The student id and
 * name come from the launching intent, and the rows come from ConactBookInfo.read(). MyAdapter's
 * listeners edit those rows in place, and the list footer holds the teacher's remark box and the
 * submit button. Submitting turns every row plus the remark into one JSON string for
 * SubmitConactBookHttp, closing the screen on success and showing the returned message on failure.
 * The title-bar action opens the student's history screen with the same id and name.
 */
package com.peltavik.activity.ContactBook;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.http.util.SubmitConactBookHttp;
import com.peltavik.lib.db.util.ConactBookInfo;
import com.peltavik.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditContactBookActivity extends BaseActivity{
	private RelativeLayout backLayout;
	private TextView titleView;
	private ListView listView;
	private RelativeLayout nextLayout;
	private TextView nextTextView;
	private MyAdapter adapter;
	private ArrayList<ConactBookInfo> dataList;
	private Button okBtn;
	private EditText teacher2ParentEdit;
	private String studentId = "";
	private String studentName = "";
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_contact_book);
		studentId = getIntent().getStringExtra("student_id");
		studentName = getIntent().getStringExtra("student_name");
		
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleView = (TextView) findViewById(R.id.title_text);
		listView = (ListView) findViewById(R.id.activity_edit_contact_book_listview);
		nextTextView = (TextView) findViewById(R.id.title_next_text);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		ImageView nextImg = (ImageView) findViewById(R.id.title_next_image);
		 nextTextView.setText("历史记录");
		 nextLayout.setVisibility(View.VISIBLE);
		 nextTextView.setVisibility(View.VISIBLE);
		 nextImg.setVisibility(View.GONE);
		
		// The adapter's listeners write edits straight into these objects, so dataList itself is
		// what gets submitted; no separate copy of the edits is kept.
		dataList = ConactBookInfo.read();
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		// getBottomView also assigns teacher2ParentEdit, which upDataStudentData reads; because it
		// runs here in onCreate, that field is set before the submit button can be tapped.
		listView.addFooterView(getBottomView());
		titleView.setText(studentName + "-联系册");
		Tools.setTextViewBold(titleView);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		nextLayout.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("student_id", studentId);
				intent.putExtra("student_name", studentName);
				goOtherActivity(ContactBookStudentHistoryActivity.class, intent);
			}
		});
	}
	
	/**
	 * Builds the request body from the current dataList: TeacherSay comes from the footer box and
	 * ParentSay is always empty. ContactList holds one object per row, in list order, carrying
	 * name, type, star, Switch and description.
	 */
	private void upDataStudentData() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("TeacherSay", teacher2ParentEdit.getText().toString());
			jsonObject.put("ParentSay", "");
			JSONArray array = new JSONArray();
			for (ConactBookInfo info : dataList) {
				JSONObject json = new JSONObject();
				json.put("ContactName", info.name);
				json.put("ContactType", info.type);
				json.put("ContactRatNum", info.star);
				json.put("ContactSwitch", info.Switch);
				json.put("ContactContent", info.description);
				array.put(json);
			}
			jsonObject.put("ContactList", array);
		} catch (JSONException e) {
		}
		// The callbacks decide the exit: success leaves through onBackPressed, while failure keeps
		// the screen open with the returned text so the edits remain.
		SubmitConactBookHttp.submitConactBook(studentId, jsonObject.toString(), new SubmitConactBookHttp.IHttpListener() {
			
			@Override
			public void success(String result) {
				onBackPressed();
			}
			
			@Override
			public void fail(String result) {
				showToast(result);
			}
		});
	}
	
	private View getBottomView() {
		View view = LayoutInflater.from(this).inflate(R.layout.listview_bottom_edit_contact_book, null);
		okBtn = (Button) view.findViewById(R.id.activity_edit_contact_book_ok_btn);
		teacher2ParentEdit = (EditText) view.findViewById(R.id.activity_edit_contact_book_teacher2parents);
		
		okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				upDataStudentData();
			}
			
		});
		
		return view;
	}
	
	/**
	 * Binds each ConactBookInfo to a row and feeds the row's edits back into dataList; every
	 * listener is re-created on each bind so it captures the current position, not one from an
	 * earlier bind of a recycled view.
	 */
	public class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		public MyAdapter() {
			this.mInflater = LayoutInflater.from(EditContactBookActivity.this);
		}

		public int getCount() {
			return dataList.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycled rows keep listeners from earlier binds: setOnXxxListener replaces the old one,
		 * but addTextChangedListener stacks, so the previous watcher is removed before a new one
		 * is added.
		 */
		@SuppressLint({ "ViewHolder", "InflateParams" })
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.listview_edit_contact_book_item, null);
				holder.ratingBar = (RatingBar) convertView.findViewById(R.id.listview_edit_contact_book_item_ratingbar);
				holder.name = (TextView) convertView.findViewById(R.id.listview_edit_contact_book_item_name);
				holder.grid = (TextView) convertView.findViewById(R.id.listview_edit_contact_book_item_grid);
				holder.description = (EditText) convertView.findViewById(R.id.listview_edit_contact_book_item_description);
				holder.checkBoxLayout = (LinearLayout) convertView.findViewById(R.id.listview_edit_contact_book_item_checkbox_layout);
				holder.checkBox1 = (CheckBox) convertView.findViewById(R.id.listview_edit_contact_book_item_ratingbar_check1);
				holder.checkBox2 = (CheckBox) convertView.findViewById(R.id.listview_edit_contact_book_item_ratingbar_check2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(dataList.get(position).name);
			// Detaching the old listener before setRating keeps the programmatic rating from
			// reaching a listener that still points at the row this view showed before.
			holder.ratingBar.setOnRatingBarChangeListener(null);
			holder.ratingBar.setRating(dataList.get(position).star);
			holder.grid.setText(getStr(dataList.get(position).star));
			// Type 0 rows are graded with stars and a label; any other type shows the two check
			// boxes instead.
			if(dataList.get(position).type == 0) {
				holder.checkBoxLayout.setVisibility(View.GONE);
				holder.ratingBar.setVisibility(View.VISIBLE);
				holder.grid.setVisibility(View.VISIBLE);
			} else {
				holder.checkBoxLayout.setVisibility(View.VISIBLE);
				holder.ratingBar.setVisibility(View.GONE);
				holder.grid.setVisibility(View.GONE);
			}
			// The two boxes act as one choice stored in Switch. Checking the first sets 0,
			// checking the second sets 1, and unchecking the second falls back to 0;
			// notifyDataSetChanged then rebinds so the other box is redrawn to match. Unchecking
			// the first leaves Switch at 0, and the rebind checks it again.
			holder.checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked) {
						dataList.get(position).Switch = 0;
					}
					adapter.notifyDataSetChanged();
				}
				
			});
			holder.checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked)
						dataList.get(position).Switch = 1;
					else
						dataList.get(position).Switch = 0;
					adapter.notifyDataSetChanged();
				}
			});
			// These calls run after the new listeners are attached, so any state change they cause
			// writes back the same Switch value. For example, with Switch 1, unchecking box 1
			// writes nothing and checking box 2 writes 1.
			if(dataList.get(position).Switch == 0) {
				holder.checkBox1.setChecked(true);
				holder.checkBox2.setChecked(false);
			} else {
				holder.checkBox1.setChecked(false);
				holder.checkBox2.setChecked(true);
			}
			holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) {
					// Fractional ratings are truncated, so 3.5 stars is stored as 3; the rebind
					// then refreshes the label from the stored value.
					dataList.get(position).star = (int) rating;
					adapter.notifyDataSetChanged();
				}
			});
			
			if (holder.watcher != null) {
				holder.description.removeTextChangedListener(holder.watcher);
			}
			// Set while no watcher is attached, so filling the box during this bind does not write
			// into dataList.
			holder.description.setText(dataList.get(position).description);
			holder.watcher = new TextWatcher() {

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}

				@Override
				public void afterTextChanged(Editable s) {
					dataList.get(position).description = s.toString();
				}
				
			};
			holder.description.addTextChangedListener(holder.watcher);
			return convertView;
		}

		/**
		 * Maps a star count to its label, e.g. star 4 picks the case 4 text; 0 and 1 share the
		 * same text, and any value outside 0 to 5 gets the default label.
		 */
		private String getStr(int num) {
			String str = "";
			switch(num) {
				case 0:
					str = "要加油";
					break;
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
				default: 
					str = "差"; 
					break;
			}
			return str;
		}

		/**
		 * Caches a row's views and the TextWatcher currently on its description box, so a recycled
		 * row can detach that watcher before rebinding.
		 */
		class ViewHolder {
			protected RatingBar ratingBar;
			protected TextView name;
			protected TextView grid;
			protected EditText description;
			protected TextWatcher watcher;
			protected LinearLayout checkBoxLayout;
			protected CheckBox checkBox1;
			protected CheckBox checkBox2;
		}
	}
}
