/*
 * Shows a settings page for one user, read from the launching intent's "userId" and "student_id"
 * extras, with up to two entries: a permission entry that opens SetUserPowerActivity for that user
 * id, and a student entry that opens StudentProfileActivity in edit mode. Each entry is shown or
 * hidden once in onCreate, from the current UserData's modify power and from whether a student id
 * was passed.
 */
package com.peltavik.activity.Contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.activity.StudentProfileActivity;
import com.peltavik.util.UserData;

/**
 * 设置用户信息页面
 */
public class SetUserDataActivity extends BaseActivity {
	
	private RelativeLayout backLayout;
	private TextView titleTextView;
	
	private LinearLayout studentLayout;
	private LinearLayout teacherLayout;
	
	private int studentId;
	private String byUserId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_user_data_activity);
		byUserId = getIntent().getStringExtra("userId");
		// A missing "student_id" extra yields 0, which hides the student entry below.
		studentId = getIntent().getIntExtra("student_id", 0);
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleTextView = (TextView) findViewById(R.id.title_text);
		teacherLayout = (LinearLayout) findViewById(R.id.set_user_data_activity_teacher_power);
		studentLayout = (LinearLayout) findViewById(R.id.set_user_data_activity_student);
		
		titleTextView.getPaint().setFakeBoldText(true);
		
		backLayout.setVisibility(View.VISIBLE);
		ImageView nextImg = (ImageView) findViewById(R.id.title_next_image);
		nextImg.setVisibility(View.GONE);
		titleTextView.setText("用户信息设置");
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		//判断是否具有编辑权限
		if(UserData.getInstance().isModifyPower()){
			teacherLayout.setVisibility(View.VISIBLE);
		}else{
			teacherLayout.setVisibility(View.GONE);
		}
		// The listener is attached either way; a view set to GONE is not laid out, so it cannot be
		// clicked when the user lacks modify power.
		teacherLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Passes the user id under the key that SetUserPowerActivity reads as its teacher
				// id.
				intent.putExtra(SetUserPowerActivity.TEACHER_ID, byUserId);
				goOtherActivity(SetUserPowerActivity.class,intent);
			}
		});
		// A student id of 0 means there is no student to edit.
		if(studentId == 0){
			studentLayout.setVisibility(View.GONE);
		}else{
			studentLayout.setVisibility(View.VISIBLE);
		}
		studentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("student_id", studentId);
				intent.putExtra("edit", true);
				goOtherActivity(StudentProfileActivity.class,intent);
			}
		});
	}
}
