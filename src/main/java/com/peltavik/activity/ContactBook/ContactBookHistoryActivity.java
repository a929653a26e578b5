/*
 * Shows one contact book entry: the ratings and notes recorded for a student, the teacher's
 * message, and a box for the parent's reply. onCreate reads the intent extras and attaches the
 * footer built by getBottomView. It then calls getStudentData, which fetches the entry by contact
 * id, fills the date, footer texts and dataList from the response, and keeps the parsed Content
 * object in resultJson. The reply box and send button are enabled only when no reply exists yet
 * and the student is among the students held by UserData. Sending writes the reply into resultJson
 * and uploads the whole object under contactBookId, closing the screen on success.
 */
package com.peltavik.activity.ContactBook;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.http.util.GetContactBookHistoryHttp;
import com.peltavik.http.util.UpDataContactBookHttp;
import com.peltavik.lib.db.util.ConactBookInfo;
import com.peltavik.lib.db.util.StudentSInfo;
import com.peltavik.util.Tools;
import com.peltavik.util.UserData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactBookHistoryActivity extends BaseActivity {
	private RelativeLayout backLayout;
	private TextView titleView;
	private TextView dateTextView;
	private ListView listView;
	private MyAdapter adapter;
	
	private TextView teacher2Parent;
	private EditText parent2Teacher;
	private Button okBtn;
	
	/**
	 * One entry per item of the Content's ContactList, in response order. It is read by MyAdapter
	 * and refilled on each successful load.
	 */
	private ArrayList<ConactBookInfo> dataList;
	/**
	 * Read from the "contact_id" extra and sent to GetContactBookHistoryHttp to choose the entry.
	 */
	private String ContactBookId;
	/**
	 * Starts as the "student_id" extra but is overwritten with StudentId from the response before
	 * isNotMaySun reads it.
	 */
	private String studentId = "";
	private String studentName = "";
	private String ContactBookDate = "";
	
	/**
	 * Numeric id taken from the response's "Id". The upload in getBottomView uses this value
	 * rather than the ContactBookId extra.
	 */
	private int contactBookId;
	private String contactBookDate;
	/**
	 * Parsed Content of the loaded entry, kept whole so the send button can add ParentSay to it
	 * and return every other field unchanged. It stays null until a response with contactBooks has
	 * been parsed.
	 */
	private JSONObject resultJson;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_book_history);
		
		studentId = getIntent().getStringExtra("student_id");
		studentName = getIntent().getStringExtra("student_name");
		ContactBookId = getIntent().getStringExtra("contact_id");
		ContactBookDate = getIntent().getStringExtra("date");
		
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		dateTextView = (TextView) findViewById(R.id.activity_contact_book_history_date);
		titleView = (TextView) findViewById(R.id.title_text);
		listView = (ListView) findViewById(R.id.activity_contact_book_history_listview);
		
		dataList = new ArrayList<ConactBookInfo>();
		adapter = new MyAdapter();
		
		listView.setAdapter(adapter);
		// getBottomView assigns teacher2Parent, parent2Teacher and okBtn, which the response
		// handler writes to, so it must run before getStudentData.
		listView.addFooterView(getBottomView());
		
		// TextUtils.isEmpty treats both null and "" as empty, so a missing student_name extra
		// gives just the plain title.
		if (TextUtils.isEmpty(studentName)) {
			titleView.setText("联系册");
		} else {
			titleView.setText(studentName + "-联系册");
		}
		Tools.setTextViewBold(titleView);
		
		backLayout.setVisibility(View.VISIBLE);
		
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		getStudentData();
	}
	
	private void getStudentData(){ 
		GetContactBookHistoryHttp.getContactBookHistory(ContactBookId ,new GetContactBookHistoryHttp.IHttpListener() {
			@Override
			public void success(String result) {
				try {
					JSONObject json = new JSONObject(result).optJSONObject("contactBooks");
					// A missing contactBooks object hides the ListView. That also hides the footer
					// with the reply box, because the footer belongs to the list.
					if (json == null) {
						listView.setVisibility(View.GONE);
						showToast("暂无数据");
					} else {
						// The server's date and student id replace the intent values. studentId
						// has to be set here, before isNotMaySun is called below.
						ContactBookDate = json.optString("ContactBookDate");
						studentId = json.optString("StudentId");
						dateTextView.setText("发送时间：" + ContactBookDate);
						listView.setVisibility(View.VISIBLE);
						contactBookId = json.optInt("Id");
						contactBookDate = json.optString("ContactBookDate");
						// Content is a JSON object stored as a string, so it is parsed a second
						// time. If it is missing or not an object, this throws, and the empty
						// catch leaves the rows and footer as they were, while the date and ids
						// are already updated.
						resultJson = new JSONObject(json.optString("Content"));
						JSONArray jsonArray = resultJson.optJSONArray("ContactList"); 
						teacher2Parent.setText(resultJson.optString("TeacherSay"));
						String str = resultJson.optString("ParentSay");
						// Editing is offered only when ParentSay is empty and isNotMaySun finds
						// studentId among UserData's students. A reply that is already saved, or a
						// student not in that list, shows the text read-only and hides okBtn.
						if (TextUtils.isEmpty(str) && isNotMaySun()) {
							parent2Teacher.setEnabled(true);
							okBtn.setVisibility(View.VISIBLE);
						} else {
							parent2Teacher.setText(str);
							parent2Teacher.setEnabled(false);
							okBtn.setVisibility(View.GONE);
						}
						// Clearing first means a reload replaces the rows instead of doubling
						// them.
						dataList.clear();
						// A Content without "ContactList" makes jsonArray null and adds no rows.
						for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
							ConactBookInfo info = new ConactBookInfo();
							info.Switch = jsonArray.optJSONObject(i).optInt("ContactSwitch");
							info.type = jsonArray.optJSONObject(i).optInt("ContactType");
							info.description = jsonArray.optJSONObject(i).optString("ContactContent");
							info.name = jsonArray.optJSONObject(i).optString("ContactName");
							info.star = jsonArray.optJSONObject(i).optInt("ContactRatNum");
							dataList.add(info);
						}
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
				}
			}

			@Override
			public void fail(String result) {
				showToast(result);
			}
		});

	}
	/**
	 * Returns true when a student held by UserData has a StudentId whose text equals studentId. It
	 * returns false when that list is empty or nothing matches.
	 */
	private boolean isNotMaySun() {
		boolean mayIsSun = false;
		if (!UserData.getInstance().getStudents().isEmpty()) {
			for (StudentSInfo info : UserData.getInstance().getStudents()) {
				if (String.valueOf(info.StudentId).equals(studentId)) {
					mayIsSun = true;
					break;
				}
			}
		}
		return mayIsSun;
	}
	private View getBottomView() {
		View view = LayoutInflater.from(this).inflate(R.layout.listview_bottom_contact_book_history, null);
		teacher2Parent = (TextView) view.findViewById(R.id.listview_bottom_contact_book_history_teacher2parents);
		parent2Teacher = (EditText) view.findViewById(R.id.listview_bottom_contact_book_history_parent2teacher);
		okBtn = (Button) view.findViewById(R.id.listview_bottom_contact_book_history_ok_btn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both upload callbacks dismiss this dialog.
				progressDialog.show();
				try {
					// The reply goes into the same object that was loaded, so TeacherSay,
					// ContactList and any other keys return to the server exactly as they were
					// received.
					resultJson.put("ParentSay", parent2Teacher.getText().toString());
				} catch (JSONException e) {
				}
				// contactBookId comes from the loaded response, and the body is the whole Content
				// object as a string.
				UpDataContactBookHttp.upDataContactBook(contactBookId, resultJson.toString(), new UpDataContactBookHttp.IHttpListener() {
					
					@Override
					public void success(String result) {
						progressDialog.dismiss();
						// On success the screen closes, so the updated reply is not shown here
						// again.
						finish();
					}
					
					@Override
					public void fail(String result) {
						progressDialog.dismiss();
						showToast(result);
					}
				});
				
			}
		});
		return view;
	}
	
	public class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		
		public MyAdapter() {
			mInflater = LayoutInflater.from(ContactBookHistoryActivity.this);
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

		@SuppressLint({ "ViewHolder", "InflateParams" })
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are reused through the view tag. Each field and visibility below is set on
			// every call, so a reused row never shows the previous row's data.
			if (convertView == null) {
				holder = new ViewHolder();
				
				convertView = mInflater.inflate(R.layout.listview_contact_book_history_item, null);
				holder.ratingBar = (RatingBar) convertView.findViewById(R.id.listview_contact_book_history_item_ratingbar);;
				holder.name = (TextView) convertView.findViewById(R.id.listview_contact_book_history_item_name);
				holder.grid = (TextView) convertView.findViewById(R.id.listview_contact_book_history_item_grid);
				holder.description = (TextView) convertView.findViewById(R.id.listview_contact_book_history_item_description);
				
				holder.checkBoxLayout = (LinearLayout) convertView.findViewById(R.id.listview_contact_book_history_item_checkbox_layout);
				holder.checkBox1 = (CheckBox) convertView.findViewById(R.id.listview_contact_book_history_item_check1);
				holder.checkBox2 = (CheckBox) convertView.findViewById(R.id.listview_contact_book_history_item_check2);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// star drives both the rating bar and the text from getStr. For example, a star of 3
			// gives three stars and "不错哦".
			holder.grid.setText(getStr(dataList.get(position).star));
			holder.name.setText(dataList.get(position).name);
			
			holder.ratingBar.setRating(dataList.get(position).star);
			// Type 0 shows the rating form (bar plus text) and hides the check boxes. Any other
			// type shows only the check boxes.
			if (dataList.get(position).type == 0) {
				holder.checkBoxLayout.setVisibility(View.GONE);
				holder.ratingBar.setVisibility(View.VISIBLE);
				holder.grid.setVisibility(View.VISIBLE);
			} else {
				holder.checkBoxLayout.setVisibility(View.VISIBLE);
				holder.ratingBar.setVisibility(View.GONE);
				holder.grid.setVisibility(View.GONE);
			}
			// Both boxes are set on every call, so a reused row never keeps old state. A Switch of
			// 0 checks the first box, and any other value checks the second.
			if (dataList.get(position).Switch == 0 ) {
				holder.checkBox1.setChecked(true);
				holder.checkBox2.setChecked(false);				
			} else {			
				holder.checkBox1.setChecked(false);
				holder.checkBox2.setChecked(true);				
			}
			// The description is always prefixed, so a row with no ContactContent still shows the
			// label followed by an empty string.
			holder.description.setText("补充说明：" + dataList.get(position).description);
			return convertView;
		}
		
		/**
		 * Values 0 and 1 share one text. Values above 5 or below 0 match no case and return the
		 * default "差".
		 */
		private String getStr(int temp) {
			String str = "差";
			switch (temp) {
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
		
		
		
		class ViewHolder{
			protected RatingBar ratingBar;
			
			protected TextView name;
			protected TextView grid;
			protected TextView description;
			
			protected LinearLayout checkBoxLayout;
			protected CheckBox checkBox1;
			protected CheckBox checkBox2;
		}
	}
}
