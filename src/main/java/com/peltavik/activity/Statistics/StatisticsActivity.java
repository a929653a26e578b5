/*
 * Builds the statistics menu, where each entry is shown or hidden by flags from UserData and then
 * opens a screen chosen by the user's role. Investors are always checked first. The other branches
 * test UserInfo's Role against "1" or "2", or test the principal and teacher-in-class flags. A tap
 * that matches no branch does nothing. The attendance entry has no visibility call, so it keeps
 * whatever the layout declares.
 */
package com.peltavik.activity.Statistics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.util.UserData;

/**
 * 数据统计
 */
public class StatisticsActivity extends BaseActivity {

	/**
	 * Each field is one menu row. Rows without a matching flag check keep their layout visibility.
	 */
	private RelativeLayout messageayout, homeCricleLayout, activeLayout, AttendanceLayout, leaveStatistics;
	private RelativeLayout warningLayout, expenditureLayout, paymentLayout, teacherAttendanceLayout, financialStatementsLayout;
	private RelativeLayout backLayout;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistics_activity);
		messageayout = (RelativeLayout) findViewById(R.id.message_statistics_activity);
		homeCricleLayout = (RelativeLayout) findViewById(R.id.homecricle_statistics_activity);
		activeLayout = (RelativeLayout) findViewById(R.id.active_statistics_activity);
		AttendanceLayout = (RelativeLayout) findViewById(R.id.attendance_statistics_activity);
		teacherAttendanceLayout = (RelativeLayout) findViewById(R.id.teacher_attendance_statistics_activity);
		financialStatementsLayout = (RelativeLayout) findViewById(R.id.financial_statements_statistics_activity);
		paymentLayout = (RelativeLayout) findViewById(R.id.payment_statistics_activity);
		expenditureLayout = (RelativeLayout) findViewById(R.id.expenditure_statistics_activity);
		warningLayout = (RelativeLayout) findViewById(R.id.warning_statistics_activity);
		leaveStatistics = (RelativeLayout) findViewById(R.id.leave_statistics_activity);
		backLayout = (RelativeLayout) findViewById(R.id.title_exit_layout);
		titleView = (TextView) findViewById(R.id.title_text);

		titleView.setText("数据统计");
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// This row shows only when UserData allows teacher attendance statistics. Its click
		// handler checks roles again on its own.
		if (UserData.getInstance().isShowTeacherAttendStatisics()) {
			teacherAttendanceLayout.setVisibility(View.VISIBLE);
		} else {
			teacherAttendanceLayout.setVisibility(View.GONE);
		}
		teacherAttendanceLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Because isInvestors is tested first, an investor whose Role is also "1" goes to
				// the per-school list and not the single teacher list.
				if (UserData.getInstance().isInvestors()) {
					goOtherActivity(SchoolsTeacherAttendanceActivity.class);
				} else if (UserInfo.read().Role.equals("1")) {
					goOtherActivity(TeacherAttendanceActivity.class);
				}
			}
		});

		if (UserData.getInstance().isFinancialStatements()) {
			financialStatementsLayout.setVisibility(View.VISIBLE);
		} else {
			financialStatementsLayout.setVisibility(View.GONE);
		}
		financialStatementsLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The financial entry has no role branching: once visible, it always opens the
				// same screen.
				goOtherActivity(FinancialStatementsActivity.class);
			}
		});

		if (UserData.getInstance().isShowPayMent()) {
			paymentLayout.setVisibility(View.VISIBLE);
		} else {
			paymentLayout.setVisibility(View.GONE);
		}
		paymentLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// There are three outcomes: investors get the per-school payment list, Role "1"
				// gets PaymentActivity and Role "2" gets the per-class screen.
				if (UserData.getInstance().isInvestors()) {
					goOtherActivity(SchoolsPaymentActivity.class);
				} else if (UserInfo.read().Role.equals("1")) {
					goOtherActivity(PaymentActivity.class);
				} else if (UserInfo.read().Role.equals("2")) {
					goOtherActivity(PaymentClassActivity.class);
				}
			}
		});

		if (UserData.getInstance().isShowExpenditure()) {
			expenditureLayout.setVisibility(View.VISIBLE);
		} else {
			expenditureLayout.setVisibility(View.GONE);
		}
		expenditureLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goOtherActivity(ExpenditureActivity.class);
			}
		});

		// The message, home circle, active and leave rows repeat this check, so investors never
		// see any of them.
		if (UserData.getInstance().isInvestors()) {
			messageayout.setVisibility(View.GONE);
		} else {
			messageayout.setVisibility(View.VISIBLE);
		}
		messageayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goOtherActivity(MessageDataActivity.class);
			}
		});

		if (UserData.getInstance().isInvestors()) {
			homeCricleLayout.setVisibility(View.GONE);
		} else {
			homeCricleLayout.setVisibility(View.VISIBLE);
		}
		homeCricleLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goOtherActivity(HomeCricleStatisticsActivity.class);
			}
		});

		if (UserData.getInstance().isInvestors()) {
			activeLayout.setVisibility(View.GONE);
		} else {
			activeLayout.setVisibility(View.VISIBLE);
		}
		activeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goOtherActivity(ActiveDataActivity.class);
			}
		});

		if (UserData.getInstance().isShowWarning()) {
			warningLayout.setVisibility(View.VISIBLE);
		} else {
			warningLayout.setVisibility(View.GONE);
		}
		warningLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same order as payment: investors, then Role "1", then Role "2", each opening a
				// narrower warning view.
				if (UserData.getInstance().isInvestors()) {
					goOtherActivity(WarningActivity.class);
				} else if (UserInfo.read().Role.equals("1")) {
					goOtherActivity(WarningClassActivity.class);
				} else if (UserInfo.read().Role.equals("2")) {
					goOtherActivity(WarningStudentsActivity.class);
				}
			}
		});

		AttendanceLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Investors get all schools, principals get one school, and a teacher in a class
				// gets that class. The class id is read from UserInfo when the row is tapped.
				if (UserData.getInstance().isInvestors()) {
					goOtherActivity(SchoolsAttendanceActivity.class);
				} else if (UserData.getInstance().isPrincipal()) {
					goOtherActivity(SchoolAttendanceActivity.class);
				} else if (UserData.getInstance().isTeacherInClass()) {
					Intent intent = new Intent();
					intent.putExtra("class_id", UserInfo.read().TeacherClassId);
					goOtherActivity(ClassAttendanceActivity.class, intent);
				}
			}
		});

		if (UserData.getInstance().isInvestors()) {
			leaveStatistics.setVisibility(View.GONE);
		} else {
			leaveStatistics.setVisibility(View.VISIBLE);
		}
		leaveStatistics.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Investors can't reach this handler because the row is hidden for them.
				// Principals get the school-wide screen and class teachers get their class,
				// identified by the "class_id" extra.
				if (UserData.getInstance().isPrincipal()) {
					goOtherActivity(LeaveStatisticsActivity.class);
				} else if (UserData.getInstance().isTeacherInClass()) {
					Intent intent = new Intent();
					intent.putExtra("class_id", UserInfo.read().TeacherClassId);
					goOtherActivity(LeaveClassStatisticsActivity.class, intent);
				}
			}
		});
	}
}
