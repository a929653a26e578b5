/*
 * Drives the school bus roll-call screen. It lists the students stored as in the bus, counts those
 * whose mold equals the teacher's, and lets the teacher switch that mold, start or stop location
 * tracking, upload pending records and open related screens. onResume reloads teacherInfo and the
 * student list from storage each time the screen returns, and if either is missing it shows
 * SchoolBusChoseLineDialog, whose ok callback runs onResume again. The in and out buttons set
 * teacherInfo.mold to 5 or 10, save it with upData1 and redraw through setBtnData. When an upload
 * finishes, the SubmitDatatUserData singleton calls submitStudentDataListener, which refreshes the
 * pending count.
 */
package com.peltavik.activity.SchoolBus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.NpApplication;
import com.peltavik.activity.R;
import com.peltavik.adapter.SchoolBusActivityAdapter;
import com.peltavik.http.SubmitDatatUserData;
import com.peltavik.lib.db.util.SchoolBusCreditCardStudentsInfo;
import com.peltavik.lib.db.util.SchoolBusStudentsInfo;
import com.peltavik.lib.db.util.SchoolBusTeacherDataInfo;
import com.peltavik.lib.db.util.StudentSInfo;
import com.peltavik.lib.ui.dialog.SchoolBusChoseLineDialog;

import java.util.ArrayList;

/**
 * 校车
 *
 */
public class SchoolBusActivity extends BaseActivity implements View.OnClickListener, SubmitDatatUserData.ISubmitStudentData {
	/**
	 * Static, so the record loaded in onResume is visible to other classes. It is null until
	 * loaded, or when nothing is stored.
	 */
	public static SchoolBusTeacherDataInfo teacherInfo;
	private LinearLayout okLayout; // 完成
	private ListView listView;
	/**
	 * The same list object is handed to SchoolBusActivityAdapter. It is cleared and refilled but
	 * never reassigned, so the adapter stays in step with it.
	 */
	private ArrayList<SchoolBusStudentsInfo> list;
	private SchoolBusActivityAdapter adapter;
	private TextView noUpNum, titleText;
	private TextView studentsNum; // 共多少人
	private TextView studentsInCarNum;// 上车多少人
	private LinearLayout busLineLayout;
	private LinearLayout modifyLineLayout;// 调整路线
	private LinearLayout creditCardLayout;
	private Button inBtn, outBtn;
	private LinearLayout baiduLayout;
	private TextView baiduText;
	private ImageView baiduIcon;

	private SubmitDatatUserData submitDatatUserData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_bus_activity);
		list = new ArrayList<SchoolBusStudentsInfo>();

		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("校车");

		RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		// Must run after setContentView, because it looks up title bar views.
		setTeacherStudents();
		// 0 is View.VISIBLE.
		backLayout.setVisibility(0);

		backLayout.setOnClickListener(this);

		noUpNum = (TextView) findViewById(R.id.school_bus_students_no_up_num);
		baiduText = (TextView) findViewById(R.id.school_bus_baidu_textview);
		studentsInCarNum = (TextView) findViewById(R.id.school_bus_students_incar_num);
		studentsNum = (TextView) findViewById(R.id.school_bus_students_studentsnum);
		okLayout = (LinearLayout) findViewById(R.id.school_bus_students_btn);
		listView = (ListView) findViewById(R.id.school_bus_students_listview);

		creditCardLayout = (LinearLayout) findViewById(R.id.school_bus_activity_credit_card_layout);
		busLineLayout = (LinearLayout) findViewById(R.id.school_bus_activity_bus_line_layout);
		modifyLineLayout = (LinearLayout) findViewById(R.id.school_bus_activity_modify_line_layout);
		inBtn = (Button) findViewById(R.id.school_bus_activity_bus_in_btn);
		outBtn = (Button) findViewById(R.id.school_bus_activity_bus_out_btn);
		baiduIcon = (ImageView) findViewById(R.id.school_bus_baidu_icon);
		baiduLayout = (LinearLayout) findViewById(R.id.school_bus_baidu_layout);

		adapter = new SchoolBusActivityAdapter(getApplicationContext(), list);
		listView.setAdapter(adapter);
		okLayout.setOnClickListener(this);

		inBtn.setOnClickListener(this);
		outBtn.setOnClickListener(this);
		creditCardLayout.setOnClickListener(this);
		busLineLayout.setOnClickListener(this);
		modifyLineLayout.setOnClickListener(this);

		submitDatatUserData = SubmitDatatUserData.getInstance();
		// Registers this activity as the singleton's listener, so uploads started from this screen
		// report back to submitStudentDataListener.
		submitDatatUserData.setListener(this);


		baiduLayout.setOnClickListener(this);
		SchoolBusCreditCardStudentsInfo.setZero();
	}

	/**
	 * Shows a 地图 entry in the title bar, which leads to the map screen, only when
	 * StudentSInfo.readStudent() returns a non-empty result.
	 */
	protected void setTeacherStudents() {
		if(!StudentSInfo.readStudent().isEmpty()){
			RelativeLayout nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
			ImageView nextImage = (ImageView) findViewById(R.id.title_next_image);
			nextImage.setVisibility(View.GONE);
			TextView nextTextView = (TextView) findViewById(R.id.title_next_text);
			nextTextView.setText("地图");
			nextTextView.setVisibility(View.VISIBLE);
			nextLayout.setVisibility(View.VISIBLE);
			nextLayout.setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(!NpApplication.isBDlocation()){
			baiduText.setText("发车定位");
			baiduIcon.setImageResource(R.drawable.school_bus_start_icon);
		}else{
			baiduText.setText("停止定位");
			baiduIcon.setImageResource(R.drawable.school_bus_stop_icon);
		}
		teacherInfo = SchoolBusTeacherDataInfo.read();
		// The list is cleared before readInBus refills it, so repeated resumes, including the one
		// the dialog triggers, do not duplicate students.
		list.clear();
		setNoUpDataNum();
		list.addAll(SchoolBusStudentsInfo.readInBus());
		if (list.isEmpty() || teacherInfo == null) {
			SchoolBusChoseLineDialog dialog = new SchoolBusChoseLineDialog(this, new SchoolBusChoseLineDialog.Dialogcallback() {
				@Override
				public void ok() {
					onResume();
				}
			});
			dialog.show();
		} else {
			setBtnData();
		}
	}

	/**
	 * 设置数据
	 */
	private void setBtnData() {
		// Both buttons are first reset to the unselected colors, so only the button matching the
		// current mold ends up highlighted. A mold other than 5 or 10 leaves both plain, while the
		// label below still reads 下车.
		outBtn.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
		inBtn.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
		inBtn.setTextColor(getResources().getColor(R.color.color_ffbc00));
		outBtn.setTextColor(getResources().getColor(R.color.color_ffbc00));
		if (list.isEmpty() || teacherInfo == null) {
			return;
		}
		studentsNum.setText("共" + list.size() + "人");
		titleText.setText(teacherInfo.carNum);
		String str;
		if (teacherInfo.mold == 5) {
			str = "上车";
		} else {
			str = "下车";
		}
		// Example: four students with molds 5, 5, 10, 5 and a teacher mold of 5 give 共4人 and 上车3人.
		int inCarNum = 0;
		for (SchoolBusStudentsInfo info : list) {
			if (info.mold == teacherInfo.mold) {
				inCarNum++;
			}
		}
		studentsInCarNum.setText(str + inCarNum + "人");
		sequenceList();
		adapter.notifyDataSetChanged();
		if (teacherInfo.mold == 5) {
			inBtn.setBackgroundColor(getResources().getColor(R.color.color_ffbc00));
			inBtn.setTextColor(getResources().getColor(R.color.color_ffffff));
		} else if (teacherInfo.mold == 10) {
			outBtn.setBackgroundColor(getResources().getColor(R.color.color_ffbc00));
			outBtn.setTextColor(getResources().getColor(R.color.color_ffffff));
		}

	}

	/**
	 * 整理List
	 */
	protected void sequenceList() {
		// Stable split: students whose mold matches the teacher's move to the front in their
		// original order, and the rest follow. It needs teacherInfo to be non-null, which
		// setBtnData checks before calling it.
		ArrayList<SchoolBusStudentsInfo> list1 = new ArrayList<>();
		ArrayList<SchoolBusStudentsInfo> list2 = new ArrayList<>();
		for (SchoolBusStudentsInfo info : list) {
			if (info.mold == teacherInfo.mold) {
				list1.add(info);
			} else {
				list2.add(info);
			}
		}
		list.clear();
		list.addAll(list1);
		list.addAll(list2);
	}

	protected void setNoUpDataNum() {
		// Counts stored card records not yet uploaded. Zero blanks the label and dismisses the
		// inherited progressDialog; otherwise a count of 3, for example, shows "  (3条数据未上传)".
		int i =  SchoolBusCreditCardStudentsInfo.read().size();
		if (i == 0) {
			progressDialog.dismiss();
			noUpNum.setText("");
		} else {
			noUpNum.setText("  (" + i + "条数据未上传)");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.school_bus_activity_bus_line_layout:
			goOtherActivity(SchoolBusLineActivity.class);
			break;
		case R.id.school_bus_activity_bus_out_btn: // 下车
			// This case, the in case and the card case dereference teacherInfo, so they rely on
			// onResume having already loaded it.
			teacherInfo.mold = 10;
			SchoolBusTeacherDataInfo.upData1(teacherInfo);
			setBtnData();
			break;
		case R.id.school_bus_activity_bus_in_btn: // 上车
			teacherInfo.mold = 5;
			SchoolBusTeacherDataInfo.upData1(teacherInfo);
			setBtnData();
			break;

		case R.id.school_bus_baidu_layout:
			// Toggles the shared location state held by NpApplication and flips the label and icon
			// to match. onResume shows the same state again whenever the screen returns.
			if(NpApplication.isBDlocation()){
				NpApplication.stopBDlocation();
				baiduText.setText("开始定位");
				baiduIcon.setImageResource(R.drawable.school_bus_start_icon);
			}else{
				NpApplication.startBDlocation();
				baiduText.setText("停止定位");
				baiduIcon.setImageResource(R.drawable.school_bus_stop_icon);
			}
			break;

		case R.id.school_bus_activity_credit_card_layout:
			Intent intent = new Intent();
			// Passes the current mold as an int extra named MOLD.
			intent.putExtra("MOLD", teacherInfo.mold);
			goOtherActivity(SchoolBusCreditCardActivity.class, intent);
			break;
		case R.id.school_bus_activity_modify_line_layout:
			goOtherActivity(SchoolBusModifyLineActivity.class);
			break;
		case R.id.school_bus_students_btn:
			submitDatatUserData.submitData();
			break;
		case R.id.title_exit_layout:
			onBackPressed();
			break;
		// Both the title bar layout and its text open the map screen.
		case R.id.title_next_layout:
		case R.id.title_next_text:
			goOtherActivity(SchoolBusBaiduMapActivity.class);
			break;

		default:
			break;
		}
	}

	@Override
	public void submitStudentDataListener() {
		setNoUpDataNum();
	}
}
