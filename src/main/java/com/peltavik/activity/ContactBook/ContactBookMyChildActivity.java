/*
 * Shows the current contact book entry for one of the user's children and lets a parent add a
 * one-time reply. onCreate picks the first student from UserData and builds the list with a
 * footer. The footer holds the teacher's remark, the parent's reply field and a save button; then
 * onCreate calls getStudentData. The fetched record's parsed Content object is kept in resultJson,
 * and saving writes the reply into it and posts the whole object back under contactBookId. Tapping
 * the title lets a parent with several children switch student and reload, and the top-right
 * action opens the history screen for the current student.
 */
package com.peltavik.activity.ContactBook;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.http.util.GetContactBookHttp;
import com.peltavik.http.util.UpDataContactBookHttp;
import com.peltavik.lib.db.util.ConactBookInfo;
import com.peltavik.lib.db.util.RongYunNotificationInfo;
import com.peltavik.lib.db.util.StudentSInfo;
import com.peltavik.popupwindow.SelectStudentPopWindow;
import com.peltavik.util.Tools;
import com.peltavik.util.UserData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactBookMyChildActivity extends BaseActivity {
	private RelativeLayout backLayout; //返回按钮
	private TextView titleView; //标题textview
	private ListView listView; //listView
	private MyAdapter adapter;
	private TextView teacher2Parent; //老师对家长
	private EditText parent2Teacher; //家长对老师
	private Button okBtn; //保存按钮
	/**
	 * Rows of the current record, refilled on each load and read by MyAdapter by position.
	 */
	private ArrayList<ConactBookInfo> dataList;
	private TextView nextTextView; //更多TextView
	private RelativeLayout nextLayout; //更多layout
	private String studentId = "";
	private String studentName = "";
	/**
	 * Id and date of the record last loaded; contactBookId is the key used when the reply is
	 * saved.
	 */
	private int contactBookId;
	private String contactBookDate;
	/**
	 * Parsed Content of the current record, kept so a save posts back every field the server sent
	 * with only ParentSay replaced.
	 */
	private JSONObject resultJson;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_book_my_child);
		//消灭联系册tag
		RongYunNotificationInfo.deleteType("联系册");
		// Assumes UserData holds at least one student; the first is shown until another is chosen
		// from the title.
		studentId = UserData.getInstance().getStudents().get(0).StudentId+"";
		studentName = UserData.getInstance().getStudents().get(0).StudentName;
		backLayout = (RelativeLayout)findViewById(R.id.title_exit_layout);
		titleView = (TextView)findViewById(R.id.title_text);
		listView = (ListView)findViewById(R.id.activity_contact_book_my_child_listview);	
		dataList = new ArrayList<ConactBookInfo>();
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		// getBottomView assigns teacher2Parent, parent2Teacher and okBtn, so it must run before
		// getStudentData, whose success handler writes to them.
		listView.addFooterView(getBottomView());
		
		titleView.setText(studentName+"-联系册");
		Tools.setTextViewBold(titleView);
		nextTextView = (TextView)findViewById(R.id.title_next_text);
		nextLayout = (RelativeLayout)findViewById(R.id.title_next_layout);
		((ImageView)findViewById(R.id.title_next_image)).setVisibility(View.GONE);
		nextTextView.setText("历史记录");
		nextLayout.setVisibility(View.VISIBLE);
		nextTextView.setVisibility(View.VISIBLE);
		backLayout.setVisibility(View.VISIBLE);
		
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ContactBookMyChildActivity.this.onBackPressed();
			}
		});
		
		// Passes the student selected at tap time, so the history matches whichever child is named
		// in the title.
		nextLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("student_id", studentId);
				intent.putExtra("student_name", studentName);
				goOtherActivity(ContactBookStudentHistoryActivity.class, intent);
			}
		});
		
		titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chooser opens only when the student count is not exactly one; with a single
				// child, tapping the title does nothing.
				if(UserData.getInstance().getStudents().size()!=1){
					SelectStudentPopWindow popWindow = new SelectStudentPopWindow(ContactBookMyChildActivity.this,
							"选择要查看的孩子", new SelectStudentPopWindow.IChooseStudentListener() {
						@Override
						public void onChooseStudent(StudentSInfo student) {
							studentId = student.StudentId + "";
							studentName = student.StudentName;
							titleView.setText(studentName+"-联系册");
							// Reloads for the new studentId; the previous rows are replaced in the
							// success handler.
							getStudentData();
						}
					});
					
					popWindow.showAtLocation(titleView, Gravity.CENTER, 0, 0);
				}
			}
		});
		
		getStudentData();
	}

	/**
	 * 获取联系册数据
	 */
	private void getStudentData(){
		// The dialog is dismissed in both success and fail, so each request shows it once.
		progressDialog.show();
		GetContactBookHttp.getContactBook(studentId, new GetContactBookHttp.IHttpListener() {
			@Override
			public void success(String result) {
				progressDialog.dismiss();
				try {
					JSONObject subjson = new JSONObject(result);
					JSONObject json = subjson.optJSONObject("contactBooks");
					// A response without a contactBooks object hides the list, footer included,
					// and leaves contactBookId, contactBookDate and resultJson as they were.
					if(json==null){
						listView.setVisibility(View.GONE);
						showToast("暂无数据");
					}else{
						listView.setVisibility(View.VISIBLE);
						contactBookId = json.optInt("Id");
						contactBookDate = json.optString("ContactBookDate");
						// Content arrives as a string holding JSON, so it is parsed a second time;
						// a malformed string throws into the empty catch and stops the update at
						// this step.
						resultJson = new JSONObject(json.optString("Content"));
						JSONArray jsonArray = resultJson.optJSONArray("ContactList");
						teacher2Parent.setText(resultJson.optString("TeacherSay"));
						String parentStr = resultJson.optString("ParentSay");
						// An empty ParentSay means the parent has not replied yet, so the field is
						// editable and the save button shown; once a reply exists it is displayed
						// read-only with the button hidden.
						if(TextUtils.isEmpty(parentStr)){
							parent2Teacher.setText("");
							parent2Teacher.setEnabled(true);
							okBtn.setVisibility(View.VISIBLE);
						}else {
							parent2Teacher.setText(resultJson.optString("ParentSay"));
							parent2Teacher.setEnabled(false);
							okBtn.setVisibility(View.GONE);
						}
						dataList.clear();
						// If ContactList is absent, jsonArray is null, and the loop adds no rows.
						for(int i=0; jsonArray != null && i < jsonArray.length(); i++){
							ConactBookInfo info = new ConactBookInfo();
							// Each row is read with opt calls, so a missing key becomes 0 or an
							// empty string rather than throwing.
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
				progressDialog.dismiss();
				showToast(result);
			}
		});
	}
	
	/**
	 * 为listview添加底部
	 * @return 底部view
	 */
	private View getBottomView(){ 
		// Inflated with a null parent, so the footer's layout params come from the ListView when
		// it is added.
		View view = LayoutInflater.from(this).inflate(R.layout.listview_bottom_contact_book_my_child, null);
		teacher2Parent = (TextView)view.findViewById(R.id.listview_bottom_contact_book_my_child_teacher2parents);
		parent2Teacher = (EditText)view.findViewById(R.id.listview_bottom_contact_book_my_child_parent2teacher);
		okBtn = (Button)view.findViewById(R.id.listview_bottom_contact_book_my_child_ok_btn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Overwrites only ParentSay in the stored content; every other field from the
					// server is sent back unchanged.
					resultJson.put("ParentSay", parent2Teacher.getText().toString());
				}catch (JSONException e){}
				UpDataContactBookHttp.upDataContactBook(contactBookId, resultJson.toString(), new UpDataContactBookHttp.IHttpListener() {
					@Override
					public void success(String result) {
						// A successful save closes the screen; on failure it stays open with the
						// typed reply intact.
						finish();
					}

					@Override
					public void fail(String result) {
						showToast(result);
					}
				});
			}
		});

		return view;
	}

	/**
	 * Binds dataList rows to item views, reusing convert views through ViewHolder tags.
	 */
	public class MyAdapter extends BaseAdapter{
		private LayoutInflater mInflater = LayoutInflater.from(ContactBookMyChildActivity.this);
		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null for every position; rows are read directly from dataList instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@SuppressLint({ "ViewHolder", "InflateParams" }) @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.listview_contact_book_my_child_item, null);
				holder.ratingBar = (RatingBar)convertView.findViewById(R.id.listview_contact_book_my_child_item_ratingbar);
				holder.name = (TextView)convertView.findViewById(R.id.listview_contact_book_my_child_item_name);
				holder.grid = (TextView)convertView.findViewById(R.id.listview_contact_book_my_child_item_grid);
				holder.description = (TextView)convertView.findViewById(R.id.listview_contact_book_my_child_item_description);
				holder.checkBoxLayout = (LinearLayout)convertView.findViewById(R.id.listview_contact_book_my_child_item_checkbox_layout);
				holder.checkBox1 = (CheckBox)convertView.findViewById(R.id.listview_contact_book_my_child_item_check1);
				holder.checkBox2 = (CheckBox)convertView.findViewById(R.id.listview_contact_book_my_child_item_check2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(dataList.get(position).name);
			holder.ratingBar.setRating(dataList.get(position).star);
			holder.grid.setText(getStr(dataList.get(position).star));
			// Type 0 rows are star ratings showing the RatingBar and its text label; any other
			// type shows the two-checkbox layout instead.
			if(dataList.get(position).type==0){
				holder.checkBoxLayout.setVisibility(View.GONE);
				holder.ratingBar.setVisibility(View.VISIBLE);
				holder.grid.setVisibility(View.VISIBLE);
			}else{
				holder.checkBoxLayout.setVisibility(View.VISIBLE);
				holder.ratingBar.setVisibility(View.GONE);
				holder.grid.setVisibility(View.GONE);
			}
			// Switch selects which checkbox is ticked: 0 ticks the first, any other value the
			// second; both are set every time so a recycled view keeps no stale state.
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
		 * 根据星级获取对应的字符串
		 * @param star 星级
		 * @return 对应的字符串
		 */
		private String getStr(int star){
			String str = "差";
			switch (star) {
				case 0:
					str = "一般";
					break;
				case 1:
					str = "一般";
					break;
				case 2:
					str = "一般";
					break;
				case 3:
					str = "好";
					break;
				case 4:
					str = "很好";
					break;
				case 5:
					str = "非常好";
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
