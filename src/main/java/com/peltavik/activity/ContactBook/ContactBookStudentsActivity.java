/*
 * Shows the students of one class in a grid and opens a student's contact book when one is tapped.
 * onCreate takes the class id and name from the intent, falling back to the logged-in teacher's
 * own class. It binds an empty list to MyAdapter and then calls getStudents, whose callback
 * refills that shared list and notifies the adapter. A tap opens EditContactBookActivity when the
 * class is the teacher's own class, and ContactBookActivity otherwise.
 */
package com.peltavik.activity.ContactBook;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.http.util.GetClassStudentsHttp;
import com.peltavik.util.GetDisplayImageOptions;
import com.peltavik.util.ImageView.XCRoundImageView;
import com.peltavik.util.Tools;
import com.peltavik.util.UserData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactBookStudentsActivity extends BaseActivity {

	private String classId = "";
	private String className = "";
	private RelativeLayout backLayout = null;
	private TextView titleView = null;
	private GridView gridView = null;
	private ArrayList<StudentsMap> studentList = null;
	private MyAdapter adapter = null;
	private RelativeLayout nextLayout = null;
	private TextView nextTextView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_book_students);
		classId = getIntent().getStringExtra("class_id");
		className = getIntent().getStringExtra("class_name");
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleView = (TextView) findViewById(R.id.title_text);
		gridView = (GridView) findViewById(R.id.activity_contact_book_students_gridview);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		nextTextView = (TextView) findViewById(R.id.title_next_text);
		ImageView nextImg = (ImageView)findViewById(R.id.title_next_image);
		// TextUtils.isEmpty treats null as empty, so a missing extra also falls back. Appending ""
		// turns the numeric id into a string, which lets the click handler compare it with equals.
		if (TextUtils.isEmpty(classId)){
			classId = UserData.getInstance().getUserInfo().TeacherClassId + "";
		}
		if (TextUtils.isEmpty(className)){
			className = UserData.getInstance().getUserInfo().TeacherClassName;
		}
		nextImg.setVisibility(View.GONE);
		nextTextView.setVisibility(View.VISIBLE);
		nextTextView.setText("我的孩子");
		// The header action that leads to the user's own children is shown only when UserData
		// holds at least one student.
		if(UserData.getInstance().getStudents().isEmpty()) {
			nextLayout.setVisibility(View.GONE);
		}else{
			nextLayout.setVisibility(View.VISIBLE);
		}
		// The list must exist before setAdapter, because the grid may call getCount, which reads
		// studentList, as soon as it lays out.
		studentList = new ArrayList<StudentsMap>();
		adapter = new MyAdapter();
		gridView.setAdapter(adapter);
		titleView.setText(className + "-联系册");
		Tools.setTextViewBold(titleView);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// Indexing studentList by position works because getCount returns
				// studentList.size(), so grid positions match list indices.
				intent.putExtra("student_name", studentList.get(position).name);
				intent.putExtra("student_id", studentList.get(position).studentId);
				// The two ids are compared as strings. For example, TeacherClassId 12 with classId
				// "12" opens the edit screen, while classId "15" opens the other screen.
				if(String.valueOf(UserData.getInstance().getUserInfo().TeacherClassId).equals(classId)) {
					goOtherActivity(EditContactBookActivity.class, intent);
				}else{
					goOtherActivity(ContactBookActivity.class, intent);
				}
			}
		});
		nextLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				goOtherActivity(ContactBookMyChildActivity.class);
			}
		});
		getStudents();
	}

	/**
	 * Called only from onCreate, so the grid does not refresh when the user returns to this
	 * screen.
	 */
	private void getStudents(){
		GetClassStudentsHttp.getClassStudents(classId, "", new GetClassStudentsHttp.IHttpListener() {
			@Override
			public void success(String result) {
				try {
					// Clearing first keeps a repeated response from duplicating entries. If the
					// body is not JSON, the grid ends up empty.
					studentList.clear();
					JSONObject object = new JSONObject(result);
					// optJSONArray returns null when the key is absent, and the loop then adds
					// nothing.
					JSONArray array = object.optJSONArray("studentConactBookList");
					for (int i = 0; array != null && i < array.length(); i++) {
						StudentsMap item = new StudentsMap();
						item.headImg = array.optJSONObject(i).optString("StudentHeadimg");
						item.studentId = array.optJSONObject(i).optString("StudentId");
						item.name = array.optJSONObject(i).optString("StudentName");
						// A missing Status becomes 0 through optInt, and getView then hides the
						// red marker.
						item.status = array.optJSONObject(i).optInt("Status");
						studentList.add(item);
					}
				} catch (JSONException e) {

				}
				// This runs outside the try block, so the grid redraws even when parsing stops
				// early.
				adapter.notifyDataSetChanged();
			}
			@Override
			public void fail(String result) {
				// A failure only shows the message and leaves the current list as it is.
				showToast(result);
			}
		});
	}

	/**
	 * The adapter reads the activity's studentList directly, so any change to that list shows up
	 * after notifyDataSetChanged.
	 */
	public class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater = LayoutInflater.from(ContactBookStudentsActivity.this);

		@Override
		public int getCount() {
			return studentList.size();
		}

		@Override
		public Object getItem(int position) {
			// The click handler reads studentList itself and never calls getItem, so returning
			// null here has no effect on it.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint({ "ViewHolder", "InflateParams" })
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// A new cell is inflated only when none is recycled, and its child views are cached in
			// the tag. A recycled cell keeps its old contents, so the image, the name and both
			// branches of the marker are set again below.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.gridview_contact_book_students_item, null);
				holder.head = (XCRoundImageView) convertView.findViewById(R.id.gridview_contact_book_students_item_head);
				holder.name = (TextView) convertView.findViewById(R.id.gridview_contact_book_students_item_name);
				holder.redImg = (ImageView) convertView.findViewById(R.id.gridview_contact_book_students_item_red);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The stored head image path goes through Tools.getImageUrl1 before it is loaded with
			// the shared display options.
			ImageLoader.getInstance().displayImage(Tools.getImageUrl1(studentList.get(position).headImg), holder.head, GetDisplayImageOptions.getOptions());
			holder.name.setText(studentList.get(position).name);
			if(studentList.get(position).status == 1){
				holder.redImg.setVisibility(View.VISIBLE);
			}else{
				holder.redImg.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {
			protected XCRoundImageView head;
			protected TextView name;
			protected ImageView redImg;
		}
	};

	public class StudentsMap {
		public String headImg;
		public String studentId;
		public String name;
		public int status;
	}

}
