/*
 * Shows a two-page attendance screen: page 0 holds the today fragment and page 1 holds the history
 * fragment, both inside a ViewPager. Tapping the tab layouts or swiping between pages recolours
 * the tab text and underline. On the history page, tapping the title opens a month picker, and the
 * chosen month is forwarded to the history fragment. If no semester months are stored yet, the tap
 * fetches them instead. The right title button opens a separate check-attendance screen, and
 * stored notifications of one fixed type are deleted both when the screen is created and when it
 * stops.
 */
package com.peltavik.activity.StudentsAttendance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.R;
import com.peltavik.adapter.MyFragmentPagerAdapter;
import com.peltavik.fragment.ParentsAttendanceFragment;
import com.peltavik.fragment.ParentsAttendanceTodayFragment;
import com.peltavik.http.util.SemesterMonthHttp;
import com.peltavik.lib.db.util.RongYunNotificationInfo;
import com.peltavik.lib.db.util.SemesterMonthInfo;
import com.peltavik.popupwindow.ChooseMonthPopWindow;

import java.util.ArrayList;

public class ShowAttendanceActivity extends FragmentActivity implements ChooseMonthPopWindow.IChooseMonthListener{

	private TextView titleTextView;
	private RelativeLayout exitLayout;
	private RelativeLayout nextLayout;
	private ViewPager studentsPager;
	private RelativeLayout todayLayout;
	private RelativeLayout historyLayout;
	
	/**
	 * Kept as a field because chooseMonthListener passes the picked month straight to this
	 * fragment.
	 */
	private ParentsAttendanceFragment storyFragment;
	private ParentsAttendanceTodayFragment todayFragment;
	private ArrayList<Fragment> fragmentList;
	private MyFragmentPagerAdapter adapter;
	private TextView todayTextView;
	private View todayLine;
	private TextView historyTextView;
	private View hisoryLine;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same type string is deleted again in onStop, so notifications stored while this
		// screen was open are also cleared.
		RongYunNotificationInfo.deleteType("考勤记录");
		setContentView(R.layout.show_attendance_activity);
		titleTextView=(TextView) findViewById(R.id.title_text);
		exitLayout=(RelativeLayout) findViewById(R.id.title_exit_layout);
		nextLayout=(RelativeLayout) findViewById(R.id.title_next_layout);
		studentsPager=(ViewPager) findViewById(R.id.show_attendance_activity_viewpager);
		todayLayout=(RelativeLayout) findViewById(R.id.show_attendance_activity_today_layout);
		historyLayout=(RelativeLayout) findViewById(R.id.show_attendance_activity_history_layout);
		todayTextView=(TextView) findViewById(R.id.show_attendance_activity_today_text);
		todayLine=findViewById(R.id.show_attendance_activity_today_line);
		historyTextView=(TextView) findViewById(R.id.show_attendance_activity_history_text);
		hisoryLine=findViewById(R.id.show_attendance_activity_history_line);
		
		fragmentList=new ArrayList<Fragment>();
		todayFragment=new ParentsAttendanceTodayFragment();
		storyFragment=new ParentsAttendanceFragment();
		// The order of these adds fixes the page indexes: 0 is today and 1 is history.
		// toTodayFragment, toHistoryFragment and the title click all depend on those numbers.
		fragmentList.add(todayFragment);
		fragmentList.add(storyFragment);
		adapter=new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
		studentsPager.setAdapter(adapter);
		
		TextView nextText=(TextView) findViewById(R.id.title_next_text);
		nextText.setText("查勤");
		// The right slot of the title bar shows only text here, because the image beside it is
		// hidden.
		nextText.setVisibility(View.VISIBLE);
		ImageView nextImg=(ImageView) findViewById(R.id.title_next_image);
		nextImg.setVisibility(View.GONE);
		nextLayout.setVisibility(View.VISIBLE);
		
		exitLayout.setVisibility(View.VISIBLE);
		exitLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShowAttendanceActivity.this.onBackPressed();
			}
		});
		
		titleTextView.setText("安全日志");
		
		nextLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(ShowAttendanceActivity.this, LookOverkAttendanceActicity.class);
				startActivity(intent);
			}
		});
		
		titleTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int index=studentsPager.getCurrentItem();
				// month selection only applies to the history page
				if(index!=0){
					// When no semester month list is stored, the tap only starts the request and
					// does not open a picker, so the user has to tap again once the data has
					// arrived.
					if(SemesterMonthInfo.read()==null){
						SemesterMonthHttp.getSemesterMon();
					}else{
						ChooseMonthPopWindow pop=new ChooseMonthPopWindow(ShowAttendanceActivity.this);
						pop.setChooseMonthListener(ShowAttendanceActivity.this);
						// showAtLocation uses the given view only for its window token, so the
						// popup is placed at the bottom of the window rather than beside that
						// view.
						pop.showAtLocation(nextImg, Gravity.BOTTOM, 0, 0);
					}
				}
			}
		});
		
		todayLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toTodayFragment();
			}
		});
		
		historyLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toHistoryFragment();
			}
		});
		
		studentsPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1,int arg2) {
				// arg0 is the leftmost page currently visible. While swiping from today to history
				// it stays 0, so history lights up only once page 1 has fully settled. Swiping
				// back from history reports 0 as soon as the movement starts.
				switch(arg0){
				case 0:
					todayTextView.setTextColor(getResources().getColor(R.color.color_ffba00));
					todayLine.setBackgroundColor(getResources().getColor(R.color.color_ffba00));
					historyTextView.setTextColor(getResources().getColor(R.color.color_333333));
					hisoryLine.setBackgroundColor(getResources().getColor(R.color.color_ececec));
					break;
				case 1:
					historyTextView.setTextColor(getResources().getColor(R.color.color_ffba00));
					hisoryLine.setBackgroundColor(getResources().getColor(R.color.color_ffba00));
					todayTextView.setTextColor(getResources().getColor(R.color.color_333333));
					todayLine.setBackgroundColor(getResources().getColor(R.color.color_ececec));
					break;
				default:break;
				}
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}
	/**
	 * Sets the highlight colours first and then moves the pager. The scroll listener above also
	 * repaints the tabs while the pager moves.
	 */
	protected void toHistoryFragment() {
		historyTextView.setTextColor(getResources().getColor(R.color.color_13b7fe));
		hisoryLine.setBackgroundColor(getResources().getColor(R.color.color_13b7fe));
		todayTextView.setTextColor(getResources().getColor(R.color.color_333333));
		todayLine.setBackgroundColor(getResources().getColor(R.color.color_ececec));
		studentsPager.setCurrentItem(1);
	}
	
	
	protected void toTodayFragment() {
		todayTextView.setTextColor(getResources().getColor(R.color.color_13b7fe));
		todayLine.setBackgroundColor(getResources().getColor(R.color.color_13b7fe));
		historyTextView.setTextColor(getResources().getColor(R.color.color_333333));
		hisoryLine.setBackgroundColor(getResources().getColor(R.color.color_ececec));
		studentsPager.setCurrentItem(0);
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onStop() {
		// Deletes the notification type before the superclass stop runs, matching the deletion in
		// onCreate.
		RongYunNotificationInfo.deleteType("考勤记录");
		super.onStop();
	}
	@Override
	public void chooseMonthListener(String month) {
		// Only the history fragment reloads for the chosen month; the today page is left as it
		// was.
		storyFragment.loadData(month);
	}
}
