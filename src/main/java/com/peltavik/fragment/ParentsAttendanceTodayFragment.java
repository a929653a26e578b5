/*
 * Shows one student's attendance records for the day under a header that holds the student's name,
 * the date and a count. A parent with several students can switch between them. lazyLoad reads the
 * stored students, selects the first and calls loadData, which fetches records for studentId,
 * fills the header views and replaces the rows in list. onCreateView builds the header from
 * studentsList, which only lazyLoad assigns, so lazyLoad must run first and at least one student
 * must be stored. Choosing another student in the popup sets studentId and reloads.
 */
package com.peltavik.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.ImagePagerActivity;
import com.peltavik.activity.NpApplication;
import com.peltavik.activity.R;
import com.peltavik.http.util.GetStudentsAttendanceTodayHttp;
import com.peltavik.http.util.UserNoticeHttp;
import com.peltavik.lib.db.util.SaveNotificationInfo;
import com.peltavik.lib.db.util.StudentSInfo;
import com.peltavik.popupwindow.SelectStudentPopWindow;
import com.peltavik.util.GetDisplayImageOptions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParentsAttendanceTodayFragment extends BaseFragment {
	private ListView listView;
	private ArrayList<SaveNotificationInfo> list;
	private ShowAttendanceListViewAdapter adapter;
	private ArrayList<StudentSInfo> studentsList;
	/**
	 * The student whose records loadData requests; set in lazyLoad and again on each popup choice.
	 */
	private int studentId;

	/**
	 * Header views found by getTitleView and written by loadData and by the picker callback.
	 */
	private TextView dateTextView;
	private TextView numTextView;
	private TextView nameTextView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.show_attendance_today_fragment,
				container, false);
		listView = (ListView) view
				.findViewById(R.id.show_attendance_listview);
		list = new ArrayList<SaveNotificationInfo>();
		adapter = new ShowAttendanceListViewAdapter(getActivity(), list);
		listView.addHeaderView(getTitleView());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// the header view occupies position 0
				int pos = position-1;
				if(pos>=0){
					// As in the monthly list, every row tap marks the record read, and only rows
					// with a photo also open the image pager.
					UserNoticeHttp http = new UserNoticeHttp();
					http.getSysAlbum("考勤记录",
							list.get(pos).id, "read");

					if (!TextUtils.isEmpty(list.get(pos).imgUrl)) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), ImagePagerActivity.class);
						intent.putExtra("image_url", list.get(pos).imgUrl);
						getActivity().startActivity(intent);
					}
				}

			}
		});
		return view;
	}

	private View getTitleView(){
		// Inflated with a null parent because it is handed to addHeaderView rather than attached
		// here.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.show_attendance_today_fragment_listview_head,null);
		nameTextView = (TextView) view.findViewById(R.id.show_attendance_today_fragment_name);
		dateTextView = (TextView) view.findViewById(R.id.show_attendance_today_fragment_date);
		numTextView = (TextView) view.findViewById(R.id.show_attendance_today_fragment_num);
		// get(0) throws when no student is stored, so studentsList must be non-empty by now.
		StudentSInfo student = studentsList.get(0);
		// The trailing " >" marks the name as tappable; with a single student it is left off, and
		// the click listener then does nothing.
		if (studentsList.size() > 1) {
			nameTextView.setText(student.StudentName + " >");
		} else {
			nameTextView.setText(student.StudentName);
		}
		nameTextView.setOnClickListener(spinnerListener);
		return view;
	}

	private View.OnClickListener spinnerListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (studentsList.size() > 1) {
				SelectStudentPopWindow popWindow = new SelectStudentPopWindow(getActivity(), null,
						new SelectStudentPopWindow.IChooseStudentListener() {
							@Override
							public void onChooseStudent(StudentSInfo student) {
								// The picker only opens when there are several students, so the
								// suffix is always restored here.
								nameTextView.setText(student.StudentName + " >");
								studentId = student.StudentId;
								// The reload replaces the rows for the newly chosen student and
								// rewrites the header date and count from the reply.
								loadData();
							}
						});
				popWindow.showAtLocation(nameTextView, Gravity.CENTER, 0, 0);
			}
		}
	};

	protected void loadData() {
		GetStudentsAttendanceTodayHttp.getStudentsAttendance(studentId,
				new GetStudentsAttendanceTodayHttp.IGetStudentsAttendanceListener() {
					@Override
					public void success(String result) {

						JSONObject object;
						try {
							object = new JSONObject(result);
							dateTextView.setText(object.optString("AttendantDate"));
							// An AttendantCount of 3 shows as 3 followed by the count unit; a
							// missing field gives just the unit, because optString returns an
							// empty string.
							numTextView.setText(object.optString("AttendantCount")+"次");
							JSONArray array = object.optJSONArray("AttendantMessages");
							// The rows are cleared only after the JSON object has parsed. A
							// missing "AttendantMessages" array leaves the list empty.
							list.clear();
							for (int i = 0; array != null && i < array.length(); i++) {
								SaveNotificationInfo map = new SaveNotificationInfo();
								JSONObject item = array.optJSONObject(i);

								// Field names differ from the monthly endpoint: CardNo, ClssName,
								// Message and AttendantTime feed the same SaveNotificationInfo
								// fields.
								map.id					=		item.optString("Id");
								map.cardId				=		item.optString("CardNo");
								map.className			=	item.optString("ClssName");
								map.Context			=	item.optString("Message");
								map.time				=	item.optString("AttendantTime");
								map.receiveTime			=	item.optString("ReceiveTime");
								String imgUrl = item.optString("Photo");
								if(TextUtils.isEmpty(imgUrl)){
									map.imgUrl = "";
								}else{
									// Same rule as the monthly list: http: URLs pass through
									// unchanged, and other paths lose every ~ and get the fixed
									// host prefix.
									if(imgUrl.startsWith("http:")){
										map.imgUrl = imgUrl;
									}else{
										map.imgUrl = "http://attendance.example"+ imgUrl.replace("~","");
									}
								}

								list.add(map);
							}
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void fail(String result) {
						// An empty failure text is replaced by a generic retry message, so the
						// toast is never blank.
						if (TextUtils.isEmpty(result)) {
							result = "请求失败，请重试";
						}
						Context context = NpApplication.getInstance();
						// When no application instance is available, no toast is shown.
						if(context!=null){
						Toast.makeText(context, result, Toast.LENGTH_LONG).show();
						}
					}
				});

	}

	@Override
	protected void lazyLoad() {
		studentsList = StudentSInfo.readStudent();
		StudentSInfo student = studentsList.get(0);
		studentId = student.StudentId;
		loadData();
	}

	/**
	 * Row adapter that holds list by reference, so loadData's clear and add calls appear after
	 * notifyDataSetChanged.
	 */
	public class ShowAttendanceListViewAdapter extends BaseAdapter {
		private ArrayList<SaveNotificationInfo> list;
		private Context context;

		public ShowAttendanceListViewAdapter(Context context,
											 ArrayList<SaveNotificationInfo> list) {
			this.list = list;
			this.context = context;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null for every row; callers read list directly by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row view is inflated only when none is recycled, and its child views are cached in
			// a ViewHolder stored on the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.show_attendance_today_listview_item, null);
				holder.cext = (TextView) convertView
						.findViewById(R.id.show_attendance_today_listview_item_cext_text);
				holder.time = (TextView) convertView
						.findViewById(R.id.show_attendance_today_listview_item_time);
				holder.receiveText = (TextView) convertView
						.findViewById(R.id.show_attendance_today_listview_item_receive_text);
				holder.classText = (TextView) convertView
						.findViewById(R.id.show_attendance_today_listview_item_classname_text);
				holder.cardNumText = (TextView) convertView
						.findViewById(R.id.show_attendance_today_listview_item_carnum_text);
				holder.image = (ImageView) convertView
						.findViewById(R.id.show_attendance_today_listview_item_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Reset to the placeholder first, so a recycled row does not keep showing the previous
			// row's photo while the new one loads.
			holder.image.setImageResource(R.drawable.image);
			if (!TextUtils.isEmpty(list.get(position).imgUrl)) {
				// The URL is trimmed of surrounding whitespace before it is handed to ImageLoader.
				ImageLoader.getInstance().displayImage(
						list.get(position).imgUrl.trim(), holder.image,
						GetDisplayImageOptions.getOptions());
			} else {
				// Rows without a photo get a drawable that differs from the loading placeholder.
				holder.image.setImageResource(R.drawable.image1);
			}
			holder.cext.setText(list.get(position).Context);
			holder.time.setText("打卡时间：" + list.get(position).time);
			holder.receiveText.setText("接收：" + list.get(position).receiveTime);
			holder.cardNumText.setText("卡号："+ list.get(position).cardId);
			holder.classText.setText("班级："+ list.get(position).className);
			return convertView;
		}

		/**
		 * Holds the six child views looked up once per inflated row.
		 */
		class ViewHolder {
			private TextView cext;
			private TextView time;
			private TextView receiveText;
			private TextView classText;
			private TextView cardNumText;
			private ImageView image;
		}
	}
}
