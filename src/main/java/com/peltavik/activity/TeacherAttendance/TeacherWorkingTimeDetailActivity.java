/*
 * Shows one teacher's card number, name, class, working hours and head image, all read from intent
 * extras set by the working-time list, with no network call. Tapping the working-hours row opens
 * SetTeacherWorkingTimeActivity for the same teacher id.
 */
package com.peltavik.activity.TeacherAttendance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.factory.headImg.HeadimgFactory;

public class TeacherWorkingTimeDetailActivity extends BaseActivity {

	private String teacherName;
	private String headImg;
	private String className;
	private String cardNum;
	private String workTime;
	private String sex;
	public String teacherId;

	private RelativeLayout backLayout, workTimeLayout;
	private TextView titleView, nameTextView, calssNameTextView, workTimeTextView, cardNumTextView;
	private ImageView headImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_working_time_detail);
		teacherName = getIntent().getStringExtra("teacher_name");
		headImg = getIntent().getStringExtra("head_url");
		cardNum = getIntent().getStringExtra("card_num");
		className = getIntent().getStringExtra("class_name");
		workTime = getIntent().getStringExtra("work_time");
		sex = getIntent().getStringExtra("sex");
		// Read as a String to match how the list screen puts it; it is used only to forward to the
		// edit screen.
		teacherId = getIntent().getStringExtra("teacher_id");

		// 控件相关初始化
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleView = (TextView) findViewById(R.id.title_text);
		nameTextView = (TextView) findViewById(R.id.activity_teacher_working_time_detail_name);
		cardNumTextView = (TextView) findViewById(R.id.activity_teacher_working_time_detail_card);
		calssNameTextView = (TextView) findViewById(R.id.activity_teacher_working_time_detail_class_name);
		workTimeTextView = (TextView) findViewById(R.id.activity_teacher_working_time_detail_class_work_time);
		headImageView = (ImageView) findViewById(R.id.activity_teacher_working_time_detail_head);
		workTimeLayout = (RelativeLayout) findViewById(R.id.activity_teacher_working_time_detail_class_work_time_layout);
		// 显示信息到控件
		cardNumTextView.setText("员工卡号：" + cardNum);
		nameTextView.setText(teacherName);
		calssNameTextView.setText(className);
		workTimeTextView.setText(workTime);
		// Uses the same factory call as the list rows, with sex and the stored URL, so the list
		// and the detail screen resolve the head image the same way.
		ImageLoader.getInstance().displayImage(
				HeadimgFactory.getHeadImg("teacher").getHeadImg(sex, headImg),
				headImageView);
		backLayout.setVisibility(View.VISIBLE);

		// 监听事件
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		workTimeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the teacher id is forwarded; the hours shown here were read once in
				// onCreate from the intent.
				Intent intent = new Intent();
				intent.putExtra("teacher_id", teacherId);
				goOtherActivity(SetTeacherWorkingTimeActivity.class, intent);
			}
		});

	}
}
