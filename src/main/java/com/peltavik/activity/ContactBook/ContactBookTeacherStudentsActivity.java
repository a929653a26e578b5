/*
 * Lists a teacher's class students in two grids, split by each record's Status: status 1 goes to
 * yesStudentList and every other value goes to noStudentList. Each grid has its own MyAdapter,
 * which holds a reference to one of the two lists, so getStudents can refill the lists in place
 * and then notify both adapters. Students are fetched in onResume, so the grids reload each time
 * the screen comes back into view. A tap in the "no" grid opens EditContactBookActivity, and a tap
 * in the "yes" grid opens ContactBookActivity.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.factory.headImg.HeadimgFactory;
import com.peltavik.http.util.GetClassStudentsHttp;
import com.peltavik.lib.db.util.RongYunNotificationInfo;
import com.peltavik.util.ImageView.XCRoundImageView;
import com.peltavik.util.MyGridView;
import com.peltavik.util.UserData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactBookTeacherStudentsActivity extends BaseActivity {

	private String classId = "";
	private String className = "";
	private RelativeLayout backLayout = null;
	private TextView titleView = null;
	private MyGridView noGridView = null;
	private MyGridView yesGridView = null;
	private ArrayList<StudentsMap> noStudentList = null;
	private ArrayList<StudentsMap> yesStudentList = null;
	private MyAdapter yesAdapter = null;
	private MyAdapter noAdapter = null;
	private RelativeLayout nextLayout = null;
	private TextView nextTextView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_book_teacher_students);
		// Called on every creation with the same type label that the title uses.
		RongYunNotificationInfo.deleteType("联系册");
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		titleView = (TextView) findViewById(R.id.title_text);
		nextTextView = (TextView)findViewById(R.id.title_next_text);
		ImageView nextImg = (ImageView)findViewById(R.id.title_next_image);
		noGridView = (MyGridView) findViewById(R.id.activity_contact_book_teacher_students_no_gridview);
		yesGridView = (MyGridView) findViewById(R.id.activity_contact_book_teacher_students_yes_gridview);
		classId = getIntent().getStringExtra("class_id");
		className = getIntent().getStringExtra("class_name");
		// A null or empty extra falls back to the logged-in teacher's class, and appending ""
		// turns the numeric id into a string.
		if (TextUtils.isEmpty(classId)){
			classId = UserData.getInstance().getUserInfo().TeacherClassId + "";
		}
		if (TextUtils.isEmpty(className)){
			className = UserData.getInstance().getUserInfo().TeacherClassName;
		}
		noStudentList = new ArrayList<StudentsMap>();
		yesStudentList = new ArrayList<StudentsMap>();
		// The constructor keeps the list reference rather than a copy, so the clear and add calls
		// in getStudents reach these adapters.
		yesAdapter = new MyAdapter(yesStudentList);
		noAdapter = new MyAdapter(noStudentList);
		noGridView.setAdapter(noAdapter);
		yesGridView.setAdapter(yesAdapter);
		titleView.setText(className + "-联系册");
		nextImg.setVisibility(View.GONE);
		nextTextView.setVisibility(View.VISIBLE);
		nextTextView.setText("我的孩子");
		backLayout.setVisibility(View.VISIBLE);
		if(UserData.getInstance().getStudents().isEmpty()) {
			nextLayout.setVisibility(View.GONE);
		}else{
			nextLayout.setVisibility(View.VISIBLE);
		}
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		nextLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				goOtherActivity(ContactBookMyChildActivity.class);
			}
		});
		noGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The position indexes noStudentList because noAdapter's count is that list's
				// size.
				intent.putExtra("student_name", noStudentList.get(position).name);
				intent.putExtra("student_id", noStudentList.get(position).studentId);
				goOtherActivity(EditContactBookActivity.class, intent);
			}
		});
		yesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The position indexes yesStudentList, so every record opened from here has Status
				// 1.
				intent.putExtra("student_name", yesStudentList.get(position).name);
				intent.putExtra("student_id", yesStudentList.get(position).studentId);
				goOtherActivity(ContactBookActivity.class, intent);
			}
		});
	}

	/**
	 * This is the first fetch as well as every later one, because onCreate does not call
	 * getStudents.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getStudents();
	}
	private void getStudents(){
		GetClassStudentsHttp.getClassStudents(classId, "", new GetClassStudentsHttp.IHttpListener() {
			@Override
			public void success(String result) {
				try {
					// Both lists are cleared before parsing, so a malformed body leaves both grids
					// empty. An absent "studentConactBookList" key throws a JSONException and
					// also leaves both grids empty.
					yesStudentList.clear();
					noStudentList.clear();
					JSONObject object = new JSONObject(result);
					JSONArray array = object.getJSONArray("studentConactBookList");
					for (int i = 0; i < array.length(); i++) {
						StudentsMap item = new StudentsMap();
						item.studentId = array.optJSONObject(i).optString("StudentId");
						item.name = array.optJSONObject(i).optString("StudentName");
						item.status = array.optJSONObject(i).optInt("Status");
						item.teacherReaderTime = array.optJSONObject(i).optString("TeacherReadTime");
						// Sex 2 and Sex 1 map to the two labels, and any other value, including a
						// missing key that optInt reads as 0, gives an empty string.
						int sex = array.optJSONObject(i).optInt("Sex");
						if(sex == 2){
							item.sex = "男";
						}else if(sex == 1){
							item.sex = "女";
						}else{
							item.sex = "";
						}
						// The sex label and the raw StudentHeadimg value go to the "student" head
						// image factory. Its result is stored as is, and getView loads it without
						// further URL conversion.
						item.headImg =  HeadimgFactory.getHeadImg("student").getHeadImg(item.sex, array.optJSONObject(i).optString("StudentHeadimg"));
						// For example, records with Status 1, 0 and 2 put the first in the yes
						// grid and the other two in the no grid.
						if(item.status == 1) {
							yesStudentList.add(item);
						}else{
							noStudentList.add(item);
						}
					}
				} catch (JSONException e) {

				}
				// Both adapters are notified outside the try block, so both grids redraw after a
				// parse failure as well.
				yesAdapter.notifyDataSetChanged();
				noAdapter.notifyDataSetChanged();
			}
			@Override
			public void fail(String result) {
				showToast(result);
			}
		});
	}
	/**
	 * One class serves both grids, and each instance reads only the list passed to its
	 * constructor.
	 */
	public class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;
		private ArrayList<StudentsMap> studentList = null;

		public MyAdapter(ArrayList<StudentsMap> list){
			this.studentList = list;
			mInflater = LayoutInflater.from(ContactBookTeacherStudentsActivity.this);
		}

		@Override
		public int getCount() {
			return studentList.size();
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
			// A recycled cell keeps its old contents, so every child view is set again for each
			// position.
			final ViewHolder holder;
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
			// The image is loaded with the image loader's default options, unlike the students
			// grid activity.
			ImageLoader.getInstance().displayImage(studentList.get(position).headImg, holder.head);
			holder.name.setText(studentList.get(position).name);
			// The red marker needs Status 1 and an empty read time. optString returns "" for a
			// missing TeacherReadTime, so a missing value also shows the marker. Since the no grid
			// only holds records whose Status is not 1, its marker is always hidden.
			if(studentList.get(position).status == 1 && TextUtils.isEmpty(studentList.get(position).teacherReaderTime)){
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

	/**
	 * teacherReaderTime holds the server's TeacherReadTime field, and sex holds the label derived
	 * from Sex rather than the raw number.
	 */
	public class StudentsMap {
		public String headImg;
		public String studentId;
		public String name;
		public int status;
		public String teacherReaderTime;
		public String sex;
	}
}
