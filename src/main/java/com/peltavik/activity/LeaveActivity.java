/*
 * Builds the leave-request form: the students returned by StudentSInfo.readStudent become one
 * toggle button each, and the first is preselected. The studentIds list holds the current
 * selection. The student buttons change it, and both the submit handler and the leave-record link
 * read it. The radio group sets the leave type. Each time field opens a SelectTimePopWindow tied
 * to that field. Submitting checks the selection and the reason first, then sends both times, the
 * type and the ids through StudentLeaveHttp. The progress dialog is dismissed in both callbacks,
 * and the screen closes only on success.
 */
package com.peltavik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.http.util.StudentLeaveHttp;
import com.peltavik.http.util.StudentLeaveHttp.IStudentLeaveHttpListener;
import com.peltavik.lib.db.util.StudentSInfo;
import com.peltavik.popupwindow.SelectTimePopWindow;
import com.peltavik.util.Tools;

import java.util.ArrayList;

public class LeaveActivity extends BaseActivity {
	
	private RelativeLayout exitLayout;
	
	private RelativeLayout nextLayout;//请假记录
	
	private LinearLayout okLayout;//确定
	
	private TextView titleText;
	
	private EditText conteneEdit;//请假原因内容
	
	private LinearLayout nameLayout;//姓名的布局
	
	private RadioGroup radioGroup; 
	
	private RadioButton radio1,radio2;//事假病假
	
	private TextView startTimeText,endTimeText;//开始时间 结束时间
	
	/**
	 * Leave type sent on submit; it keeps this initial value until the radio group reports a
	 * change, which then overwrites it with the checked button's label.
	 */
	private String type = "事假";
	
	private ArrayList<StudentSInfo> studentList;//学生的信息
	
	/**
	 * Ids of the currently selected students, stored as strings so that contains and remove match
	 * by string equality; shared by the student buttons, the submit handler and the record link.
	 */
	private ArrayList<String> studentIds;
	
	/**
	 * Buttons created by setStudentDate, cleared and refilled together with nameLayout's children.
	 */
	private ArrayList<Button> btnList = new ArrayList<Button>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leave_activity);
		// An empty list here gives no buttons, so studentIds stays empty and both submit and the
		// record link stop at their empty-selection toasts.
		studentList = StudentSInfo.readStudent();
		exitLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		TextView nextText = (TextView) findViewById(R.id.title_next_text);
		nextText.setText("请假记录");
		((ImageView)findViewById(R.id.title_next_image)).setVisibility(View.GONE);
		nextText.setVisibility(View.VISIBLE);
		nextLayout.setVisibility(View.VISIBLE);
		okLayout=(LinearLayout) findViewById(R.id.leave_activity_ok_layout);
		titleText=(TextView) findViewById(R.id.title_text);
		conteneEdit=(EditText) findViewById(R.id.leave_activity_edit);
		nameLayout=(LinearLayout) findViewById(R.id.leave_activity_name_layout);
		radioGroup=(RadioGroup) findViewById(R.id.leave_activity_name_layout_radio_group);
		radio1=(RadioButton) findViewById(R.id.leave_activity_radio_btn1);
		radio2=(RadioButton) findViewById(R.id.leave_activity_radio_btn2);
		startTimeText=(TextView) findViewById(R.id.leave_activity_start_time);
		endTimeText=(TextView) findViewById(R.id.leave_activity_end_time);
		
		studentIds = new ArrayList<String>();
		
		titleText.setText("请假");
		
		// Both fields start with the same value from Tools.getNowTimeToday, so a request sent
		// without opening a picker carries equal start and end texts.
		startTimeText.setText(Tools.getNowTimeToday());
		endTimeText.setText(Tools.getNowTimeToday());
		
		setStudentDate(studentList);
		
		exitLayout.setVisibility(View.VISIBLE);
		exitLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		nameLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (studentList.size() == 0) {
					return;
				}
				if (studentList.size() == 1) {
					return;
				}
				ArrayList<String> nameList = new ArrayList<String>();
				for (StudentSInfo info : studentList) {
					nameList.add(info.StudentName);
				}
			}
		});
		
		startTimeText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The popup receives the text view it belongs to and is anchored to the bottom of
				// the window through titleText.
				SelectTimePopWindow pop=new SelectTimePopWindow(LeaveActivity.this, startTimeText);
				pop.showAtLocation(titleText, Gravity.BOTTOM, 0, 0);
			}
		});
		
		endTimeText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SelectTimePopWindow pop=new SelectTimePopWindow(LeaveActivity.this, endTimeText);
				pop.showAtLocation(titleText, Gravity.BOTTOM, 0, 0);
			}
		});
		
		okLayout.setOnClickListener(new OnClickListener() {//提交请假信息

			@Override
			public void onClick(View v) {//请假
				// Checks run in order: an empty selection is reported first, and the reason is
				// checked only after that; neither case shows the progress dialog.
				if (studentIds.isEmpty()) {
					showToast("没有选择学生");
					return;
				}
				String content=conteneEdit.getText().toString();
				if (TextUtils.isEmpty(content)) {
					showToast("请填写请假原因");
					return;
				}
				
				progressDialog.show();
				// Arguments go in this order: reason, end-time text, start-time text, current
				// type, then the selected ids.
				StudentLeaveHttp.studentLeave(content, endTimeText.getText().toString(), startTimeText.getText().toString(), type, studentIds, new IStudentLeaveHttpListener() {
					
					@Override
					public void success(String result) {
						progressDialog.dismiss();
						
						showToast("请假提交成功");
						onBackPressed();
					}
					
					@Override
					public void fail(String result) {
						progressDialog.dismiss();
						
						showToast(result);
					}
				});
				
			}
		});
		
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Ids are compared with the two known radio buttons; any other checked id leaves
				// type unchanged.
				if (checkedId==radio2.getId()) {
					type=(String) radio2.getText();
				}else if (checkedId==radio1.getId()) {
					type=(String) radio1.getText();
				}
			}
		});
		
		nextLayout.setOnClickListener(new OnClickListener() {//跳转到请假记录界面
			
			@Override
			public void onClick(View arg0) {
				// The record screen gets the same selected id list under the key "studentId", so
				// it opens only if at least one student is selected.
				if (studentIds.isEmpty()) {
					showToast("请选择学生");
					return;
				}
				
				Intent intent=new Intent();
				intent.setClass(LeaveActivity.this, StudentAskForLeaveHistoryActivity.class);
				intent.putStringArrayListExtra("studentId", studentIds);
				startActivity(intent);
			}
		});
	}

	/**
	 * Clears earlier buttons, then adds one button per student in list order. With three students,
	 * button 0 starts highlighted and its id is placed in studentIds, while buttons 1 and 2 start
	 * grey. studentIds itself is not cleared here.
	 */
	private void setStudentDate(ArrayList<StudentSInfo> studentList) {
		nameLayout.removeAllViews();
		btnList.clear();
		for (int i = 0; i < studentList.size(); i++) {
			final StudentSInfo info=studentList.get(i);
			final Button btn = new Button(this);
			if (i == 0) {
				btn.setTextColor(getResources().getColor(R.color.color_ffffff));
				btn.setBackgroundResource(R.drawable.round_background_ffba00);
				
				studentIds.add(String.valueOf(info.StudentId));
			}else {
				btn.setTextColor(getResources().getColor(R.color.color_999999));
				btn.setBackgroundResource(R.drawable.round_background_ffffff_999999);
			}
			// Width 80, height 35 and 10 on every margin, each passed through Tools.dip2px with
			// the application context.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Tools.dip2px(getApplicationContext(), 80), Tools.dip2px(getApplicationContext(), 35));
			layoutParams.setMargins(Tools.dip2px(getApplicationContext(), 10), Tools.dip2px(getApplicationContext(), 10),
					Tools.dip2px(getApplicationContext(), 10), Tools.dip2px(getApplicationContext(), 10));
			btn.setLayoutParams(layoutParams);
			btn.setText(info.StudentName);
			btn.setTextSize(14);
			nameLayout.addView(btn);
			btnList.add(btn);
			
			btn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Toggles by membership: a selected student is greyed and removed, an
					// unselected one is highlighted and added. Tapping the preselected first
					// button therefore empties a one-student selection.
					if (studentIds.contains(String.valueOf(info.StudentId))) {
						btn.setTextColor(getResources().getColor(R.color.color_999999));
						btn.setBackgroundResource(R.drawable.round_background_ffffff_999999);
						
						studentIds.remove(String.valueOf(info.StudentId));
					}else {
						btn.setTextColor(getResources().getColor(R.color.color_ffffff));
						btn.setBackgroundResource(R.drawable.round_background_ffba00);
						
						studentIds.add(String.valueOf(info.StudentId));
					}
				}
			});
		}
	}
	
}
