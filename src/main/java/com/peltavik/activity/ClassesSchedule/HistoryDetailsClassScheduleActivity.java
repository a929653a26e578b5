/*
 * Shows one week of a class timetable from the history. onCreate reads the schedule id and date
 * from the launching Intent and binds a Monday-to-Sunday grid of day rows, each row holding a
 * weekday label, a morning text and an afternoon text. It also fills in the week's start and end
 * dates. On each onResume, getClassSchedule fetches the schedule by classScheduleId. On success it
 * fills the morning and afternoon texts from the Syllabuseses JSON object and loads the
 * comma-separated image URLs into imgList, the list behind the grid adapter. Views must be bound
 * in onCreate before onResume runs, because the callback writes straight into them.
 */
package com.peltavik.activity.ClassesSchedule;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseFragmentActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.ClassScheduleGridViewAdapter;
import com.peltavik.http.util.GetClassScheduleHistoryDetailsHttp;
import com.peltavik.util.GalleryGridView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryDetailsClassScheduleActivity extends BaseFragmentActivity {
	private String classId;
	private String className;
	private String classScheduleId;
	/**
	 * Date string expected in yyyy-MM-dd form; setDataTime parses it to find the Monday-to-Sunday
	 * week it falls in.
	 */
	private String classScheduleTime;
	
	private RelativeLayout backLayout;
	private LinearLayout scheduleLayout;
	private TextView titleTextView;
	private TextView startTextView;
	private TextView endTextView;
	private View mondayView;
	private View tuesdayView;
	private View wednesdayView;
	private View thursdayView;
	private View fridayView;
	private View saturdayView;
	private View sundayView;
	private LinearLayout imgLayout;
	private GalleryGridView gridView;
	
	private TextView mondayViewWeek;
	private TextView tuesdayViewWeek;
	private TextView wednesdayViewWeek;
	private TextView thursdayViewWeek;
	private TextView fridayViewWeek;
	private TextView saturdayViewWeek;
	private TextView sundayViewWeek;
	
	private TextView mondayViewMoroming;
	private TextView tuesdayViewMoroming;
	private TextView wednesdayViewMoroming;
	private TextView thursdayViewMoroming;
	private TextView fridayViewMoroming;
	private TextView saturdayViewMoroming;
	private TextView sundayViewMoroming;
	
	private TextView mondayViewAfternoon;
	private TextView tuesdayViewAfternoon;
	private TextView wednesdayViewAfternoon;
	private TextView thursdayViewAfternoon;
	private TextView fridayViewAfternoon;
	private TextView saturdayViewAfternoon;
	private TextView sundayViewAfternoon;

	/**
	 * Image URLs shown in gridView; the adapter is built on this same list, so it is cleared and
	 * refilled in place and followed by notifyDataSetChanged.
	 */
	private ArrayList<String> imgList;
	private ClassScheduleGridViewAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_details_class_schedule);
		
		classId = getIntent().getStringExtra("class_id");
		className = getIntent().getStringExtra("class_name");
		classScheduleId = getIntent().getStringExtra("class_schedule_id");
		classScheduleTime = getIntent().getStringExtra("class_schedule_time");
		
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		scheduleLayout = (LinearLayout) findViewById(R.id.activity_history_details_class_schedule_layout);
		titleTextView = (TextView) findViewById(R.id.title_text);
		startTextView = (TextView) findViewById(R.id.activity_history_details_class_schedule_start);
		endTextView = (TextView) findViewById(R.id.activity_history_details_class_schedule_end);
		mondayView = findViewById(R.id.activity_history_details_class_schedule_monday);
		tuesdayView = findViewById(R.id.activity_history_details_class_schedule_tuesday);
		wednesdayView = findViewById(R.id.activity_history_details_class_schedule_wednesday);
		thursdayView = findViewById(R.id.activity_history_details_class_schedule_thursday);
		fridayView = findViewById(R.id.activity_history_details_class_schedule_friday);
		saturdayView = findViewById(R.id.activity_history_details_class_schedule_saturday);
		sundayView = findViewById(R.id.activity_history_details_class_schedule_sunday);
		imgLayout = (LinearLayout) findViewById(R.id.activity_history_details_class_schedule_img_layout);
		gridView = (GalleryGridView) findViewById(R.id.activity_history_details_class_schedule_gridview);
		
		// Each weekday view is an included row that reuses the same three child ids (week label,
		// morning, afternoon), so each lookup must go through that row's view and not the
		// activity.
		mondayViewWeek = (TextView) mondayView.findViewById(R.id.view_class_schedule_week);
		tuesdayViewWeek = (TextView) tuesdayView.findViewById(R.id.view_class_schedule_week);
		wednesdayViewWeek = (TextView) wednesdayView.findViewById(R.id.view_class_schedule_week);
		thursdayViewWeek = (TextView) thursdayView.findViewById(R.id.view_class_schedule_week);
		fridayViewWeek = (TextView) fridayView.findViewById(R.id.view_class_schedule_week);
		saturdayViewWeek = (TextView) saturdayView.findViewById(R.id.view_class_schedule_week);
		sundayViewWeek = (TextView) sundayView.findViewById(R.id.view_class_schedule_week);
		
		mondayViewWeek.setText("周一");
		tuesdayViewWeek.setText("周二");
		wednesdayViewWeek.setText("周三");
		thursdayViewWeek.setText("周四");
		fridayViewWeek.setText("周五");
		saturdayViewWeek.setText("周六");
		sundayViewWeek.setText("周日");
		
		mondayViewMoroming = (TextView) mondayView.findViewById(R.id.view_class_schedule_moroming);
		tuesdayViewMoroming = (TextView) tuesdayView.findViewById(R.id.view_class_schedule_moroming);
		wednesdayViewMoroming = (TextView) wednesdayView.findViewById(R.id.view_class_schedule_moroming);
		thursdayViewMoroming = (TextView) thursdayView.findViewById(R.id.view_class_schedule_moroming);
		fridayViewMoroming = (TextView) fridayView.findViewById(R.id.view_class_schedule_moroming);
		saturdayViewMoroming = (TextView) saturdayView.findViewById(R.id.view_class_schedule_moroming);
		sundayViewMoroming = (TextView) sundayView.findViewById(R.id.view_class_schedule_moroming);
		
		mondayViewAfternoon = (TextView) mondayView.findViewById(R.id.view_class_schedule_afternoon);
		tuesdayViewAfternoon = (TextView) tuesdayView.findViewById(R.id.view_class_schedule_afternoon);
		wednesdayViewAfternoon = (TextView) wednesdayView.findViewById(R.id.view_class_schedule_afternoon);
		thursdayViewAfternoon = (TextView) thursdayView.findViewById(R.id.view_class_schedule_afternoon);
		fridayViewAfternoon = (TextView) fridayView.findViewById(R.id.view_class_schedule_afternoon);
		saturdayViewAfternoon = (TextView) saturdayView.findViewById(R.id.view_class_schedule_afternoon);
		sundayViewAfternoon = (TextView) sundayView.findViewById(R.id.view_class_schedule_afternoon);
		
		imgList = new ArrayList<String>();
		adapter = new ClassScheduleGridViewAdapter(HistoryDetailsClassScheduleActivity.this, imgList);
		gridView.setAdapter(adapter);
		
		// Runs here and not on resume because the week range depends only on the Intent extra.
		setDataTime();
		
		titleTextView.setText("课程表");
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HistoryDetailsClassScheduleActivity.this.onBackPressed();
			}
		});
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Refetches on every resume, so returning to this screen reloads the timetable and images.
		getClassSchedule();
	}
	
	private void getClassSchedule(){
		// progressDialog comes from the base activity; both callbacks dismiss it before doing
		// anything else.
		progressDialog.show();
		GetClassScheduleHistoryDetailsHttp.getClassScheduleHistoryDetails(classScheduleId, new GetClassScheduleHistoryDetailsHttp.IHttpListener() {
			
			@Override
			public void success(String result) {
				progressDialog.dismiss();

				// Cleared before parsing so that repeated resumes do not append the same URLs a
				// second time.
				imgList.clear();
				try {
					// optJSONObject returns null when Syllabuseses is missing or not an object; in
					// that case none of the views below are touched.
					JSONObject json = new JSONObject(result).optJSONObject("Syllabuseses");
					if(json != null){
						// optBoolean yields false when IsEmpty is absent, so a response without
						// the flag shows the timetable.
						boolean isEmpty = json.optBoolean("IsEmpty");
						String ImageUrl = json.optString("ImageUrl");
						if(isEmpty){
							scheduleLayout.setVisibility(View.GONE);
						}else{
							scheduleLayout.setVisibility(View.VISIBLE);
							
							// optString returns an empty string for a missing key, so an absent
							// slot clears its text rather than keeping the previous one.
							String aa = json.optString("MondayAM");

							mondayViewMoroming.setText(aa);
							mondayViewAfternoon.setText(json.optString("MondayPM"));
							
							tuesdayViewMoroming.setText(json.optString("TuesdayAM"));
							tuesdayViewAfternoon.setText(json.optString("TuesdayPM"));
							
							wednesdayViewMoroming.setText(json.optString("WednesdayAM"));
							wednesdayViewAfternoon.setText(json.optString("WednesdayPM"));
							
							thursdayViewMoroming.setText(json.optString("ThursdayAM"));
							thursdayViewAfternoon.setText(json.optString("ThursdayPM"));
							
							fridayViewMoroming.setText(json.optString("FridayAM"));
							fridayViewAfternoon.setText(json.optString("FridayPM"));
							
							// The key spelling here (SaturDay, SunDay) differs from the other days
							// and must match the server response exactly.
							saturdayViewMoroming.setText(json.optString("SaturDayAM"));
							saturdayViewAfternoon.setText(json.optString("SaturDayPM"));
							
							sundayViewMoroming.setText(json.optString("SunDayAM"));
							sundayViewAfternoon.setText(json.optString("SunDayPM"));
						}
						// Without images the whole image section is hidden. Otherwise the string
						// is split on commas, so "a.jpg,b.jpg" gives two grid entries.
						if(TextUtils.isEmpty(ImageUrl)){
							imgLayout.setVisibility(View.GONE);
						}else{
							String[] imgArray = ImageUrl.split(",");
							for(String img : imgArray){
								imgList.add(img);
							}
						}
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {}
			}
			
			@Override
			public void fail(String result) {
				// The failure text from the request helper is shown to the user as a toast.
				progressDialog.dismiss();

				showToast(result);
			}
		});
	
	}
	
	/**
	 * Sets startTextView and endTextView to the Monday and Sunday, formatted MM.dd, of the week
	 * that contains classScheduleTime; an empty or unparsable value leaves both texts untouched.
	 */
	private void setDataTime(){
		if(!TextUtils.isEmpty(classScheduleTime)){
			try {
				SimpleDateFormat dateFormater = new SimpleDateFormat("MM.dd");
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Calendar cal = Calendar.getInstance();
				Date time = sdf.parse(classScheduleTime);
				cal.setTime(time);
				// DAY_OF_WEEK counts Sunday as 1 through Saturday as 7.
				int dayWeek = cal.get(Calendar.DAY_OF_WEEK);//1表示周日  
				
				// Sunday is first stepped back to Saturday. Without this, the offset below would
				// be MONDAY(2) minus 1 = +1, which jumps to the following Monday instead of the
				// one six days earlier.
				if(1 == dayWeek) {
					cal.add(Calendar.DAY_OF_MONTH, -1);
				}
				// Changing the first day of the week does not renumber DAY_OF_WEEK; it only makes
				// getFirstDayOfWeek return MONDAY (2), which is used as the target below.
				cal.setFirstDayOfWeek(Calendar.MONDAY);//设置星期一为一周开始的第一天
				int day = cal.get(Calendar.DAY_OF_WEEK);
				// Moves back to Monday. A Wednesday (4) moves by 2-4 = -2. A Sunday, already
				// shifted to Saturday (7), moves by 2-7 = -5, which lands six days before the
				// original date.
				cal.add(Calendar.DATE, cal.getFirstDayOfWeek()-day);
				
				startTextView.setText(dateFormater.format(cal.getTime()));
				
				// Monday plus six days is that week's Sunday; cal is reused, so this step must
				// come after the start text is set.
				cal.add(Calendar.DATE, 6);
				endTextView.setText(dateFormater.format(cal.getTime()));
			} catch (ParseException e) {
			} 
		}
		
		
	}
}
