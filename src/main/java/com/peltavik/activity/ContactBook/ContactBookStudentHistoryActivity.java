/*
 * Lists the dates of past contact book records for one student and opens a chosen record. The
 * student id and name come from the launching intent. getHistory fetches the records into
 * dataList, and MyAdapter shows each date in the grid. Tapping a cell forwards the student, the
 * record Id and its date to ContactBookHistoryActivity.
 */
package com.peltavik.activity.ContactBook;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.http.util.GetConactbookHistoryHttp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 某一个学生的历史记录页面
 */
public class ContactBookStudentHistoryActivity extends BaseActivity {

	private RelativeLayout backLayout; //返回按钮
	private TextView titleView; //标题textview
	private GridView gridView; //gridview
	private MyAdapter adapter;
	private String studentId;
	private String studentName;
	/**
	 * One entry per past record, in the order the server returned them; positions match grid
	 * cells.
	 */
	private ArrayList<ContactBookMap> dataList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_book_student_history);
		studentName = getIntent().getStringExtra("student_name");
		// ContactBookMyChildActivity sends both extras; when one is absent, getStringExtra yields
		// null and that null is passed on to the next screen.
		studentId = getIntent().getStringExtra("student_id");
		backLayout = (RelativeLayout)findViewById(R.id.title_exit_layout);
		titleView = (TextView)findViewById(R.id.title_text);
		gridView = (GridView)findViewById(R.id.activity_contact_book_student_history_gridview);
		titleView.setText("历史记录");
		dataList = new ArrayList<ContactBookMap>();
		adapter = new MyAdapter();
		gridView.setAdapter(adapter);
		backLayout.setVisibility(View.VISIBLE);
		
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ContactBookStudentHistoryActivity.this.onBackPressed();
			}
		});
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("student_id", studentId);
				intent.putExtra("student_name", studentName);
				// Id is kept as a string, so this extra is a String even when the server sends a
				// number.
				intent.putExtra("contact_id", dataList.get(position).Id);
				intent.putExtra("date", dataList.get(position).ContactBookDate);
				goOtherActivity(ContactBookHistoryActivity.class, intent);
			}
		});
		getHistory();
	}
	
	/**
	 * 获取历史记录
	 */
	private void getHistory(){
		progressDialog.show();
		GetConactbookHistoryHttp.getConactbookHistory(studentId, new GetConactbookHistoryHttp.IHttpListener() {
			@Override
			public void success(String result) {
				progressDialog.dismiss();
				JSONArray array;
				try {
					// Clearing first means a response without ContactBookes leaves an empty grid.
					// Note that array is then null, so the loop checks for it before reading
					// its length.
					dataList.clear();
					array = new JSONObject(result).optJSONArray("ContactBookes");
					for(int i = 0; array != null && i < array.length(); i++){
						ContactBookMap contactBookMap = new ContactBookMap();
						// optString renders a numeric Id as text, for example 42 becomes "42", and
						// a missing one as an empty string.
						contactBookMap.Id = array.optJSONObject(i).optString("Id");
						contactBookMap.ContactBookDate = array.optJSONObject(i).optString("ContactBookDate");
						dataList.add(contactBookMap);
					}
				} catch (JSONException e) {

				}

				// Called outside the try, so the grid refreshes even after a parse failure;
				// because the list is cleared first, a body that is not JSON leaves the grid
				// empty.
				adapter.notifyDataSetChanged();
			}

			@Override
			public void fail(String result) {
				progressDialog.dismiss();
				showToast(result);
			}
		});
	}
	
	public class MyAdapter extends BaseAdapter{
		private LayoutInflater mInflater = LayoutInflater.from(ContactBookStudentHistoryActivity.this.getApplicationContext());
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
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.listview_contact_book_student_history_item, null);
				holder.time = (TextView)convertView.findViewById(R.id.listview_contact_book_student_history_item_date);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Each cell shows only the date string exactly as the server sent it.
			holder.time.setText(dataList.get(position).ContactBookDate);
			return convertView;
		}
		
		class ViewHolder{
			protected TextView time;
		}
	}

	/**
	 * Minimal per-record holder: the Id to open and the date shown in the grid.
	 */
	public class ContactBookMap{
		public String Id;
		public String ContactBookDate;
	}
}
