/*
 * Shows the work-log menu: a summary tile, plus three tiles that open the log editor as a daily,
 * weekly or monthly report by passing "day", "week" or "month" under
 * WriteLogBookActivity.LOGBOOK_TYPE. A red badge is shown or hidden in onStart from a value stored
 * under the work-log type name, and opening the summary deletes that record first.
 */
package com.peltavik.activity.WorkLog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.lib.db.util.RongYunNotificationInfo;
import com.peltavik.util.SquareLayout;

public class LogbookActivity extends BaseActivity {
	
	private TextView titleText;
	private SquareLayout summaryLayout;
	private RelativeLayout exitLayout;
	private SquareLayout dayLayout;
	private SquareLayout weekLayout;
	private SquareLayout monthLayout;
	/**
	 * Red badge over the summary tile; its visibility is set only in onStart.
	 */
	private ImageView redImg;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.logbook_activity);
		
		
		exitLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		summaryLayout = (SquareLayout) findViewById(R.id.logbook_activity_summary_layout);
		dayLayout = (SquareLayout) findViewById(R.id.logbook_activity_day_layout);
		weekLayout = (SquareLayout) findViewById(R.id.logbook_activity_week_layout);
		monthLayout = (SquareLayout) findViewById(R.id.logbook_activity_month_layout);
		titleText = (TextView) findViewById(R.id.title_text);
		redImg = (ImageView) findViewById(R.id.logbook_activity_img1_red_icon);
		
		// Fake bold is set on the Paint, so the title draws bold without a bold typeface.
		titleText.getPaint().setFakeBoldText(true);
		
		titleText.setText("工作日志");
		
		exitLayout.setVisibility(View.VISIBLE);
		
		exitLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		summaryLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Deletes the stored work-log notification before leaving, so that when this
				// screen comes back onStart reads the type again.
				RongYunNotificationInfo.deleteType("工作日志");
				goOtherActivity(LogBookSummaryActivity.class);
			}
		});
		
		dayLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra(WriteLogBookActivity.LOGBOOK_TYPE, "day");
				goOtherActivity(WriteLogBookActivity.class, intent);
			}
		});
		
		weekLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra(WriteLogBookActivity.LOGBOOK_TYPE, "week");
				goOtherActivity(WriteLogBookActivity.class, intent);
			}
		});
		
		monthLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra(WriteLogBookActivity.LOGBOOK_TYPE, "month");
				goOtherActivity(WriteLogBookActivity.class, intent);
			}
		});
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return to the screen, not only on creation, so the badge follows changes
		// made while another activity was on top; 0 hides it and any other value shows it.
		int type = RongYunNotificationInfo.readType("工作日志");
		if(type == 0) {
			redImg.setVisibility(View.GONE);
		}else redImg.setVisibility(View.VISIBLE);
	}
	
}
